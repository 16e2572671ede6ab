/*
 * Stores a queued message addressed to a cluster and a list of endpoint ids, carrying a typed
 * body, its size and string properties.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Queued message for one or more endpoints (dictionary package, puppet command, ...).
 */
@Data
@NoArgsConstructor
@Document
public class ForwardMessage {

    @Id
    private String id;
    private String clusterId;
    private List<String> endpointIds;
    private TypeMessage type;
    private Date sendDate;
    /**
     * A primitive, so an unset size reads as 0; body is a separate byte array.
     */
    private long size;
    private byte[] body;
    private Map<String, String> properties;
    private String generateId;
    private String unloadElement;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean fullUnload;
}
