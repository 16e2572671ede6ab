/*
 * Model for a tag that carries only what ServerObjectDto carries. Its static name sets are copies
 * of the parent's, filled at class load after the superclass is initialized, and equality and
 * hashing defer to the parent behind a type check.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

public class TagDto extends ServerObjectDto {

    /**
     * Immutable and limited to the name, unlike the copied sets below.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "name");

    /**
     * Creates a new HashSet on each call; the result holds exactly the parent's names.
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
        return "TagDto()";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TagDto))
            return false;
        TagDto other = (TagDto)o;
        // Both sides must accept each other's type before parent state is compared, which keeps
        // equals symmetric.
        if (!other.canEqual(this))
            return false;
        if (!super.equals(o))
            return false;
        return true;
    }


    @Override
    protected boolean canEqual(Object other) {
        return other instanceof TagDto;
    }


    @Override
    public int hashCode() {
        // Same as the parent's hash, as the class has no values of its own to mix in.
        int result = super.hashCode();
        return result;
    }
}
