/*
 * Holds a range with Double bounds. The boxed type lets either bound be null, and unlike
 * LongFilter there is no exclude flag.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DoubleFilter extends AbstractFilter {
    private Double from;
    private Double to;

    @Override
    public FilterType filterType() {
        return FilterType.DOUBLE;
    }
}
