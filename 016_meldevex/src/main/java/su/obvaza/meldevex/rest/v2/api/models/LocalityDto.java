/*
 * Transfers a locality through the REST API as a Lombok bean identified by id. It holds a region
 * id, weight, coordinates and zoom alongside a used flag, and static sets name its properties for
 * other code.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Населённый пункт
 */
@Data
@NoArgsConstructor
public class LocalityDto implements ObjectWithId {

    private String id = null;
    private String name = null;
    private String regionId = null;
    private Integer weight = null;
    private Boolean used = null;
    private Double latitude = null;
    private Double longitude = null;
    private Integer zoom = null;

    /**
     * Lists all eight properties, while updatedFields below has seven and leaves out used.
     */
    public static final Set<String> fields = ImmutableSet.of("id", "name", "regionId", "weight", "used", "latitude", "longitude", "zoom");
    /** used is worked out from the shops (a filter), Locality stores no such field. */
    public static final Set<String> updatedFields = ImmutableSet.of("id", "name", "regionId", "weight", "latitude", "longitude", "zoom");
    /**
     * Shares the updatedFields instance, so multi-updates also exclude used.
     */
    public static final Set<String> multiUpdatedFields = updatedFields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return id;
    }

}
