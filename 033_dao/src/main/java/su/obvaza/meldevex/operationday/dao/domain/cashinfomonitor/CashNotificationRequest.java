/*
 * Message and action sent as a notification to a cash register; both start null unless given to
 * the all-arguments constructor.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CashNotificationRequest {
    private String message = null;
    private String action = null;
}
