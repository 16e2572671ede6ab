/*
 * Holds one row of the stuck deferred-checks report: status, document id, server time and sum,
 * cash code and user name.
 */
package su.obvaza.meldevex.rest.controller.body;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Строка отчёта о зависших отложенных чеках.
 */
@Data
public class PendingCheckDto {
    private Long id;
    private String status;
    private String documentId;
    private Date documentServerTime;
    private String cashCode;
    private BigDecimal documentSum;
    private String userName;
}
