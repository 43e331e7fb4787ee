/*
 * Custom-operation implementation for PuppetClassGroup that reuses ObjectRepositoryImpl unchanged,
 * with no conversion overrides.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetClassGroup;

@SuppressWarnings("unused")
public class PuppetClassGroupRepositoryImpl extends ObjectRepositoryImpl<PuppetClassGroup, String> {

}
