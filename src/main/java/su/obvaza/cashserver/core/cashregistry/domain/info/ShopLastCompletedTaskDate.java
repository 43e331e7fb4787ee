/*
 * A TaskInfo document saved in the explicitly named shopLastCompletedTaskDate collection, built
 * from a shop code and a task name and adding nothing but a date set at construction.
 */
package su.obvaza.cashserver.core.cashregistry.domain.info;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document(collection = "shopLastCompletedTaskDate")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class ShopLastCompletedTaskDate extends TaskInfo {

    private static final long serialVersionUID = 1L;

    /**
     * TaskInfo's constructor receives only the two names; the date is applied afterwards through
     * the inherited setter.
     */
    public ShopLastCompletedTaskDate(String shopCode, String taskName, Date date) {
        super(shopCode, taskName);
        super.setDate(date);
    }

    public ShopLastCompletedTaskDate() {
        super();
    }
}
