/*
 * Getter-only view of an encashment document, so callers reading through it cannot change its ids,
 * amount, status, user or bag number.
 */
package su.obvaza.meldevex.operationday.dao.domain.utils;

import java.math.BigDecimal;
import java.util.Date;

public interface EncashmentDocument {
    Integer getId();

    Integer getOperationDayId();

    Integer getOperationDayShiftId();

    Integer getDocumentReasonId();

    Integer getDocNum();

    Date getDateCreate();

    /**
     * The amount comes back as BigDecimal, keeping exact decimal values.
     */
    BigDecimal getSum();

    Integer getStatus();

    String getCashcode();

    String getCsUser();

    String getDestination();

    Integer getAccount();

    String getComment();

    String getUserCode();

    Integer getBagNum();
}
