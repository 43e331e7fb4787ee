/*
 * A vendor record stored in the MongoDB "vendor" collection, with getters, setters and toString
 * generated by Lombok's @Data from the fields. The hand-written equals and hashCode take the place
 * of Lombok's versions and compare only id, so two vendors with the same id are equal whatever
 * their names, addresses or codes are.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Вендор (поставщик) товара.
 *
 */

@Document(collection = "vendor")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.GenerateUnloadInvocationHandler")
@Data
public class Vendor implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String vendorName;
    private String vendorLegalAddress;
    private String vendorInn;
    private String vendorKpp;
    private String shipperName;
    private String shipperAddress;
    private String clusterId;
    private String okpo;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Vendor)) {
            return false;
        }
        Vendor other = (Vendor) o;
        // Lets a subclass that overrides canEqual refuse equality, which keeps the comparison
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$id = this.getId();
        Object other$id = other.getId();
        // Null-safe: two vendors that both have a null id count as equal.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Vendor;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // A null id gives 59 + 43 = 102, and a non-null id gives 59 plus the id's hash.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }
}
