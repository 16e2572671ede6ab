/*
 * Stored as a Mongo document and built either through its builder or field by field. Its
 * alternatives nest whole connection records of the same type.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Connection to an accounting (loyalty) server: admin and logic ports, timeout and alternatives.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = McsHandlers.ACCOUNTING_INFO)
public class AccountingConnectionInfo {

    @Id
    private String id;
    private String name;
    private String type;
    private String host;
    private Integer portAdmin;
    private Integer portLogic;
    private Long timeout;
    private ConnectionInfoState state;
    /**
     * Terminal ids are held as plain strings rather than document references.
     */
    private List<String> terminalIds;
    /**
     * Each alternative is a full AccountingConnectionInfo embedded in this document, so it may
     * hold further alternatives of its own.
     */
    private List<AccountingConnectionInfo> alternativeConnections;

    /**
     * State of the record; only these two values exist.
     */
    public enum ConnectionInfoState {
        PREPARE, CREATING
    }
}
