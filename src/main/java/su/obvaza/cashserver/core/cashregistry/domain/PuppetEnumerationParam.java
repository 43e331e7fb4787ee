package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Одно из допустимых значений параметра пуппета типа "перечисление"
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PuppetEnumerationParam implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Отображаемое значение */
	private String displayValue;
	/** Значение, передаваемое в пуппет */
	private Object value;
}
