package su.obvaza.cashserver.core.cashregistry.domain.info;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Базовая информация об объекте (ККМ, магазине), хранимая по его коду
 */
@Getter
@Setter
@NoArgsConstructor
public abstract class Info implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Код объекта
     */
    @Id
    private String id;

    /**
     * Дата события
     */
    private Date date;

    protected Info(String id) {
        this.id = id;
    }

    protected Info(String id, Date date) {
        this.id = id;
        this.date = date;
    }
}
