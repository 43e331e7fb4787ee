/*
 * Serializable holder pairing a list of DictState entries with four integer indexes; Lombok
 * generates a builder, getters, setters and a package-private all-args constructor.
 */
package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class DictStatePage implements Serializable {
    private List<DictState> dictStates;

    private Integer indexBackOffice;
    private Integer indexCSLoad;
    private Integer indexGenerate;
    private Integer indexCashLoad;

}
