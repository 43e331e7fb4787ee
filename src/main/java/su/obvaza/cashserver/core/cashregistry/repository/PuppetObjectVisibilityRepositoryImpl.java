/*
 * Custom-operation implementation for PuppetObjectVisibility that reuses ObjectRepositoryImpl
 * unchanged.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetObjectVisibility;

@SuppressWarnings("unused")
public class PuppetObjectVisibilityRepositoryImpl extends ObjectRepositoryImpl<PuppetObjectVisibility, String> {

}
