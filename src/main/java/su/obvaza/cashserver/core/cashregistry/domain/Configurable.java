/*
 * An Exchangeable that also exposes the settings tag group assigned to it.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface Configurable extends Exchangeable {
    ConfigTagsGroup getConfigTagsGroup();
}
