/*
 * A consultant keyed by code, with a password and a name. All three properties appear in every
 * update set and none is a reference, so the password is updatable like the rest.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Консультант
 */
@Data
@NoArgsConstructor
public class ConsultantDto implements ObjectWithId {

    private String code = null;
    private String password = null;
    private String name = null;

    public static final Set<String> fields = ImmutableSet.of("code", "password", "name");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return code;
    }



}
