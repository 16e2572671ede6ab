package su.obvaza.meldevex.core.cashregistry.domain.tree;

/**
 * Matches documents where the field is absent or null.
 */
public class IsNullFilter extends AbstractFilter {
    @Override
    public FilterType filterType() {
        return FilterType.NULL;
    }
}
