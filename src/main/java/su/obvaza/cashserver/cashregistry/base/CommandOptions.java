package su.obvaza.cashserver.cashregistry.base;

import java.io.Serializable;

/**
 * Опции команды, передаваемые вместе с сообщением обмена деревом (TreeExchangeMessage).
 */
public class CommandOptions implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized options readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

}
