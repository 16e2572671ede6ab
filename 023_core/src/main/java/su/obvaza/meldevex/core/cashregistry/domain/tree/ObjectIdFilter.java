/*
 * Collects string ids and an exclude flag. Equality ignores inherited state.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches an ObjectId field by the given ids.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ObjectIdFilter extends AbstractFilter {
    /**
     * Starts as an empty list, so addReferenceId can append at once. The Lombok setter replaces
     * the list with the caller's list without copying it.
     */
    private List<String> referenceIds = new ArrayList<>();
    private boolean exclude;

    @Override
    public FilterType filterType() {
        return FilterType.OBJECT_ID;
    }

    public ObjectIdFilter addReferenceId(String referenceId) {
        referenceIds.add(referenceId);
        return this;
    }

    public ObjectIdFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }
}
