/*
 * Server object whose has-children flag can be set from outside.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface IParentObject extends IServerObject {

    void setHasChildren(Boolean hasChildren);

}
