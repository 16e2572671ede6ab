/*
 * An agent with code, name, inn, address and phone. getIdentifier reports the code, all five
 * properties are in both update sets, and none is marked as referenced.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Агент
 */
@Data
@NoArgsConstructor
public class AgentDto implements ObjectWithId {

    private String code = null;
    private String name = null;
    private String inn = null;
    private String address = null;
    private String phone = null;

    public static final Set<String> fields = ImmutableSet.of("code", "name", "inn", "address", "phone");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return code;
    }





}
