/*
 * Contract for saving a whole collection in one call and getting the saved entities back as a
 * list.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.Collection;
import java.util.List;

public interface SaveCustom<T> {
    List<T> saveAll(Collection<T> collection);
}
