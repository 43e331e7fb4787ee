/*
 * Contract for preparing an entity before a save, delete or update, and for preparing an update
 * applied to many ids, which returns an int.
 */
package su.obvaza.exchange.preinit;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface RepositoryQueueAndMigrationKeeper {
    /**
     * Tells prepareEntity which kind of write the entity is being prepared for.
     */
    enum TypeOfOperation {
        SAVE, DELETE, UPDATE
    }

    <T> T prepareEntity(T entity, Class<T> clazz, TypeOfOperation type);

    <T> int prepareUpdateEntity(
        Collection<? extends Serializable> ids,
        T setUpdate,
        List<String> positional,
        Class<T> clazz);
}
