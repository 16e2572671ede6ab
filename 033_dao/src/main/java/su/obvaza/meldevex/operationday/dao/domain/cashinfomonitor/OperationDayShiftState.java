/*
 * Bundles the close-shift flag with cash info, shift, user, context and error fields, each of
 * which stays null until it is set.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import lombok.Data;

@Data
public class OperationDayShiftState {
    private Boolean canCloseShift = null;
    private OperationDayShiftInfo cashInfo = null;
    private ShiftInfo shift = null;
    private ShiftUserInfo user = null;
    private String context = null;
    private String error = null;
}
