/*
 * Transfers a supplier as a Lombok bean with code, name, phone and inn, plus static sets naming
 * those four properties for other code.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Поставщик
 */
@Data
@NoArgsConstructor
public class SupplierDto implements ObjectWithId {

    private String code = null;
    private String name = null;
    private String phone = null;
    private String inn = null;

    public static final Set<String> fields = ImmutableSet.of("code", "name", "phone", "inn");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        // There is no id property, so code serves as the identifier; on a fresh instance it is
        // null until set.
        return code;
    }




}
