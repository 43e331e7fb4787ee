/*
 * Holds a sender and a reason type id as strings, with Lombok-generated accessors.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Data;

@Data
public class ReportDocumentExtendedInfoPKO {

    private String sender;
    private String documentReasonTypeId;

}
