package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * Тип параметра класса пуппета
 */
public enum PuppetParamType {

	/** Строковое значение */
	STRING,
	/** Значение из списка допустимых (PuppetParam.collectionEnumerations) */
	ENUMERATION,
	/** Файл (PuppetFile.puppetParamId) */
	FILE

}
