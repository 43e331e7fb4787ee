/*
 * Gives shop group labels the generic object-repository behaviour by inheritance only, with string
 * ids.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;

public class ShopGroupLabelRepositoryImpl extends ObjectRepositoryImpl<ShopGroupLabel, String> {
    
}
