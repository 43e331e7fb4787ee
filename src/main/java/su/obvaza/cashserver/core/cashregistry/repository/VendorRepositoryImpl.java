package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.Vendor;

/**
 * Реализация репозитория {@link VendorRepository}
 */
public class VendorRepositoryImpl extends ObjectRepositoryImpl<Vendor, String> {

}
