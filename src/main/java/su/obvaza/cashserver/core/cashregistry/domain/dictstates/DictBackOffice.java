/*
 * Records one dictionary load from the back office: the name of the uploaded file plus DBRefs to
 * the cash-server loads it produced, stored in dictBackOffice. The compound index on
 * dictCSLoads.$id supports finding the back-office load that references a given DictCSLoad.
 * McsInfoDiscovery sends it at the central level only and keeps it out of full tree unloads.
 */
package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Загрузка справочников из бэк-офиса
 */
@Document(collection = "dictBackOffice")
@CompoundIndex(name = "dictCSLoad_id", def = "{ dictCSLoads.$id : 1 }")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class DictBackOffice extends DictState {
    private static final long serialVersionUID = 1L;

    /**
     * Имя загруженного файла
     */
    private String fileName;

    /**
     * Загрузки справочников в кассовый сервер, порожденные этой загрузкой
     */
    @DBRef
    private List<DictCSLoad> dictCSLoads = new ArrayList<>(); // NOSONAR

}
