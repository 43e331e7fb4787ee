package su.obvaza.cashserver.core.cashregistry.domain.salestates;

/**
 * Статус обработки состояний сущностей на ЦК
 */
public enum SaleStatus {

	/**
	 * При обработке возникла ошибка
	 */
	STATUS_ERROR(100),

	/**
	 * Сущность готово к обработке
	 */
	STATUS_READY(10),

	/**
	 * Аналогичная сущность во время обработки была загружена другим процессом, и если эта сущность пришла с кассы она - неактуальная
	 */
	STATUS_ALREADY_LOAD(20),

	/**
	 * Сущность еще в состоянии обработки
	 */
	STATUS_DURING(30);

	private final int value;

	SaleStatus(int value){
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
