package su.obvaza.cashserver.cashregistry.base;

import java.io.Serializable;

/**
 * Опции команды, передаваемые вместе с сообщением обмена деревом (TreeExchangeMessage).
 * Этот проект не читает и не задает ни одной опции, поэтому класс не содержит полей.
 */
public class CommandOptions implements Serializable {

    private static final long serialVersionUID = 1L;

}
