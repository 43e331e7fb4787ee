/*
 * Serializable value holding a cash session's last load time, direction and exchange status.
 * Lombok generates accessors, equality over all three fields and toString.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import su.obvaza.cashserver.core.cashregistry.domain.ExchangeStatus;

/**
 * Данные сессии касс для последующего Web Socket обновления на уровне фронта
 */
@NoArgsConstructor
@ToString
@EqualsAndHashCode
@Data
public class CashInfoData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date lastLoad;
    private DirectionType directionType;
    private ExchangeStatus status;


    /**
     * Sets only the direction; lastLoad and status stay null until set.
     */
    public CashInfoData(DirectionType directionType){
        this.directionType = directionType;
    }

}
