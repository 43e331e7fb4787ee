package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.AttributeBasedAccessControl;

/**
 * Supplies the custom repository methods through ObjectRepositoryImpl, with nothing overridden.
 */
public class AttributeBasedAccessControlRepositoryImpl extends
		ObjectRepositoryImpl<AttributeBasedAccessControl, String> {

}
