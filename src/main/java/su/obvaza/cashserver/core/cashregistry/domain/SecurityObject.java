package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Объект безопасности (узел дерева защищаемых объектов).
 * hashCode зависит только от id: из него SecurityPermission вычисляет свой идентификатор.
 */
@Document
@Data
@EqualsAndHashCode(of = "id")
@NoArgsConstructor
public class SecurityObject implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Родительский объект */
    @DBRef
    private SecurityObject parent;

    /** Имя класса объекта */
    private String clazz;
}
