package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.function.BiFunction;

/**
 * Filter given as a function of the query builder and the root, e.g. (CriteriaBuilder, Root) -> Predicate.
 */
@Data
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class FunctionFilter<A, B, R> extends AbstractFilter {
    private BiFunction<A, B, R> filter;

    @Override
    public FilterType filterType() {
        return FilterType.FUNCTION_FILTER;
    }
}
