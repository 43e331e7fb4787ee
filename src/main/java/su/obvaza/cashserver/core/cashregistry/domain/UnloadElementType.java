/*
 * The categories an unload element's type field can take.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum UnloadElementType {
	STORE, GLOBAL, CATEGORY
}
