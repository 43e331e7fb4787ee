package su.obvaza.cashserver.rights;

/**
 * Тип права пользователя
 */
public enum TypeUserRight {
    /**
     * Обычное право доступа
     */
    RIGHT,

    /**
     * Роль ЛМ
     */
    LM_ROLE
}
