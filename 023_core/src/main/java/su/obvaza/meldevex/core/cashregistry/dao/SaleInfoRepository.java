package su.obvaza.meldevex.core.cashregistry.dao;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;

/**
 * Dates of the last sale document and of the last closed shift of each cash.
 */
public interface SaleInfoRepository {

    void setLastDocumentDate(IServerObject cash, Date date);

    Date getLastDocumentDate(IServerObject cash);

    void setLastShiftEndDate(IServerObject cash, Date date);

    Date getLastShiftEndDate(IServerObject cash);

    Map<String, LastDocumentDate> getLastSaleDates(Set<String> ids);

    void reset();
}
