/*
 * Mongo document for one tree exchange message: target server, group and endpoint ids, exchange
 * format version, a full-unload flag, command options, the body as raw bytes and the send time.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.cashregistry.base.CommandOptions;

import java.util.Date;
import java.util.List;

/**
 * Tree change sent from the central server to middle servers (or back).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
public class TreeExchangeMessage {
    @Id
    private String id;
    private String serverId;
    private String groupId;
    private List<String> endpointIds;
    private Integer versionOfTreeExchange;
    /**
     * Primitive boolean, so a stored document without this field loads as false.
     */
    private boolean fullUnload;
    private CommandOptions commandOptions;
    private byte[] body;
    private Date sendTime;
}
