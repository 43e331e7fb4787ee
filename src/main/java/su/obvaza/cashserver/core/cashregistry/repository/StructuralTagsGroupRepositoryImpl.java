/*
 * Gives structural tag groups the generic custom repository behaviour with no additions.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.StructuralTagsGroup;

public class StructuralTagsGroupRepositoryImpl extends ObjectRepositoryImpl<StructuralTagsGroup, String>{
}
