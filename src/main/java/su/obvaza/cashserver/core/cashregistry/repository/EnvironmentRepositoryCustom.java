/*
 * Order-based environment lookups within one cluster and node type: the lowest order, the highest
 * order, or the next order after a given one. Each lookup is available as an id or as the full
 * Environment.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.Environment;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;

public interface EnvironmentRepositoryCustom {

    String getEnvironmentIdWithMinOrder(String clusterId, PuppetNodeType nodeType);

    Environment getEnvironmentWithMinOrder(String clusterId, PuppetNodeType nodeType);

    String getEnvironmentIdWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer actualOrder);

    Environment getEnvironmentWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer actualOrder);

    String getEnvironmentIdWithMaxOrder(String clusterId, PuppetNodeType nodeType);

    Environment getEnvironmentWithMaxOrder(String clusterId, PuppetNodeType nodeType);

}
