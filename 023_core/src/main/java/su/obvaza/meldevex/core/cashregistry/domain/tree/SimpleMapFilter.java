/*
 * Holds a list of SimpleMap values and an exclude flag. It has only Lombok accessors, which store
 * the list by reference.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.meldevex.core.cashregistry.domain.SimpleMap;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class SimpleMapFilter extends AbstractFilter {
    private List<SimpleMap> values;
    private boolean exclude;

    @Override
    public FilterType filterType() {
        return FilterType.SIMPLE_MAP;
    }
}
