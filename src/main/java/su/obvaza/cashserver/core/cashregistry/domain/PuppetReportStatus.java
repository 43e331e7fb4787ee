package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * Статус последнего отчёта агента пуппета
 */
public enum PuppetReportStatus {

	/** Конфигурация применена, изменения были */
	CHANGED,
	/** Конфигурация применена, изменений не было */
	UNCHANGED,
	/** Ошибка применения конфигурации */
	FAILED

}
