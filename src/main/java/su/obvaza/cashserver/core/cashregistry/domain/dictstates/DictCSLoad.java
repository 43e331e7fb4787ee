package su.obvaza.cashserver.core.cashregistry.domain.dictstates;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.UnloadElement;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Загрузка справочников в кассовый сервер
 */
@Document(collection = "dictCSLoad")
@CompoundIndex(name = "dictGenerate_id", def = "{ dictGenerates.$id : 1 }")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class DictCSLoad extends DictState {
    private static final long serialVersionUID = 1L;

    /**
     * Идентификатор загрузки из бэк-офиса {@link DictBackOffice}
     */
    private String dictBackOfficeId;

    /**
     * Типы загруженных справочников
     */
    private List<String> dictTypes = new ArrayList<>(); // NOSONAR

    /**
     * Флаг, указывающий, что по загрузке уже сгенерированы справочники
     */
    private boolean generateUnload;

    /**
     * Параметры выгрузки (фильтр)
     */
    @DBRef
    private UnloadElement unloadElement;

    /**
     * Генерации справочников по этой загрузке
     */
    @DBRef
    private List<DictGenerate> dictGenerates = new ArrayList<>(); // NOSONAR

}
