/*
 * Holds a range with boxed Long bounds and an exclude flag. The fluent setters return this, so
 * calls chain.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LongFilter extends AbstractFilter {
    /**
     * Boxed, so an unset bound is null rather than 0.
     */
    private Long from;
    private Long to;
    private boolean exclude;

    @Override
    public FilterType filterType() {
        return FilterType.LONG;
    }

    public LongFilter from(Long from) {
        this.from = from;
        return this;
    }

    public LongFilter to(Long to) {
        this.to = to;
        return this;
    }

    public LongFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }
}
