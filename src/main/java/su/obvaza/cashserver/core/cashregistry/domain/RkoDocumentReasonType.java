/*
 * Holds an RKO reason as a MongoDB document with only an id, and other documents point to it by
 * that string id rather than by a DBRef.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Основание РКО (на него ссылается ReportDocumentExtendedInfoRKO.documentReasonTypeId).
 */
@Document
@Data
@NoArgsConstructor
public class RkoDocumentReasonType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
}
