/*
 * Server object that can be linked to an Unloadable parent and can return that parent.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface IChildObject extends IServerObject {

    Unloadable getParent();

    void setParent(Unloadable parent);

}
