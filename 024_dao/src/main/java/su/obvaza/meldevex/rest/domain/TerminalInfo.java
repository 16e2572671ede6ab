/*
 * Transfers a terminal id with an active or inactive status.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TerminalInfo {
    public enum TerminalStatus {
        ACTIVE, INACTIVE
    }

    private String terminalId;
    private TerminalStatus status;
}
