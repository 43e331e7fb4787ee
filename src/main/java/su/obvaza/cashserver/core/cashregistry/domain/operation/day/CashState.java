/*
 * Persists a state record for a cashId in the cashState collection: the inherited workshift totals
 * plus an id, the cashId, a list of error maps, a closed date and references to Workshift
 * documents. equals and hashCode are written by hand and fold in the base class's Lombok-generated
 * versions, so two states match only when the totals and all five own fields agree.
 */
package su.obvaza.cashserver.core.cashregistry.domain.operation.day;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "cashState")
public class CashState extends BaseWorkshiftModel implements Serializable {

    @Id
    private String id;

    private String cashId;

    /**
     * Each error is a string-to-string map; the list starts empty rather than null, though
     * setErrors can still store null here.
     */
    private List<Map<String, String>> errors = new ArrayList<>();

    private Date closedDate;

    @DBRef
    private List<Workshift> workshiftStates = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares the inherited sums and counts through the Lombok equals; the getClass check
        // above keeps a CashState from equalling a plain BaseWorkshiftModel.
        if (!super.equals(o)) return false;

        CashState cashState = (CashState) o;

        if (!Objects.equals(id, cashState.id)) return false;
        if (!Objects.equals(cashId, cashState.cashId)) return false;
        if (!Objects.equals(errors, cashState.errors)) return false;
        if (!Objects.equals(closedDate, cashState.closedDate)) return false;
        // List equality checks the Workshift elements pairwise in order, so the same shifts in
        // another order do not match.
        return Objects.equals(workshiftStates, cashState.workshiftStates);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds each field in with the factor 31, nulls counting as
        // 0; with all five fields null and a base hash h the result is h times 31^5 = 28629151,
        // wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (cashId != null ? cashId.hashCode() : 0);
        result = 31 * result + (errors != null ? errors.hashCode() : 0);
        result = 31 * result + (closedDate != null ? closedDate.hashCode() : 0);
        result = 31 * result + (workshiftStates != null ? workshiftStates.hashCode() : 0);
        return result;
    }

    public String getId() {
        return id;
    }

    public String getCashId() {
        return cashId;
    }

    /**
     * Returns the live list, so callers that add errors change this object and its hashCode.
     */
    public List<Map<String, String>> getErrors() {
        return errors;
    }

    public Date getClosedDate() {
        return closedDate;
    }

    public List<Workshift> getWorkshiftStates() {
        return workshiftStates;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setErrors(List<Map<String, String>> errors) {
        this.errors = errors;
    }

    public void setClosedDate(Date closedDate) {
        this.closedDate = closedDate;
    }

    public void setWorkshiftStates(List<Workshift> workshiftStates) {
        this.workshiftStates = workshiftStates;
    }
}
