package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Правило доступа на основе атрибутов (ABAC); копии правил вложены в {@link WebUser#getRulesAccessControl()}.
 */
@Document
@Data
@NoArgsConstructor
public class AttributeBasedAccessControl implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable, including the rule copies held
     * inside WebUser.
     */
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
}
