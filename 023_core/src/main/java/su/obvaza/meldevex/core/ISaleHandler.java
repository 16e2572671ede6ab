/*
 * Requests sales for one or many endpoints over a date range; only the single-endpoint form can be
 * narrowed further by a shift number range.
 */
package su.obvaza.meldevex.core;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;

public interface ISaleHandler {

    void loadSales(IEndpoint endPoint, Date sinceDate, Date byDate);

    void loadSales(IEndpoint endPoint, Date sinceDate, Date byDate, String shiftNumFrom, String shiftNumTo);

    void loadSales(List<? extends IEndpoint> endPoints, Date sinceDate, Date byDate);
}
