/*
 * Generic hook that lets a caller assign a parent of the chosen type T.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface IParentSetObject<T> {

    void setParent(T parent);

}
