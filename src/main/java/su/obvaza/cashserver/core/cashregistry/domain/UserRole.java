/*
 * Persists a user role as a MongoDB document whose id is its name, carrying a rights string that
 * the methods below read and rewrite only through RightsUtil. Equality and hash code use only name
 * and clusterId, so roles sharing a name in different clusters stay distinct.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;

import java.io.Serializable;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Роль пользователя.
 */
@Document
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
@EqualsAndHashCode(of = {"name", "clusterId"})
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserRole implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    private String name;

    // The builder defaults this to an empty string, and Jackson accepts it from JSON input but
    // leaves it out of JSON output.
    @NotNull
    @JsonProperty(access = Access.WRITE_ONLY)
    @Builder.Default
    private String userRights = "";

    private String clusterId;

    private Map<String, RouteAccessRight> routeAccessRight;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Prints only name and userRights under the label UserRoleImpl; clusterId and
        // routeAccessRight are omitted.
        final StringBuilder builder = new StringBuilder();
        builder.append("UserRoleImpl [name=");
        builder.append(this.name);
        builder.append(", userRights=");
        builder.append(this.userRights);
        builder.append("]");
        return builder.toString();
    }

    public boolean hasRight(final int right) {
        return RightsUtil.hasRight(this.userRights, right);
    }

    public void setRight(final int index, final boolean on) {
        // The field is replaced by the string RightsUtil returns.
        this.userRights = RightsUtil.setRight(this.userRights, index, on);
    }

    public boolean isRoleHasActiveLmRights() {
        return RightsUtil.isRoleHasActiveLmRights(this.userRights);
    }

}
