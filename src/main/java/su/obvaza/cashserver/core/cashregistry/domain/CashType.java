package su.obvaza.cashserver.core.cashregistry.domain;

public enum CashType {
	/**
	 * тип поддержки кассы: касса профессиональная фискальная
	 */
	POS,
	
	/**
	 * тип поддержки кассы: касса самостоятельная нефискальная
	 */
	SST,
	
	/**
     * тип поддержки кассы: касса самостоятельная фискальная
     */
    HYBRID
	
;
}
