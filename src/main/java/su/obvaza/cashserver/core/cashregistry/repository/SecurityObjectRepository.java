/*
 * Repository for security objects, with a list findAll and queries by id, parent id and class
 * name.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityObject;

public interface SecurityObjectRepository extends PagingAndSortingRepository<SecurityObject, String> {

    @Override
    public abstract List<SecurityObject> findAll();
    
    /**
     * Equality on the field named id, returning one object, or null when none matches.
     */
    @Query(value = "{ 'id' : ?0}")
    public abstract SecurityObject findById(String id);
    
    /**
     * Matches the embedded parent.id path, not a DBRef $id.
     */
    @Query(value = "{ 'parent.id' : ?0}")
    public abstract List<SecurityObject> findByParentId(String parentId);
    
    @Query(value = "{ 'clazz' : ?0}")
    public abstract List<SecurityObject> findByClass(String clazz);
    
}
