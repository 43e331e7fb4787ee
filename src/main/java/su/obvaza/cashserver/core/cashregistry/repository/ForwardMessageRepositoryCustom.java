/*
 * Operations on forward messages keyed by endpoint: fetching the first message for one endpoint,
 * and deleting for a list of endpoints, optionally narrowed by id or by type and unload element.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;
import java.util.function.Consumer;

import su.obvaza.cashserver.core.cashregistry.domain.ForwardMessage;

public interface ForwardMessageRepositoryCustom {

    ForwardMessage findFirstForEndpointId(String endpointId);

    void deleteForEndpointIds(List<String> endpointIds, Consumer<String> moveDictFile);

    void deleteByIdForEndpointIds(String id, List<String> endpointIds, Consumer<String> moveDictFile);

    void deleteByTypeAndUnloadElementForEndpointIds(String type, String unloadElementName, List<String> endpointIds, Consumer<String> moveDictFile);
}
