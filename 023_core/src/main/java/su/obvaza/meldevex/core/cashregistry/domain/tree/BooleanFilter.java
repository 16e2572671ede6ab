/*
 * Holds two flags, checked and exclude. Lombok equality and hashing compare only these two flags
 * and ignore inherited state.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BooleanFilter extends AbstractFilter {
    private boolean checked;
    private boolean exclude;

    @Override
    public FilterType filterType() {
        return FilterType.BOOLEAN;
    }

    /**
     * Returns this, so FilterBuilder can pass the result straight into add.
     */
    public BooleanFilter checked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
