/*
 * Custom-operation implementation for PuppetGlobalParam that reuses ObjectRepositoryImpl as is,
 * with no conversion overrides.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetGlobalParam;

@SuppressWarnings("unused")
public class PuppetGlobalParamRepositoryImpl extends ObjectRepositoryImpl<PuppetGlobalParam, String> implements ObjectRepositoryCustom<PuppetGlobalParam, String> {

}
