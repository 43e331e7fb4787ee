/*
 * Task status per shop, stored in shopStatus as a free-form status string added to the TaskInfo
 * fields. McsInfoDiscovery sends it at the central level only and keeps it out of full tree
 * unloads.
 */
package su.obvaza.cashserver.core.cashregistry.domain.info;

import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Статус выполнения задачи по магазину
 */
@Document(collection = "shopStatus")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
@Getter
@Setter
@NoArgsConstructor
public class ShopStatus extends TaskInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Статус (например STATUS_DB_LOCKED для задачи 'all')
     */
    private String status;

}
