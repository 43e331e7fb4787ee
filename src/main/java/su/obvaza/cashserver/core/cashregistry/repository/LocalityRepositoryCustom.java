/*
 * Declares lookups of the localities that at least one shop references, optionally limited to one
 * cluster.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;
import java.util.Set;

import su.obvaza.cashserver.core.cashregistry.domain.Locality;

public interface LocalityRepositoryCustom {
    List<Locality> findUsedLocalities(final String clusterId);

    Set<String> getUsedLocalityIds(final String clusterId);
}
