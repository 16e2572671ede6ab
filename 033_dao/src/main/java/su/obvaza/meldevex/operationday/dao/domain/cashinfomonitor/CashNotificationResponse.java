/*
 * Reply to a notification: an error code and message, both null until set.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import lombok.Data;

@Data
public class CashNotificationResponse {
    private Integer errorCode = null;
    private String errorMessage = null;
}
