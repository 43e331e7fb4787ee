/*
 * Serializable row of a summary table page, with Lombok generating accessors, equals, hashCode and
 * toString from the fields.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;

@Data
public class SummaryTablePageRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * String fields start as empty strings and the four CashInfoData fields as fresh instances, so
     * a new record has no nulls there; both lists and name stay null until set, and messagesCount
     * starts at zero.
     */
    private String shopTitle = "";

    private String shopCode = "";

    private String cashTitle = "";

    private String cashCode = "";

    private String cashIp = "";

    private CashInfoData dictionaryLastUpload = new CashInfoData();

    private CashInfoData salesLastLoad = new CashInfoData();

    private CashInfoData lastConnection = new CashInfoData();

    private CashInfoData lastSaleDate = new CashInfoData();

    private List<Object> filterInfoRecords;

    private int messagesCount;

    private String name;

    private List<ShopLabel> shopLabelFilter;

}
