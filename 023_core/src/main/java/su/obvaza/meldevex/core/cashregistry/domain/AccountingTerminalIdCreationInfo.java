package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Result of setting up a terminal id for a cash on an accounting server.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery
public class AccountingTerminalIdCreationInfo {

    @Id
    private String id;
    private String cashId;
    private String accountingConnectionId;
    private Boolean successCreation;
    private String setupState;
}
