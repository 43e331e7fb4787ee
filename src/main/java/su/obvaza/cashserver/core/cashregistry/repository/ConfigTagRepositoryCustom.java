/*
 * Declares the ConfigTag lookup that ConfigTagRepositoryImpl implements with a raw query.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTag;

public interface ConfigTagRepositoryCustom {
    List<ConfigTag> findNotDeletedByPuppetParamId(final String puppetParamId);
}
