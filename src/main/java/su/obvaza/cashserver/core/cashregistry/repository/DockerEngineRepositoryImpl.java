/*
 * Binds the generic object repository implementation to DockerEngine with String ids and adds
 * nothing to it.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.DockerEngine;

public class DockerEngineRepositoryImpl extends ObjectRepositoryImpl<DockerEngine, String> {}
