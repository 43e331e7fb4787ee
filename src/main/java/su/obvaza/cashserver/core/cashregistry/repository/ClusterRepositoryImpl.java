/*
 * Supplies the cluster repository's custom methods by inheriting the generic object repository
 * base unchanged.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.Cluster;

public class ClusterRepositoryImpl extends ObjectRepositoryImpl<Cluster, String> {
    public ClusterRepositoryImpl() {
        super();
    }
}
