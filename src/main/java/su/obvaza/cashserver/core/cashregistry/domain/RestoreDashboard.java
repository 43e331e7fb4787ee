/*
 * Stores a user's restore dashboard as a MongoDB document that is linked to its owner only through
 * the plain string userId, with no DBRef.
 */
package su.obvaza.cashserver.core.cashregistry.domain;


import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Панель (дашборд) восстановления пользователя.
 */
@Document
@Data
@NoArgsConstructor
public class RestoreDashboard {

    @Id
    private String id;

    /** Пользователь, которому принадлежит панель */
    private String userId;
}
