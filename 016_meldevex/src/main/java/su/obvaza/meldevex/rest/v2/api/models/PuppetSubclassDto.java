/*
 * Describes a puppet subclass that adds no fields of its own: each of its name sets is a fresh
 * copy of the matching set in PuppetClassBaseDto, and Lombok's equals and hashCode also consult
 * the superclass. Java initializes the superclass before this class, so the base sets are already
 * filled when these copies are built.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Подкласс паппет класса. Это паппет класс, который вызывается из основного класса модуля.
 */

@Schema(description = "Подкласс паппет класса. Это паппет класс, который вызывается из основного класса модуля.")
@Data
@EqualsAndHashCode(callSuper = true)
public class PuppetSubclassDto extends PuppetClassBaseDto {

    /**
     * Only "name" is listed as unique for this model, independently of any unique set in the base
     * class.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Each builder copies the base set into a new HashSet, so adding names here would not change
     * PuppetClassBaseDto's own set.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(PuppetClassBaseDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(PuppetClassBaseDto.updatedFields);
        return updatedFields;
    }


    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(PuppetClassBaseDto.referencedFields);
        return referencedFields;
    }


    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(PuppetClassBaseDto.multiUpdatedFields);
        return multiUpdatedFields;
    }


}
