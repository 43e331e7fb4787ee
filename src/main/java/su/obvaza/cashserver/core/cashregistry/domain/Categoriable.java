package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.List;

/**
 * Интерфейс "Может содержать категории, где конкретный наследник определяет, на какой уровне объект может иметь категории: магазин или касса"
 */
public interface Categoriable {

	public List<Category> getCategories();
	
	public void setCategories(List<Category> categories);
	
}
