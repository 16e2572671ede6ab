package su.obvaza.meldevex.core.cashregistry.domain.tree;

import java.io.Serializable;

/**
 * Condition on one field of a repository query; the repositories build their criteria by
 * {@link #filterType()}.
 */
public abstract class AbstractFilter implements Serializable {

    public enum FilterType {
        NULL, STRING, LONG, DOUBLE, DATE, COLLECTION, BOOLEAN, FUNCTION_FILTER, NOT_EMPTY, SIMPLE_MAP, CURSOR,
        REFERENCE_ID, OBJECT_ID, COLLECTION_SIZE
    }

    public abstract FilterType filterType();
}
