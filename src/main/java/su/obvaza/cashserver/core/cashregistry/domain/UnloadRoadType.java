/*
 * The route values an unload element's unloadRoadType field can hold.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum UnloadRoadType {
	CCS_MCS, MCS_CASH, CCS_MCS_CASH;
}
