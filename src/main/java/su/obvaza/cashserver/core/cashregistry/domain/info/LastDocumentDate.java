/*
 * Keeps a shift date beside the date held by Info, stored as a MongoDB document in the default
 * class-named collection with central sending enabled by the McsInfoDiscovery flags.
 */
package su.obvaza.cashserver.core.cashregistry.domain.info;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class LastDocumentDate extends Info {

    private static final long serialVersionUID = 1L;

    private Date shiftDate;

    public LastDocumentDate() {
        super();
    }

    /**
     * date goes to Info, while shiftDate is a separate value stored through the setter; either may
     * be null.
     */
    public LastDocumentDate(String id, Date date, Date shiftDate) {
        super(id, date);
        setShiftDate(shiftDate);
    }

    public Date getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(Date shiftDate) {
        this.shiftDate = shiftDate;
    }
}
