/*
 * Spring Data repository for Category documents that combines inherited CRUD and paging with the
 * tree-object custom methods and a lookup by display code.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Category;

@Repository("categoryRepositoryOriginal")
public interface CategoryRepository extends PagingAndSortingRepository<Category, String>,
        TreeObjectRepositoryCustom<Category, String> {

    List<Category> findAll();

    /**
     * Matches displayCode exactly, so all categories that share one code come back together in the
     * list.
     */
    @Query(value = "{ 'displayCode' : ?0 }")
    List<Category> findByCode(final String displayCode);

}
