/*
 * Transfers a queue message with its string properties, raw body bytes, size and send date.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class QueueMessageInfo {
    private String id;
    private Map<String, String> messageProperties;
    private byte[] body;
    private long size;
    private Date sendDate;
}
