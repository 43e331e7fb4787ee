package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Отчётный кассовый документ (ПКО, РКО, кассовая книга, инкассация магазина).
 * Номер {@code documentId} проставляет ReportDocumentModelListener перед сохранением.
 */
@Document
@Data
@NoArgsConstructor
public class ReportDocument {

    @Id
    private String id;

    /** Номер документа в последовательности своего типа */
    private Long documentId;

    private ReportDocumentType type;

    private ReportDocumentStatus status;

    /** Дата документа */
    private Date dateDocument;

    private String shopId;
}
