/*
 * Repository for property entries, mixing visibility queries in JSON with derived finders,
 * existence checks and a delete keyed on group, key, property name and value.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.Property;

@Repository(value = "propertyRepositoryOriginal")
public interface PropertyRepository extends PagingAndSortingRepository<Property, String>, ObjectRepositoryCustom<Property, String>{
	@Override
	List<Property> findAll();

	/**
	 * $ne true keeps documents whose unvisible flag is false or missing altogether.
	 */
	@Query("{'unvisible': {'$ne': true} }")
	List<Property> findVisible();

	/**
	 * Same visibility filter as findVisible, returned one page at a time according to the given
	 * Pageable.
	 */
	@Query("{'unvisible': {'$ne': true} }")
	Page<Property> findVisibleByPage(Pageable pageable);

	Property findByPropertyNameAndKey(String propertyName, String key);

	boolean existsByPropertyNameAndKey(String propertyName, String key);

	List<Property> findByGroup(String group);

	List<Property> findByGroupAndKey(String group, String key);

	boolean existsByGroupAndKey(String group, String key);

	/**
	 * The derived delete removes every document matching the group and key, and returns how many
	 * were removed.
	 */
	long deleteByGroupAndKey(String group, String key);

	boolean existsByPropertyNameAndValue(String propertyName, String value);

}
