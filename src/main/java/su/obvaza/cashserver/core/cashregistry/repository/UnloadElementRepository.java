/*
 * Declares the MongoDB lookups for unload elements: Spring Data generates the implementation from
 * this interface, running each @Query string with ?0 replaced by the first argument.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.UnloadElement;
import su.obvaza.cashserver.core.cashregistry.domain.UnloadElementType;

/**
 * Репозиторий для работы с выгрузчиками данных из касс
 */
@Repository("unloadElementRepositoryOriginal")
public interface UnloadElementRepository extends PagingAndSortingRepository<UnloadElement, String>,
        ObjectRepositoryCustom<UnloadElement, String> {

    @Override
    List<UnloadElement> findAll();

    @Query(value = "{'type' : ?0}")
    List<UnloadElement> findByType(UnloadElementType type);

    /**
     * Matches any element whose unloaders array shares at least one value with the given list, so
     * an empty list returns nothing.
     */
    @Query(value = "{'unloaders': {'$in' : ?0 }}")
    List<UnloadElement> findByUnloaders(List<String> unloaders);
}
