/*
 * Serializable base contract for server objects: title, code and display code, cluster and
 * cashserver ids, a has-children flag and a TreeObjectState.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

public interface IServerObject extends Serializable {

    String getTitle();

    String getCode();

    void setCode(String code);

    String getClusterId();

    String getDisplayCode();

    String getCashserverId();

    void setCashserverId(String cashserverId);

    Boolean hasChildren();

    TreeObjectState getState();

    void setState(TreeObjectState state);

}
