/*
 * Describes an exchange type as a Lombok bean identified by its id, with a free-form params map
 * and static sets that name its six properties for other code.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Map;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Exchange type of a shop or cash.
 */
@Data
@NoArgsConstructor
public class ExchangeTypeDto implements ObjectWithId {

    private String id = null;
    private String name = null;
    private String description = null;
    private TargetTypeDto targetType = null;
    /**
     * Values are typed as Object, so a reader must cast each entry itself.
     */
    private Map<String,Object> params = null;
    private ExchangeTypeIdDto exchangeTypeId = null;

    public static final Set<String> fields = ImmutableSet.of("id", "name", "description", "targetType", "params", "exchangeTypeId");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    /**
     * Empty, so no property is marked as a reference.
     */
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return id;
    }


}
