package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Параметр класса пуппета
 */
@Getter
@Setter
@Document(collection = "puppetParam")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false, useCashserverId = false,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PuppetObjectRepositoryInvocationHandler")
public class PuppetParam extends PuppetObject {
	private static final long serialVersionUID = 1L;

	/** Идентификатор класса пуппета, которому принадлежит параметр */
	private String puppetClassId;
	/** Тип параметра */
	private PuppetParamType type;
	/** Значение по умолчанию */
	private Object defaultValue;
	/** Порядок отображения параметра в классе */
	private Integer order;
	/** Допустимые значения параметра типа ENUMERATION */
	private List<PuppetEnumerationParam> collectionEnumerations;
}
