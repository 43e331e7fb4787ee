/*
 * Holds a destination, a reason type id and a reason document id, all strings.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Data;

@Data
public class ReportDocumentExtendedInfoRKO {

    private String destination;
    private String documentReasonTypeId;
    private String reasonDocumentId;

}
