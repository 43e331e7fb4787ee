/*
 * Child server object that is also Categoriable and exposes an IP string.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface IEndpoint extends IChildObject, Categoriable {

    String getIp();

}
