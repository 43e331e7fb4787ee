/*
 * Extends the tree-object custom operations for scales with one extra finder keyed by parent id
 * and cluster id, exposed under an explicit bean name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Scale;

@Repository("scaleRepositoryCustomOriginal")
public interface ScaleRepositoryCustom extends TreeObjectRepositoryCustom<Scale, String> {
    
    public abstract List<Scale> findWithOnlyParentId(String parentId, String clusterId);

}
