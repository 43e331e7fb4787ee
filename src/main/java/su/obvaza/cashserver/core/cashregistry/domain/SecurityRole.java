/*
 * Security role stored as a MongoDB document: a name plus a list of permissions held as DBRefs
 * into their own collection. Because the references are not lazy, the permissions are resolved
 * when the role is read.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Роль безопасности: набор разрешений на объекты безопасности.
 */
@Document
@Data
@NoArgsConstructor
public class SecurityRole implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String name;

    /** Разрешения роли (хранятся в коллекции securityPermission) */
    @DBRef
    private List<SecurityPermission> permissions;
}
