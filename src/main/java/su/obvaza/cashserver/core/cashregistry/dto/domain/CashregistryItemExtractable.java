package su.obvaza.cashserver.core.cashregistry.dto.domain;

/**
 * Объект, из которого можно извлечь себя обогащенного дополнительной информацией
 *
 */
public interface CashregistryItemExtractable {
    /**
     * Извлечение
     *
     * @return Извлечённый объект
     */
    public Object extract();
}
