/*
 * Holds a shift user's name, null until set.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import lombok.Data;

@Data
public class ShiftUserInfo {
    private String userName = null;
}
