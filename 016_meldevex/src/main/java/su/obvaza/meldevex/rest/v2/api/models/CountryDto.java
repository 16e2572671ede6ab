/*
 * A country with an Integer code and a name. getIdentifier returns the code boxed as an Object, so
 * a null code gives a null identifier; both properties are updatable singly or in bulk.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Страна
 */
@Data
@NoArgsConstructor
public class CountryDto implements ObjectWithId {

    private Integer code = null;
    private String name = null;

    public static final Set<String> fields = ImmutableSet.of("code", "name");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return code;
    }


}
