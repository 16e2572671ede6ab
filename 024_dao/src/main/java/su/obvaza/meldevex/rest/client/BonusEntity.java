package su.obvaza.meldevex.rest.client;

import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.TerminalInfo;

/**
 * Accounting terminals. The central server holds no controller for them; the paths follow the
 * entity style of the other clients.
 */
public class BonusEntity {

    private final RestClient restClient;

    BonusEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public TerminalInfo.TerminalStatus getTerminalStatus(String terminalId) {
        return restClient.call(HttpMethod.GET, null, TerminalInfo.TerminalStatus.class, "bonus/terminals/{id}/status", terminalId);
    }

    public void setTerminalStatus(String terminalId, TerminalInfo.TerminalStatus status) {
        restClient.call(HttpMethod.PUT, status, Void.class, "bonus/terminals/{id}/status", terminalId);
    }

    public void addTerminal(TerminalInfo terminal) {
        restClient.call(HttpMethod.POST, terminal, Void.class, "bonus/terminals");
    }
}
