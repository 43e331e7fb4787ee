/*
 * Maps a MongoDB document that pairs a cash code with a time, with plain accessors and no
 * validation of either value.
 */
package su.obvaza.cashserver.core.cashregistry.domain.salestates;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Коллекция для подтверждения добавления сущности
 */
@Document
public class SaleValidate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The cash code is the document id, so at most one record exists per cash code, and saving
     * again with that code replaces it.
     */
    @Id
    private String cashCode;

    private Date time;

    public String getCashCode() {
        return cashCode;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
