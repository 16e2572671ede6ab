/*
 * Model of a label group with no fields of its own: each of its four static field-name sets is
 * built at class load by copying the matching ServerObjectDto set into a new HashSet. The JVM
 * initializes ServerObjectDto before this subclass, so the parent's sets are already filled when
 * these copies are made.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ShopGroupLabelDto - модель данных группы вывесок
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShopGroupLabelDto extends ServerObjectDto {

    /**
     * Holds only "name" and, being an ImmutableSet, cannot be changed, unlike the four HashSets
     * below.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");

    // Поля, которые существуют в модели
    public final static Set<String> fields = preparedFields();

    // Поля, которые обновляются при редактировании
    public final static Set<String> updatedFields = updatedFields();

    // Поля, отражающие сущности, ссылками на которые является этот объект
    public final static Set<String> referencedFields = referencedFields();

    // Поля, которые могут обновляться массово
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        // A separate set, so later changes to it leave ServerObjectDto.fields as it was.
        Set<String> preparedFields = Sets.newHashSet();

        // Извне
        preparedFields.addAll(ServerObjectDto.fields);

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        // Извне
        updatedFields.addAll(ServerObjectDto.updatedFields);

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        // Извне
        referencedFields.addAll(ServerObjectDto.referencedFields);

        // The result has exactly the parent's referenced names; with no own fields, an empty
        // parent set gives an empty one here.
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        // Извне
        multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);

        return multiUpdatedFields;
    }
}
