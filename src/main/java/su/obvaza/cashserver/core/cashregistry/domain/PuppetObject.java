package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.annotation.Id;

/**
 * Базовый объект пуппета (класс, параметр, глобальный параметр, тег настроек, группа тегов, факт, файл),
 * принадлежащий окружению кластера.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public abstract class PuppetObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Уникальный идентификатор объекта */
	@Id
	protected String id;
	/** Код объекта, уникальный в рамках окружения */
	protected String code;
	/** Название объекта */
	protected String name;
	/** Идентификатор окружения, которому принадлежит объект */
	protected String environmentId;
	/** Идентификатор кластера */
	protected String clusterId;
	/** Признак удаления объекта */
	protected boolean deleted;
	/** Тип узла пуппета, для которого предназначен объект */
	protected PuppetNodeType nodeType;
	/** Описание объекта */
	protected String description;
}
