package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Подкласс класса пуппета (хранится внутри PuppetClass)
 */
@Data
@NoArgsConstructor
public class PuppetSubclass implements Serializable {
	/**
	 * This class has no id field. It lives only embedded inside a PuppetClass document.
	 */
	private static final long serialVersionUID = 1L;

	/** Имя подкласса */
	private String name;
	/** Описание подкласса */
	private String description;
}
