/*
 * Maps a price checker device to the "priceChecker" MongoDB collection as a leaf node under a
 * Shop. Its addresses are stored as a list but exchanged through getIp and setIp as one
 * newline-separated string. The queue and schedule flags are read from the embedded CashCommon.
 * Parent assignment through the generic Unloadable setter must receive a Shop.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(of = {"code", "clusterId"})
@Document(collection = "priceChecker")
@CompoundIndexes({
        // Indexes the stored address list so lookups by address do not scan the collection.
        @CompoundIndex(name = "ip_index", def = "{'ip':1}", background = true)
})
@EndPoint(type = EndPointType.PRICE_CHECKER, localTitle = "прайс чекер")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        useCashserverId = true, customCashregistryServiceInvocationHandler =
        "su.obvaza.cashserver.service.PriceCheckerRepositoryInvocationHandler")
public class PriceChecker implements Exchangeable, IParentSetObject<Shop> {
    @Id
    private String code;

    @DBRef
    private Shop parent;
    private List<String> ip;

    private String title;
    private String clusterId;
    private String displayCode;

    private String cashserverId;

    private PriceCheckerType type;

    @DBRef
    private List<Tag> tags;
    // Without @Builder.Default the builder would leave cashCommon null, and the two flag methods
    // below would then throw on the delegation.
    @Builder.Default
    private CashCommon cashCommon = new CashCommon();
    private TreeObjectState state;
    // The default keeps categories an empty list rather than null for builder-made instances.
    @DBRef
    @Builder.Default
    private List<Category> categories = new ArrayList<>();

    @Override
    public String getIp() {
        // A null list and an empty list both read back as null.
        if (CollectionUtils.isEmpty(ip)) {
            return null;
        }
        return StringUtils.join(ip, "\r\n");
    }

    @Override
    public Unloadable getParent() {
        return parent;
    }

    @Override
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

    // принимает адреса одной строкой, разделёнными переводами строк, и хранит их списком
    public void setIp(String ip) {
        // Null or empty input stores an empty list, which getIp then reports as null.
        if (StringUtils.isEmpty(ip)) {
            this.ip = Collections.emptyList();
        } else {
            // Carriage returns are stripped first and the split treats each newline as a
            // separator, dropping empty tokens, so "a\r\n\r\nb" becomes ["a", "b"].
            this.ip = Lists.newArrayList(StringUtils.split(ip.replace("\r", ""), "\r\n"));
        }
    }

    // Prints only the code, so the referenced shop, tags and categories are not rendered.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PriceChecker [code=");
        builder.append(code);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public void setParent(Unloadable unloadable) {
        // Any Unloadable that is not a Shop fails here with a ClassCastException.
        this.parent = (Shop) unloadable;
    }

    @Override
    public void setParent(Shop parent) {
        this.parent = parent;
    }
}
