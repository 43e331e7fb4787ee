/*
 * Mongo document describing one sales unload request, bounded by a date range and a shift-number
 * range, with a flag for whether the cash system started it and references to the SaleCSLoad
 * records involved. The reference set starts empty and is exposed and replaced as a whole through
 * its getter and setter.
 */
package su.obvaza.cashserver.core.cashregistry.domain.salestates;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document(collection = "saleCashUnload")
@CompoundIndexes(
		{
		// Indexes the $id of each SaleCSLoad reference, so the unloads that point at a given load
		// can be looked up directly.
		@CompoundIndex(name = "saleCSLoad_id", def = "{ saleCSLoads.$id : 1 }"),
		}
)
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class SaleCashUnload extends SaleState{

    private static final long serialVersionUID = 1L;

    /**
     * Флаг вызова из кассовой системы
     */
    private boolean callFromCS;

    /**
     * Дата с
     */
    private Date fromDate;

    /**
     * Дата по
     */
    private Date toDate;

    /**
     * Номер смены с
     */
    private Integer fromShiftNum;

    /**
     * Номер смены по
     */
    private Integer toShiftNum;


    @DBRef
    private Set<SaleCSLoad> saleCSLoads;

    {
        // Starts empty so callers can add loads through the getter right away; the getter returns
        // this same set, so changes made to it alter the entity.
        saleCSLoads = new HashSet<>();
    }


    public void setCallFromCS(boolean callFromCS) {
        this.callFromCS = callFromCS;
    }

    public boolean isCallFromCS() {
        return callFromCS;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setFromShiftNum(Integer fromShiftNum) {
        this.fromShiftNum = fromShiftNum;
    }

    public Integer getFromShiftNum() {
        return fromShiftNum;
    }

    public void setToShiftNum(Integer toShiftNum) {
        this.toShiftNum = toShiftNum;
    }

    public Integer getToShiftNum() {
        return toShiftNum;
    }

    public void setSaleCSLoads(Set<SaleCSLoad> saleCSLoads) {
        // Stores the passed set itself, not a copy.
        this.saleCSLoads = saleCSLoads;
    }

    public Set<SaleCSLoad> getSaleCSLoads() {
        return saleCSLoads;
    }
}
