/*
 * Carries one logged REST exchange. The request side holds time, client address, login, session,
 * method, path, parameters and body with its length. The response side holds time, body with its
 * length, status and a list of request actions. getIdentifier returns the string id.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Date;
import java.util.List;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * One audited REST request and its response.
 */
@Data
@NoArgsConstructor
public class AuditDto implements ObjectWithId {

    private String id = null;
    private Date requestDate = null;
    private String clientAddr = null;
    private String login = null;
    private String sessionId = null;
    private String method = null;
    private String path = null;
    private SimpleMapDto parameters = null;
    private Integer requestBodyLength = null;
    private String requestBody = null;
    private Date responseDate = null;
    private Integer responseBodyLength = null;
    private String responseBody = null;
    private Integer responseStatus = null;
    private List<RequestActionDto> requestAction = null;

    /**
     * fields, updatedFields and multiUpdatedFields share this one set of fifteen names, so a new
     * property needs adding here just once to be updatable singly and in bulk.
     */
    public static final Set<String> fields = ImmutableSet.of("id", "requestDate", "clientAddr", "login", "sessionId", "method", "path", "parameters", "requestBodyLength", "requestBody", "responseDate", "responseBodyLength", "responseBody", "responseStatus", "requestAction");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return id;
    }
}
