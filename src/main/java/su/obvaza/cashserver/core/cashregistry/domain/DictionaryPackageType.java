/*
 * Enum with two constants, WHOLE and SPLITED_NOT_TRANSACTIONAL, telling dictionary package types
 * apart.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum DictionaryPackageType
{
	WHOLE, SPLITED_NOT_TRANSACTIONAL;
}
