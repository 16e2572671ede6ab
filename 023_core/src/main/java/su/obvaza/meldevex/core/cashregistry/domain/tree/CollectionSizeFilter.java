/*
 * Pairs a comparison operator with a size. The all-args constructor takes (compareOperation,
 * size), matching the field order.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Compares the size of a list field with a number.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class CollectionSizeFilter extends AbstractFilter {

    /**
     * GT is the only constant, so compareOperation is either GT or null, which is what the no-args
     * constructor leaves.
     */
    public enum CompareOperation {
        GT
    }

    private CompareOperation compareOperation;
    private long size;

    @Override
    public FilterType filterType() {
        return FilterType.COLLECTION_SIZE;
    }
}
