package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Root;

/**
 * Filter given as a function of the query builder and the root, e.g. (CriteriaBuilder, Root) -> Predicate.
 */
@Data
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class FunctionFilter<A extends CriteriaBuilder, B extends Root<?>, R> extends AbstractFilter {
    private Function<A, B, R> filter;

    /** Its bounds type the arguments of a lambda given to a raw FunctionFilter. */
    public interface Function<A extends CriteriaBuilder, B extends Root<?>, R> {
        R apply(A builder, B root);
    }

    @Override
    public FilterType filterType() {
        return FilterType.FUNCTION_FILTER;
    }
}
