/*
 * Spring Data repository for DictCashLoad that combines CRUD, paging, the shared object operations
 * and the dict parent-id search. Its one derived finder returns the load that matches both a
 * generate id and a cash code.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCashLoad;

@Repository("dictCashLoadRepositoryOriginal")
public interface DictCashLoadRepository extends CrudRepository<DictCashLoad, String>, DictRepositoryCustom<String>,
        PagingAndSortingRepository<DictCashLoad, String>, ObjectRepositoryCustom<DictCashLoad, String> {
    DictCashLoad findByDictGenerateIdAndCashCode(String dictGenerateId, String cashCode);
}
