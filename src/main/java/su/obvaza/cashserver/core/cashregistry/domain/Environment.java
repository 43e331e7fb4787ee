package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Кассовый узел, принимающий участие в обработке информации кассового обслуживания
 */
@Getter
@Setter
@EqualsAndHashCode(of = {"order", "clusterId", "nodeType"})
@Document(collection = "environment")
public class Environment {
	@Id
	private String id;
	/** Порядковый номер окружения */
	private Integer order;
	/** Название окружения */
	private String name;
	/** Наименование окружения, в удобочитаемом формате */
	private String title;
	/** Идентификатор кластера, в который объединены окружения */
	private String clusterId;
	/** Определение типа узла пуппета, с которым должен производиться обмен кассового узла */
	private PuppetNodeType nodeType;

	/** Список объектов пуппета, для которых ккм запрашивает пуппет-пакеты */
	private Map<String, PuppetObjectType> propagatedPuppetObjectIds = new HashMap<>();
	/** Список объектов пуппета, добавленных на некоторый момент времени в окружение */
	private Map<String, PuppetObjectType> newPuppetObjectIds = new HashMap<>();
	/** Список объектов пуппета, изменённых на некоторый момент времени в окружении */
	private Map<String, PuppetObjectType> changedPuppetObjectIds = new HashMap<>();
	/** Список объектов пуппета, удалённых на некоторый момент времени в окружении */
	private Map<String, PuppetObjectType> deletedPuppetObjectIds = new HashMap<>();

	/** Признак того, что окружение является частью восстановленного кластера */
	private boolean restored;

	/** Дата, на которую сделан срез объектов, содержащихся в окружении (списки идентификаторов new, changed, deleted) */
	private Date snapshotDate;
}
