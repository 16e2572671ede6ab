/*
 * Holds a date range with exclude and excludeEmpty flags. Lombok setters store the Date objects by
 * reference, so changing a Date after passing it also changes the filter.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
public class DateFilter extends AbstractFilter {
    private Date from;
    private Date to;
    private boolean exclude;
    /** Only documents where the field is set. */
    private boolean excludeEmpty;

    @Override
    public FilterType filterType() {
        return FilterType.DATE;
    }
}
