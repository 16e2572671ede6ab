/*
 * Model for a group of structural tags that adds no values of its own to ServerObjectDto. Each
 * static name set is a fresh copy of the matching parent set, built at class load after the
 * superclass has been initialized. equals and hashCode defer entirely to the parent apart from the
 * type check.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

@Schema(description = "Группа структурных меток. Предназначена для группировки структурных меток и ограничивает назначение на магазин структурных меток из одной группы.")
public class StructuralTagsGroupDto extends ServerObjectDto {

    /**
     * Holds only the name; this set is immutable, unlike the copies below.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "name");

    /**
     * Copies rather than reuses the parent set, so this class owns a separate set with the same
     * names.
     */
    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(ServerObjectDto.fields);

        return preparedFields;
    }

    public static final Set<String> fields = preparedFields();

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(ServerObjectDto.updatedFields);

        return updatedFields;
    }

    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(ServerObjectDto.referencedFields);

        return referencedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);

        return multiUpdatedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    @Override
    public String toString() {
        return "StructuralTagsGroupDto()";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof StructuralTagsGroupDto))
            return false;
        StructuralTagsGroupDto other = (StructuralTagsGroupDto)o;
        // Both objects must accept each other's type before the parent compares their state,
        // keeping equals symmetric.
        if (!other.canEqual(this))
            return false;
        if (!super.equals(o))
            return false;
        return true;
    }


    @Override
    protected boolean canEqual(Object other) {
        return other instanceof StructuralTagsGroupDto;
    }


    @Override
    public int hashCode() {
        // Having no values of its own, the class returns the parent's hash unchanged.
        int result = super.hashCode();
        return result;
    }
}
