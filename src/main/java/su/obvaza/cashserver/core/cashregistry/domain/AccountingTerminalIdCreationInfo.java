/*
 * Lombok-generated MongoDB document that records whether creation succeeded, plus a setup state
 * string, for a pair of cash ID and accounting connection ID. The builder and the all-args
 * constructor build it in one step, while the no-args constructor and the setters fill it field by
 * field.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * The compound index orders cashId before accountingConnectionId, so it serves queries on cashId
 * alone or on both fields; background builds keep the collection usable while the index is
 * created.
 */
@Document
@CompoundIndexes(
        @CompoundIndex(name = "cashIdAndConnIdIndex", background = true, def = "{ 'cashId' : 1, 'accountingConnectionId' : 1 }")
)
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
@ToString
public class AccountingTerminalIdCreationInfo implements Serializable {


    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String cashId;
    private String accountingConnectionId;

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean successCreation;
    private String setupState;

}
