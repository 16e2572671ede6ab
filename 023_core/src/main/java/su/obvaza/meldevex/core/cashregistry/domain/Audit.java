/*
 * Plain Mongo document in which the request and the response each keep a date, a body and a body
 * length.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.Date;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One audited REST request and its response.
 */
@Data
@NoArgsConstructor
@Document
public class Audit {

    @Id
    private String id;
    private Date requestDate;
    private String clientAddr;
    private String login;
    private String sessionId;
    private String method;
    private String path;
    /**
     * Each parameter name maps to all of its values, hence the array.
     */
    private Map<String, String[]> parameters;
    /**
     * The body length is stored separately from the body text.
     */
    private int requestBodyLength;
    private String requestBody;
    private Date responseDate;
    private int responseBodyLength;
    private String responseBody;
    private int responseStatus;
}
