/*
 * Contract for reading and changing a terminal's status by terminal id, and for adding terminals.
 */
package su.obvaza.meldevex.rest.domain;

public interface AccountingTerminals {
    TerminalInfo.TerminalStatus getTerminalStatus(String terminalId);

    void setTerminalStatus(String terminalId, TerminalInfo.TerminalStatus terminalStatus);

    void addTerminal(TerminalInfo terminal);
}
