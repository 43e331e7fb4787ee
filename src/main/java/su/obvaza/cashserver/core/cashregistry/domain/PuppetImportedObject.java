package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Сведения об объекте пуппета, импортированном в окружение из файла
 */
@Data
@NoArgsConstructor
@Document(collection = "puppetImportedObject")
public class PuppetImportedObject implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	/** Имя импортированного файла */
	private String fileName;
	/** Идентификатор окружения, в которое выполнен импорт */
	private String environmentId;
	/** Тип импортированного объекта */
	private PuppetObjectType type;
}
