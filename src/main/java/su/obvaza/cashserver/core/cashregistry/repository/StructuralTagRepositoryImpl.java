/*
 * Gives structural tags the custom repository behaviour by inheriting the generic object
 * implementation unchanged.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.StructuralTag;

public class StructuralTagRepositoryImpl extends ObjectRepositoryImpl<StructuralTag, String> {}
