/*
 * Declares the ConfigTagsGroup lookup by global parameter id, which ConfigTagsGroupRepositoryImpl
 * implements with a raw query.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.ConfigTagsGroup;

public interface ConfigTagsGroupRepositoryCustom {
    List<ConfigTagsGroup> findNotDeletedByPuppetGlobalParamId(final String puppetGlobalParamId);
}
