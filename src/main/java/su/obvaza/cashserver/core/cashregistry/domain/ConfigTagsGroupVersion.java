/*
 * Maps a MongoDB document in the configTagsGroupVersion collection that carries only its string
 * identifier; Lombok @Data generates its accessors, equals and hashCode.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Версия группы тегов настроек
 */
@Data
@NoArgsConstructor
@Document(collection = "configTagsGroupVersion")
public class ConfigTagsGroupVersion implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
}
