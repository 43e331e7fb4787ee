package su.obvaza.cashserver.core.cashregistry.domain.roles;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.UserRole;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Является расширением роли кассы для определения прав доступа и их ограничения к объектам из ViewUrls например по кластеру
 */

@Document
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode(of = {"name", "clusterId"})
@Builder
@NoArgsConstructor
public class ExtendedUserRole {
    // The name is the stored id, so saving a role whose name already exists replaces that document
    // even if clusterId differs, while equals and hashCode compare both name and clusterId.
    @Id
    @NotNull
    private String name;    //Совпадает с именем роли
    private String clusterId;
    private List<ExtendedUserRule> extendedRules;
    // Stored as a reference to a UserRole document, which must be saved on its own and is resolved
    // on load.
    @DBRef
    private UserRole userRole;      //Базовая роль для сопоставления с UserRule
}
