/*
 * Gives keyboard models, keyed by String ids, the generic repository behaviour inherited from
 * ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.KeyboardModel;

public class KeyboardModelRepositoryImpl
        extends ObjectRepositoryImpl<KeyboardModel, String> {
}
