/*
 * Adds no properties to DocumentReasonTypeDto. It declares its own static name sets, each copied
 * from the matching superclass set, so this type accepts exactly the same property names as its
 * parent. Equality and hash code include the superclass state through callSuper.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class PkoDocumentReasonTypeDto extends DocumentReasonTypeDto {
    // Уникальные поля модели
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Поля, доступные для обновления
    public static final Set<String> updatedFields = updatedFields();

    // Поля, доступные для массового обновления
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    // Поля, которые являются ссылками на другие сущности
    public static final Set<String> referencedFields = referencedFields();
    // Все поля модели
    public static final Set<String> fields = preparedFields();

    /**
     * Java initializes DocumentReasonTypeDto before this class, so its fields set is already
     * filled when copied here. Later changes to the parent set are not reflected in this copy, and
     * the same holds for the three sets below.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(DocumentReasonTypeDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(DocumentReasonTypeDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(DocumentReasonTypeDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(DocumentReasonTypeDto.multiUpdatedFields);
        return multiUpdatedFields;
    }


}
