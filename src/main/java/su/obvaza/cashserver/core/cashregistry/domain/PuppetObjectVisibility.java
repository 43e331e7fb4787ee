package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Настройка видимости объекта пуппета (по коду и типу объекта)
 */
@Data
@NoArgsConstructor
@Document(collection = "puppetObjectVisibility")
public class PuppetObjectVisibility implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	/** Код объекта пуппета */
	private String puppetObjectCode;
	/** Тип объекта пуппета */
	private PuppetObjectType type;
}
