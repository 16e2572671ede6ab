/*
 * Wraps one string id for an exchange type and follows the same update pattern as the other
 * models. Its static name sets are built at class initialization, and a fluent id method sets the
 * value and returns the instance. updateFields copies requested names from an edited instance onto
 * a reference one after checkAllFieldsAllowedInModel confirms them. Only id can be copied, so an
 * accepted request either copies id or changes nothing.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Идентификатор типа обмена
 */
@Data
public class ExchangeTypeIdDto implements ObjectWithId {



    @Schema
    @ApiModelProperty(value = "")
    private String id = null;



    /**
     * Empty and immutable: no property is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();


    public static final Set<String> fields = preparedFields();


    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();


        preparedFields.addAll(Sets.newHashSet("id"));


        return preparedFields;
    }


    public static final Set<String> updatedFields = updatedFields();


    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();


        updatedFields.addAll(Sets.newHashSet("id"));


        return updatedFields;
    }


    public static final Set<String> referencedFields = referencedFields();


    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();


        // Empty: no property is listed as a reference.
        referencedFields.addAll(Sets.newHashSet());


        return referencedFields;
    }


    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();


        multiUpdatedFields.addAll(Sets.newHashSet("id"));


        return multiUpdatedFields;
    }



    /**
     * Идентификатор
     *
     * @param id
     * @return ExchangeTypeIdDto
     */
    public ExchangeTypeIdDto id(String id) {
        this.id = id;
        return this;
    }


    /**
     * Getter for the field `id`.
     */
    @Override
    public Object getIdentifier() {
        // Returns the string id unchanged, or null while no id is set.
        if (id == null) {
            return null;
        }
        return id;
    }


    public static ExchangeTypeIdDto updateFields(final ExchangeTypeIdDto etalonExchangeTypeIdDto,
                                                 final ExchangeTypeIdDto editedExchangeTypeIdDto,
                                                 final List<String> fields) {

        return updateFields(etalonExchangeTypeIdDto, editedExchangeTypeIdDto, fields, true);
    }


    protected static ExchangeTypeIdDto updateFields(final ExchangeTypeIdDto etalonExchangeTypeIdDto,
                                                    final ExchangeTypeIdDto editedExchangeTypeIdDto,
                                                    final List<String> fields,
                                                    final boolean checkFields) {

        // A list such as [name] throws here, while an empty list passes and leaves the reference
        // instance as it was.
        if (checkFields
                && !ExchangeTypeIdDto.checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }


        for (final String field : fields) {
            switch (field) {
                case "id":
                    // Overwrites the reference id with the edited one, even when the edited id is
                    // null.
                    etalonExchangeTypeIdDto.setId(editedExchangeTypeIdDto.getId());
                    continue;
                // Reached only with checking off; an unknown name is then skipped without error.
                default:
                    continue;
            }
        }

        return etalonExchangeTypeIdDto;
    }


    /**
     * True for an empty list, since a set contains every element of an empty collection.
     */
    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
