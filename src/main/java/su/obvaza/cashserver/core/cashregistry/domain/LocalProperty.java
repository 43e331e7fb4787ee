/*
 * Property subtype persisted in its own localProperty collection, adding no fields.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Discovery flags keep it out of central and middle sends and full tree unloads, allow repository
 * edits at middle, and name a custom invocation handler class.
 */
@Document(collection = "localProperty")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false, allowEditRepositoryAtMiddle = true,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PropertyInvocationHandler")
public class LocalProperty extends Property {

    private static final long serialVersionUID = 1L;

}
