/*
 * Holds a fixed list of user rights, each pairing a right type with its order number; the private
 * constructor blocks instances.
 */
package su.obvaza.cashserver.rights;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Список прав пользователя. Номера (rightOrder) уникальны.
 */
public final class UserRights {

    /**
     * unmodifiableList makes add or remove throw UnsupportedOperationException.
     */
    public static final List<PropertiesUserRight> USER_RIGHTS = Collections.unmodifiableList(Arrays.asList(
            new PropertiesUserRight(TypeUserRight.RIGHT, 0),
            new PropertiesUserRight(TypeUserRight.LM_ROLE, 1)
    ));

    private UserRights() {
    }
}
