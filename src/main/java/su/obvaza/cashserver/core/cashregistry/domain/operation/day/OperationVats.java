/*
 * Mutable holder pairing a document type with a rate and sum; fields start null.
 */
package su.obvaza.cashserver.core.cashregistry.domain.operation.day;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OperationVats {
    private Integer doctype;
    private BigDecimal vatrate;
    private BigDecimal vatsum;
}
