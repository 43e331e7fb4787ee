/*
 * Mongo document tracking one cash-register shift on its way into the central store: the shift
 * number, whether the shift is closed, whether it was unloaded, and references to the back-office
 * records linked to it. Plain getters and setters expose each field, and the set of references
 * starts empty.
 */
package su.obvaza.cashserver.core.cashregistry.domain.salestates;

import java.util.HashSet;
import java.util.Set;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Состояние для загрузки ЦК
 */
@Document(collection = "saleCSLoad")
@CompoundIndexes({
		// Indexes the $id of each stored reference, so the loads that point at a given back-office
		// record can be found without a collection scan.
		@CompoundIndex(name = "saleBackOffice_id", def = "{ saleBackOffices.$id : 1 }"),
		@CompoundIndex(name = "shop_cash_shift_idx", def = "{'shopCode' : 1,'cashCode' : 1,'shiftNum' : 1}")
})
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class SaleCSLoad extends SaleState{

    private static final long serialVersionUID = 1L;

    /**
     * Номер смены
     */
    private Integer shiftNum;

    /**
     * Состояние смены
     */
    private boolean closedShift;

    /**
     * Выгружено
     */
    private boolean unloaded;

    @DBRef
    private Set<SaleBackOffice> saleBackOffices;


    public void setShiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
    }

    public Integer getShiftNum() {
        return shiftNum;
    }

    public void setClosedShift(boolean closedShift) {
        this.closedShift = closedShift;
    }

    public boolean isClosedShift() {
        return closedShift;
    }

    public void setUnloaded(boolean unloaded) {
        this.unloaded = unloaded;
    }

    public boolean isUnloaded() {
        return unloaded;
    }

    public void setSaleBackOffices(Set<SaleBackOffice> saleBackOffices) {
        this.saleBackOffices = saleBackOffices;
    }

    public Set<SaleBackOffice> getSaleBackOffices() {
        return saleBackOffices;
    }

    {
        // Starting with an empty set keeps getSaleBackOffices non-null for new objects until a
        // setter passes null.
        saleBackOffices = new HashSet<>();
    }
}
