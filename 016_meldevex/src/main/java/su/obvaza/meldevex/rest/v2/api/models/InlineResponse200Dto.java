/*
 * Wraps a single byte array returned as a file body, with the same static property-name sets and
 * field-copy helper as the other DTOs. The fluent file setter builds instances. updateFields
 * copies the file from an edited instance when "file" is named, after checking the names against
 * fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok compares the byte array by content, so two responses holding different arrays with equal
 * bytes are equal and have the same hash code.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class InlineResponse200Dto {

    @Schema
    @ApiModelProperty(value = "")
    private byte[] file = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("file"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("file"));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("file"));
        return multiUpdatedFields;
    }

    /**
     * Stores the given array itself, so later writes to that array change this DTO's content.
     */
    public InlineResponse200Dto file(byte[] file) {
        this.file = file;
        return this;
    }

    public static InlineResponse200Dto updateFields(InlineResponse200Dto etalonInlineResponse200Dto, InlineResponse200Dto editedInlineResponse200Dto, List<String> fields){
        return updateFields(etalonInlineResponse200Dto, editedInlineResponse200Dto, fields, true);
    }

    /**
     * "file" is the only name acted on. With checkFields true, any other name throws
     * IllegalArgumentException; with false, other names are ignored and leave etalon unchanged.
     * After a copy, both instances hold the same array reference.
     */
    protected static InlineResponse200Dto updateFields(InlineResponse200Dto etalonInlineResponse200Dto, InlineResponse200Dto editedInlineResponse200Dto, List<String> fields, boolean checkFields){
        if(checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
    
        for (String field : fields) {
            switch (field) {
                case "file" : {
                    etalonInlineResponse200Dto
                        .setFile(editedInlineResponse200Dto.getFile());
                    break;
                }
            }
        }
    
        return etalonInlineResponse200Dto;
    }

    /**
     * Returns true for an empty list, and false as soon as any name differs from "file".
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
