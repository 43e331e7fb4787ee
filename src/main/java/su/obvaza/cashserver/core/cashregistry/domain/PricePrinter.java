/*
 * Maps a price-label printer to the "pricePrinter" MongoDB collection as a leaf node under a Shop.
 * It keeps a single address string, unlike the list held by the price checker. The queue and
 * schedule flags are delegated to the embedded CashCommon, and equality rests on code and
 * clusterId only.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Data
@EqualsAndHashCode(of = {"code", "clusterId"})
@Document(collection = "pricePrinter")
@EndPoint(type = EndPointType.PRICE_PRINTER, localTitle = "принтер ценников")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true, useCashserverId = true,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PricePrinterRepositoryInvocationHandler")
public class PricePrinter implements Exchangeable, IParentSetObject<Shop> {

    @Id
    private String code;

    @DBRef
    private Shop parent;
    private String ip;
    private String title;
    private String clusterId;
    private String displayCode;
    private String cashserverId;
    private PricePrinterType type;

    @DBRef
    private List<Tag> tags;
    // Initialised at construction so the flag methods can delegate without a null check; setting
    // it to null later makes them throw.
    private CashCommon cashCommon = new CashCommon();
    private TreeObjectState state;
    // Starts empty so callers can add categories without first creating the list.
    @DBRef
    private List<Category> categories = new ArrayList<>();

    @Override
    public Unloadable getParent() {
        return parent;
    }

    @Override
    public Boolean hasChildren() {
        // Always reports no children, marking the printer as a leaf of the shop tree.
        return Boolean.FALSE;
    }

    @Override
    public boolean isPutDictInQueueMode() {
        return getCashCommon().isPutDictInQueueMode();
    }

    @Override
    public boolean isScheduleActive() {
        return getCashCommon().isScheduleActive();
    }

    // Replaces the Lombok toString so only the code is printed and the referenced shop, tags and
    // categories are left out.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PricePrinter [code=");
        builder.append(code);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public void setParent(Unloadable unloadable) {
        // The cast requires the Unloadable to be a Shop; anything else throws ClassCastException.
        this.parent = (Shop) unloadable;
    }

    @Override
    public void setParent(Shop parent) {
        this.parent = parent;
    }
}
