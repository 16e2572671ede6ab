/*
 * Groups the per-register shift figures with a mode string into one cash-info block.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import java.util.List;

import lombok.Data;

@Data
public class OperationDayShiftInfo {
    private List<KKMShiftInfo> kkms = null;
    private String mode = null;
}
