/*
 * Read-write initialized flag, held as a boxed Boolean so it can hold null.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface IInitializable {

    void setIsInitialized(Boolean isInitialized);

    Boolean getIsInitialized();

}
