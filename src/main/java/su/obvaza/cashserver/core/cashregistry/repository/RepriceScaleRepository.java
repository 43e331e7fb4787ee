/*
 * Spring Data MongoDB repository for RepriceScale records, queried by an exact scale, barcode and
 * date triple or by effective dates before a cutoff.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.RepriceScale;

@Repository("repriceScaleRepositoryOriginal")
public interface RepriceScaleRepository extends PagingAndSortingRepository<RepriceScale, String> {

    /**
     * Requires an exact match on all three fields, including the full timestamp of effectivedate.
     */
    @Query(value = "{ 'scaleId' : ?0, 'barcode' : ?1, 'effectivedate' : ?2}")
    RepriceScale findByAll(String scaleId, String barcode, Date date);

    /**
     * $lt is strict, so records whose effectivedate equals the cutoff are not returned.
     */
    @Query(value = "{ 'effectivedate' : { $lt : ?0 } }")
    List<RepriceScale> findByNow(Date date);

}
