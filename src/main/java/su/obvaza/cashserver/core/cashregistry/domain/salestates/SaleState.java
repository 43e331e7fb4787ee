package su.obvaza.cashserver.core.cashregistry.domain.salestates;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * Базовое состояние обработки продаж
 */
@Getter
@Setter
public abstract class SaleState implements Serializable {

    /**
     * A fixed serialVersionUID shared by all sale states keeps their serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /**
     * Время создания состояния
     */
    private Date time;

    /**
     * Статус обработки
     */
    private SaleStatus status;

    /**
     * Код магазина
     */
    private String shopCode;

    /**
     * Код ККМ
     */
    private String cashCode;

    /**
     * Сообщение о результате обработки (на английском)
     */
    private String messageEn;

}
