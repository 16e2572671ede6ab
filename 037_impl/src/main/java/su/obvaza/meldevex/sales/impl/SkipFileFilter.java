/*
 * Filename filter that accepts a JSON sales file only when the name, as parsed by SalesUtils,
 * gives the same cash code, a start date equal to startDate, and an end date strictly before
 * endDate.
 */
package su.obvaza.meldevex.sales.impl;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

import ru.selnedor.meldevex.SalesUtils;

class SkipFileFilter implements FilenameFilter {

    private final String cash;
    private final Date startDate;
    private final Date endDate;
    private final SalesUtils salesUtils;

    public SkipFileFilter(String cash, Date startDate, Date endDate, SalesUtils salesUtils) {
        this.cash = cash;
        this.startDate = startDate;
        this.endDate = endDate;
        this.salesUtils = salesUtils;
    }

    /**
     * Date.equals requires the start to match to the millisecond. A file ending exactly at endDate
     * is rejected, because after() is strict.
     */
    @Override
    public boolean accept(File dir, String name) {
        // пропускаем json-файлы с тем же номером кассы,
        // тем же началом периода
        // и с окончанием до endDate
        return name.endsWith(".json")
                && cash.equals(salesUtils.getCashCode(name))
                && startDate.equals(salesUtils.getStartDate(name))
                && endDate.after(salesUtils.getEndDate(name));
    }
}
