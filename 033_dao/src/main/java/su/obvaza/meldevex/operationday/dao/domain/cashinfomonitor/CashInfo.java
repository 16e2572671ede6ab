/*
 * Data holder for one cash register's state in the monitor: identity, status, shift, cashier,
 * shift times, sales total and when the data was current. Every field starts null.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class CashInfo {
    private String code = null;
    private String name = null;
    private String ip = null;
    private String status = null;
    private String workshift = null;
    private String cashierName = null;
    private LocalDateTime dateStart = null;
    private LocalDateTime dateEnd = null;
    /**
     * The sales total is kept as a String, not a number.
     */
    private String sumSaleCash = null;
    private LocalDateTime relevance = null;
}
