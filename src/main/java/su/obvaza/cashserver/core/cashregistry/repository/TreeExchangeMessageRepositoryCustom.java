/*
 * Custom operations on exchange messages addressed to endpoints: reading an endpoint's earliest
 * messages and detaching an endpoint from one or all of its messages.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.TreeExchangeMessage;

public interface TreeExchangeMessageRepositoryCustom {

    TreeExchangeMessage findFirstForEndpointId(String endpointId);

    List<TreeExchangeMessage> findFirstNForEndpointId(String endpointId, int n);

    void deleteForEndpointId(String endpointId);

    void deleteByIdForEndpointId(String id, String endpointId);
}
