/*
 * Queries vendor documents through Spring Data MongoDB, where each JSON query binds method
 * arguments by position (?0, ?1) and ObjectRepositoryCustom supplies the shared custom operations.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Vendor;

/**
 * Репозиторий для работы с vendors
 */
@Repository("vendorRepositoryOriginal")
public interface VendorRepository extends PagingAndSortingRepository<Vendor, String>,
        ObjectRepositoryCustom<Vendor, String> {

    /**
     * Redeclared so callers get a List rather than the Iterable of the base repository.
     */
    @Override
    List<Vendor> findAll();

    @Query(value = "{ 'clusterId': ?0 }")
    List<Vendor> findByClusterId(String clusterId);

    /**
     * Single-entity result: null when nothing matches, and an error when several documents share
     * the name.
     */
    @Query(value = "{ 'vendorName' : ?0 }")
    Vendor findByVendorName(String vendorName);

    @Query(value = "{ 'vendorInn' : ?0 }")
    Vendor findByVendorInn(String vendorInn);

    /**
     * Binding is positional, so inn fills ?0 and kpp fills ?1; swapping the parameters would swap
     * the matched fields.
     */
    @Query(value = "{ 'vendorInn' : ?0, 'vendorKpp' : ?1 }")
    Vendor findByVendorInnAndKpp(String inn, String kpp);
}
