package su.obvaza.cashserver.core.cashregistry.domain;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Глобальный параметр пуппета окружения (его значения хранятся в ConfigTagsGroup.globalParams,
 * классы ссылаются на него через PuppetClass.globalParamIds)
 */
@Document(collection = "puppetGlobalParam")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false, useCashserverId = false,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PuppetObjectRepositoryInvocationHandler")
public class PuppetGlobalParam extends PuppetObject {
	/**
	 * All fields come from PuppetObject. The annotation excludes it from central, middle and
	 * full-tree sends, and names a custom invocation handler.
	 */
	private static final long serialVersionUID = 1L;
}
