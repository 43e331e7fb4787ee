/*
 * Lists six kinds of puppet object as plain constants with no data or behaviour.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum PuppetObjectType {

	PARAM,
	GLOBAL_PARAM,
	CLASS,
	CONFIG_TAG,
	CONFIG_TAGS_GROUP,
	FACT_CONFIG
	
}
