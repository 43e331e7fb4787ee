/*
 * Maps a named group of puppet classes in the puppetClassGroup collection, scoped to a cluster by
 * clusterId; unlike the tree dictionaries, it has no McsInfoDiscovery annotation.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Группа классов пуппета (PuppetClass.groupId)
 */
@Data
@NoArgsConstructor
@Document(collection = "puppetClassGroup")
public class PuppetClassGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	/** Название группы */
	private String name;
	/** Идентификатор кластера */
	private String clusterId;
}
