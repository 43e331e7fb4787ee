package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Пользователь web-сервера.
 */
@Document
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
@NoArgsConstructor
public class WebUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Логин пользователя */
    @Id
    private String name;

    private String password;

    private String clusterId;

    /** Код отдела пользователя */
    private String deptCode;

    /** Роли пользователя (вложенные) */
    private List<UserRole> userRoles;

    /** Роли безопасности (вложенные) */
    private List<SecurityRole> securityRoles;

    /** Правила доступа на основе атрибутов (вложенные) */
    private List<AttributeBasedAccessControl> rulesAccessControl;

    /** Главное представление пользователя */
    private String userMainView;
}
