/*
 * Custom fragment implementation for organizations; all behaviour comes from ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.Organization;

public class OrganizationRepositoryImpl extends ObjectRepositoryImpl<Organization, String>{
}
