/*
 * Abstract base of the dictionary generate and load states that holds the id, creation time,
 * status and shop code. Lombok's equals and hashCode cover all these fields, and subclasses add
 * their own fields through callSuper.
 */
package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Базовое состояние генерации/загрузки справочников
 */
@Getter
@Setter
@EqualsAndHashCode
public abstract class DictState implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /**
     * Время создания состояния
     */
    private Date time;

    /**
     * Статус генерации/загрузки
     */
    private DictStatus status;

    /**
     * Код магазина
     */
    private String shopCode;

}
