/*
 * Records the loading of dictionaries onto one cash register, identified by cashCode. It is tied
 * to its DictGenerate by a plain string id rather than a DBRef, stored in dictCashLoad, and sent
 * at the central level only.
 */
package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

import org.springframework.data.mongodb.core.mapping.Document;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Загрузка справочников на ККМ
 */
@Document(collection = "dictCashLoad")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class DictCashLoad extends DictState {
    private static final long serialVersionUID = 1L;

    /**
     * Идентификатор генерации справочников {@link DictGenerate}
     */
    private String dictGenerateId;

    /**
     * Код ККМ
     */
    private String cashCode;

}
