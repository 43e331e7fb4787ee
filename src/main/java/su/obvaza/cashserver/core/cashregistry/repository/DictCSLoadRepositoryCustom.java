/*
 * Declares custom DictCSLoad operations that are not written as query annotations. They take a
 * DictGenerate, a load, or dictionary types with a shop code, and return a count, id lists, an id
 * set or a boolean.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;
import java.util.Set;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictGenerate;

public interface DictCSLoadRepositoryCustom {

    public long addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(final DictGenerate dictGenerate, final List<String> dictTypes, String shopCode);

    public List<String> findDictGenerateIdsFor(String dictCSLoadId);

    public boolean removeDictGenerateFromDictCSLoad(final DictGenerate dictGenerate, final String dictCSLoadId);

    boolean updateGenerateUnload(final DictCSLoad dictCSLoad);

    Set<String> findIdsByDictTypesAndShopCodeAndNotGenerate(final List<String> dictTypes, final String shopCode);

}
