/*
 * Maps one work shift to the MongoDB "workshift" collection, extending BaseWorkshiftModel with
 * shift identity, register and shop codes, and start and end times. Equality and hashing are
 * hand-written over the same nine fields plus the superclass state, so the two stay consistent.
 */
package su.obvaza.cashserver.core.cashregistry.domain.operation.day;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Getter
@Setter
@Document(collection = "workshift")
public class Workshift extends BaseWorkshiftModel implements Serializable {
    @Id
    private String workshiftId;
    private Integer shiftNum;
    private String cashId;
    private String cashCode;
    private String scode;
    private Date timeBeg;
    private Date timeEnd;
    private String shopCode;
    private Integer posType;

    /**
     * Demands the exact same class, so a subclass instance is never equal. It defers to the
     * superclass check first, then compares every field null-safely; two nulls count as equal, and
     * dates match by their millisecond value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Workshift workshift = (Workshift) o;
        return Objects.equals(workshiftId, workshift.workshiftId)
                && Objects.equals(shiftNum, workshift.shiftNum)
                && Objects.equals(cashId, workshift.cashId)
                && Objects.equals(cashCode, workshift.cashCode)
                && Objects.equals(scode, workshift.scode)
                && Objects.equals(timeBeg, workshift.timeBeg)
                && Objects.equals(timeEnd, workshift.timeEnd)
                && Objects.equals(shopCode, workshift.shopCode)
                && Objects.equals(posType, workshift.posType);
    }

    /**
     * Seeds with the superclass hash, then multiplies by 31 and adds each field's hash, with null
     * adding 0. Int overflow wraps silently. Equal objects therefore hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (workshiftId != null ? workshiftId.hashCode() : 0);
        result = 31 * result + (shiftNum != null ? shiftNum.hashCode() : 0);
        result = 31 * result + (cashId != null ? cashId.hashCode() : 0);
        result = 31 * result + (cashCode != null ? cashCode.hashCode() : 0);
        result = 31 * result + (scode != null ? scode.hashCode() : 0);
        result = 31 * result + (timeBeg != null ? timeBeg.hashCode() : 0);
        result = 31 * result + (timeEnd != null ? timeEnd.hashCode() : 0);
        result = 31 * result + (shopCode != null ? shopCode.hashCode() : 0);
        result = 31 * result + (posType != null ? posType.hashCode() : 0);
        return result;
    }
}
