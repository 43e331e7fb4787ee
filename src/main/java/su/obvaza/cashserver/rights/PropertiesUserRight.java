package su.obvaza.cashserver.rights;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Свойства права пользователя
 */
@Getter
@AllArgsConstructor
public class PropertiesUserRight {

    /**
     * Тип права
     */
    private final TypeUserRight typeUserRight;

    /**
     * Номер ячейки в строке прав роли (UserRole.userRights)
     */
    private final int rightOrder;
}
