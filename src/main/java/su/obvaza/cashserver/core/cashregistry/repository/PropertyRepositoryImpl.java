/*
 * Custom fragment implementation for properties, entirely inherited from ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.Property;

public class PropertyRepositoryImpl extends ObjectRepositoryImpl<Property, String> {
}
