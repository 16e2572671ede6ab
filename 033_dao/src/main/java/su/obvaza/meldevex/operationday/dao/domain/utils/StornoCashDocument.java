/*
 * Getter-only view of a storno cash document and its check.
 */
package su.obvaza.meldevex.operationday.dao.domain.utils;

import java.math.BigDecimal;
import java.util.Date;

public interface StornoCashDocument {
    Integer getId();

    String getCashCode();

    String getUserName();

    Integer getCheckNum();

    Date getTimeEnd();

    BigDecimal getSumB();

    /**
     * Boolean wrapper, so the value may be null.
     */
    Boolean getIsFullyCancelled();
}
