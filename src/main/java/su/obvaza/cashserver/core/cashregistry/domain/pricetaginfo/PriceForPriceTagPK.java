/*
 * Holds the key parts of a price-tag price: document id, numeric document type and barcode, each
 * nullable. Without equals or hashCode overrides, two keys compare by identity.
 */
package su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo;

public class PriceForPriceTagPK {
    private String documentId;
    private Integer doctype;
    private String barcode;

    public String getDocumentId() {
        return documentId;
    }

    public Integer getDoctype() {
        return doctype;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDoctype(Integer doctype) {
        this.doctype = doctype;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
