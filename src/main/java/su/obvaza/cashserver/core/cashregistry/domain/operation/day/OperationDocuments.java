/*
 * Mutable holder for per-document values; fields have no defaults and stay null until set.
 */
package su.obvaza.cashserver.core.cashregistry.domain.operation.day;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OperationDocuments {
    private Integer doctype;
    private BigDecimal sumcash;
    private Integer closed;
    private Integer closeWithoutPrint; //пробитие без печати
    private BigDecimal paymentSum;
}
