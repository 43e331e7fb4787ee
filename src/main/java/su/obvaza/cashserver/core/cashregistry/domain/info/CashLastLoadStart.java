/*
 * A MongoDB document type that adds no fields of its own. Both constructors hand straight to Info,
 * the two-argument one passing an id and a Date, and the McsInfoDiscovery flags enable only
 * sendEntityAtCentral.
 */
package su.obvaza.cashserver.core.cashregistry.domain.info;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class CashLastLoadStart extends Info {

    private static final long serialVersionUID = 1L;

    public CashLastLoadStart() {
        super();
    }

    public CashLastLoadStart(String id, Date date) {
        super(id, date);
    }

}
