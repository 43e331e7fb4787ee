/*
 * Describes a label-printing scale stored as a MongoDB document in the scale collection, linked by
 * reference to its parent Shop, its tags and its categories. Identity rests on code and clusterId
 * alone. The schedule and queue-mode flags are read from an embedded CashCommon, which both the
 * builder and the no-args constructor create.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.netscales.BarcodeType;
import su.obvaza.netscales.cas.ProtocolType;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(of = {"code", "clusterId"})
@Document(collection = "scale")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        useCashserverId = true,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.ScaleRepositoryInvocationHandler")
@EndPoint(type = EndPointType.SCALE, localTitle = "весы с печатью ценников")
public class Scale implements Exchangeable, IParentSetObject<Shop> {

    private static final long serialVersionUID = 1L;

    @Id
    private String code;

    @DBRef
    private Shop parent;

    private String ip;

    private String title;

    private String clusterId;

    private String displayCode;

    private String cashserverId;

    @DBRef
    private List<Tag> tags;

    // Without Builder.Default the builder would leave this null, and isPutDictInQueueMode and
    // isScheduleActive would then throw NullPointerException.
    @Builder.Default
    private CashCommon cashCommon = new CashCommon();

    private ScaleType type;

    private String tmcscalegroupcode;

    private Integer port;

    private Integer labelNumber;

    private String password;

    private Boolean globalTmcScaleGroup;

    private TreeObjectState state;

    private Integer deptCode;

    private Boolean loadFormatsOnFullUnload;

    private BarcodeType weightBarcodeType;

    private String weightBarcodeFormat;

    private BarcodeType pieceBarcodeType;

    private String pieceBarcodeFormat;

    private ProtocolType scaleCasProtocolType;

    // Defaulted for the same reason, so built instances start with an empty list rather than null.
    @DBRef
    @Builder.Default
    private List<Category> categories = new ArrayList<>();

    public Unloadable getParent() {
        return parent;
    }

    // Always false: a scale reports no children.
    public Boolean hasChildren() {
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Scale [code=");
        builder.append(code);
        builder.append("]");
        return builder.toString();
    }

    // The cast throws ClassCastException for any Unloadable that is not a Shop, while null passes
    // through and clears the parent.
    @Override
    public void setParent(Unloadable unloadable) {
        this.parent = (Shop) unloadable;
    }

    // This overload is chosen when the argument's static type is Shop, so no cast is done.
    public void setParent(Shop parent) {
        this.parent = parent;
    }
}
