package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Шаблон класса пуппета (хранится внутри PuppetClass)
 */
@Data
@NoArgsConstructor
public class PuppetClassTemplate implements Serializable {
	/**
	 * This class has no id field. It lives only embedded inside a PuppetClass document.
	 */
	private static final long serialVersionUID = 1L;

	/** Имя шаблона */
	private String name;
	/** Описание шаблона */
	private String description;
}
