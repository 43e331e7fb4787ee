/*
 * Extends the generic custom repository contract with two tree-object lookups: one by a set of
 * parent ids, and one by a name-or-code filter and a cluster. The interface is registered under an
 * explicit bean name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

@Repository("treeObjectRepositoryCustomOriginal")
public interface TreeObjectRepositoryCustom<T, I extends Serializable> extends ObjectRepositoryCustom<T,I>  {

    public List<T> findByParentIdsWithOnlyParentId(Set<I> ids);
    public List<T> findWithOnlyParentId(StringFilter nameAndCodeFilter, String cluster);
}
