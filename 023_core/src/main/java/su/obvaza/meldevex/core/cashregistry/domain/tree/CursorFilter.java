package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Page cursor: values greater (grossThen) or less than the given one.
 */
@Data
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class CursorFilter extends AbstractFilter {
    private boolean grossThen;
    private Object value;

    @Override
    public FilterType filterType() {
        return FilterType.CURSOR;
    }
}
