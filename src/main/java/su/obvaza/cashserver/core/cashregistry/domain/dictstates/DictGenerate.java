package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.UnloadElement;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Параметры генерации справочников
 *
 */
@Document(collection = "dictGenerate")
@CompoundIndex(name = "dictCashLoad_id", def = "{ dictCashLoads.$id : 1 }")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
@Getter
@Setter
@EqualsAndHashCode(callSuper=true)
public class DictGenerate extends DictState {
    /**
     * Only cashCodes and dictCashLoads start as empty collections, while dictCSLoadIds stays null
     * until set. The class index on dictCashLoads.$id covers the id inside each DBRef, so finding
     * the generation that holds a given DictCashLoad can use it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Коды ККМ, на которые необходимо сгенерировать справочники
     */
    private Set<String> cashCodes = new HashSet<>(); // NOSONAR

    /**
     * Параметры выгрузки (фильтр)
     */
    @DBRef
    private UnloadElement unloadElement;

    /**
     * Флаг, указывающий, что генерация справочника является полной
     */
    private boolean full;

    /**
     * Однократная генерация справочников
     */
    private boolean manually;

    /**
     * Идентификаторы загрузок справочников для кассового оборудования {@link DictCSLoad}
     */
    private Set<String> dictCSLoadIds;

    /**
     * Результат выгрузки для ККМ
     */
    @DBRef
    private List<DictCashLoad> dictCashLoads = new ArrayList<>(); // NOSONAR

}
