/*
 * Saved user filter passed over REST; Lombok's @Data generates accessors, equals, hashCode and
 * toString, and ObjectWithId exposes id as the identifier.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Map;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Filter a user saved for a table.
 */
@Data
@NoArgsConstructor
public class UserCustomFilterDto implements ObjectWithId {

    private String id = null;
    private String userId = null;
    private String name = null;
    private String tableName = null;
    private Map<String,Object> specifiedFilter = null;
    private Map<String,Object> specifiedFactFilter = null;

    /**
     * Lists all six property names; updatedFields and multiUpdatedFields point to this same
     * immutable set, and referencedFields is empty.
     */
    public static final Set<String> fields = ImmutableSet.of("id", "userId", "name", "tableName", "specifiedFilter", "specifiedFactFilter");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    /**
     * Returns the String id, null until one is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
