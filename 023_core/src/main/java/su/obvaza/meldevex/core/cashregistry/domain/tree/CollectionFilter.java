/*
 * Carries a collection of values and a convertToObjectId flag. Equality ignores inherited fields.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Collection;

/**
 * Matches the id field against a collection of ids.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CollectionFilter extends AbstractFilter {
    private Collection<?> collection;
    private boolean convertToObjectId;

    @Override
    public FilterType filterType() {
        return FilterType.COLLECTION;
    }

    /**
     * Stores the caller's collection by reference, not as a copy, so later changes to that
     * collection show up in the filter.
     */
    public CollectionFilter collection(Collection<?> collection) {
        this.collection = collection;
        return this;
    }

    public CollectionFilter convertToObjectId(boolean convertToObjectId) {
        this.convertToObjectId = convertToObjectId;
        return this;
    }
}
