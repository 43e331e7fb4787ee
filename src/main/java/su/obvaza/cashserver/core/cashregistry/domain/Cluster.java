package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Stored in the Mongo "cluster" collection; unloadElements are saved as DBRef links, not embedded,
 * and start as an empty list, though the Lombok setter can still set null.
 */
@Data
@Document(collection = "cluster")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = false)
public class Cluster implements Serializable {
	/**
	 * Changing this value stops earlier serialized Cluster instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/** Пустой идентификатор кластера работы с кассовыми узлами без кластера */
	public static final String EMPTY_CLUSTER_ID = "";
	/** Уникальный идентификатор кластера */
	@Id
	private String clusterId;
	/** Название кластера */
	private String title;
	/** Адрес, по которому будут направляться REST-запросы от кассовых узлов этого кластера */
	private String externalHostHttp;
	/** Порт, по которому будут направляться REST-запросы от кассовых узлов этого кластера */
	private Integer externalPortHttp;
	/** Адрес сервера пуппета */
	private String puppetServerIp;
	/** Порт сервера пуппета */
	private Integer puppetServerPort;
	/** Список выгрузочных точек данного кластера */
	@DBRef
	private List<UnloadElement> unloadElements = new ArrayList<>();
}
