/*
 * Contract exposing a settable terminal id and a read-only previous one.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface Terminal {

    String getTerminalId();

    void setTerminalId(String terminalId);

    String getOldTerminalId();
}
