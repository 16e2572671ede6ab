/*
 * Holds referenced ids and an exclude flag. Setting the list copies the input, and appending
 * creates the list on first use.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Matches a reference (@DBRef) field by the ids of the referenced documents.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ReferenceIdFilter extends AbstractFilter {
    /**
     * Null until set, and it stays null when a null collection is passed.
     */
    private List<String> referenceIds;
    private boolean exclude;

    @Override
    public FilterType filterType() {
        return FilterType.REFERENCE_ID;
    }

    /**
     * Because this method exists, Lombok generates no setReferenceIds of its own. It accepts any
     * Collection and routes it through the copying fluent setter.
     */
    public void setReferenceIds(Collection<String> referenceIds) {
        referenceIds(referenceIds);
    }

    public ReferenceIdFilter referenceIds(Collection<String> referenceIds) {
        this.referenceIds = referenceIds == null ? null : new ArrayList<>(referenceIds);
        return this;
    }

    public ReferenceIdFilter addReferenceId(String referenceId) {
        if (referenceIds == null) {
            referenceIds = new ArrayList<>();
        }
        referenceIds.add(referenceId);
        return this;
    }

    public ReferenceIdFilter exclude(boolean exclude) {
        this.exclude = exclude;
        return this;
    }
}
