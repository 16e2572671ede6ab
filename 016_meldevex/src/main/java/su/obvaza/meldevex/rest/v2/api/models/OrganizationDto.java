/*
 * Describes an organization as a ServerObjectDto extended by one required inn property, and merges
 * its field-name sets with those of ServerObjectDto so edits can name both its own property and
 * inherited ones. updateFields copies inn itself and hands any other name to
 * ServerObjectDto.updateFields. equals and hashCode combine the superclass result with inn.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

/**
 * Lombok supplies getters, setters and a Fields class holding inn; equals, hashCode and toString
 * are written out below.
 */
@Getter
@Setter
@FieldNameConstants
public
class OrganizationDto extends ServerObjectDto {

    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^\\d+$")
    @Size(max = 20)
    @ApiModelProperty("")
    private String inn = null;

    //<editor-fold desc="Fields">
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    //</editor-fold>

    //<editor-fold desc="Prepared fields">
    private static Set<String> preparedFields(){
        // The whitelist is inn plus every name in ServerObjectDto.fields; a superclass is
        // initialized before its subclass, so the parent's sets already exist when these helpers
        // run.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                Fields.inn
        ));
        preparedFields.addAll(ServerObjectDto.fields);
        return preparedFields;
    }
    //</editor-fold>

    //<editor-fold desc="Updated fields">
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                Fields.inn
        ));
        updatedFields.addAll(ServerObjectDto.updatedFields);
        return updatedFields;
    }
    //</editor-fold>

    //<editor-fold desc="Referenced fields">
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(ServerObjectDto.referencedFields);
        return referencedFields;
    }
    //</editor-fold>

    //<editor-fold desc="Multi updated Fields">
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                Fields.inn
        ));
        multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }
    //</editor-fold>

    public OrganizationDto(){
        super();
    }

    public OrganizationDto inn(String inn) {
        this.inn = inn;
        return this;
    }

    //<editor-fold desc="updateFields">
    /**
     * Функция-хелпер для редактирования: проверяет переданные поля и проходит по ним в основной сущности,
     * поля родителя передаются в ServerObjectDto
     * @param etalonOrganizationDto - основная сущность
     * @param editedOrganizationDto - сущность с отредактированными данными
     * @param fields - редактируемые поля
     * @return основную сущность
     */
    public static OrganizationDto updateFields(
        OrganizationDto etalonOrganizationDto,
        OrganizationDto editedOrganizationDto,
        List<String> fields){
        return OrganizationDto.updateFields(etalonOrganizationDto, editedOrganizationDto, fields, true);
    }

    protected static OrganizationDto updateFields(
        OrganizationDto etalonOrganizationDto,
        OrganizationDto editedOrganizationDto,
        List<String> fields,
        boolean checkFields){

        // Checks the whole list against the merged whitelist, so inherited names are accepted here
        // and the parent call below runs with its own check turned off.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field: fields){
            switch(field){

                case OrganizationDto.Fields.inn:
                    etalonOrganizationDto.setInn(
                        editedOrganizationDto.getInn()
                    );
                    break;


                // For each name other than inn, the parent's updateFields receives the complete
                // list, not just the current name. For example, ["inn","a","b"] copies inn once
                // and makes two parent calls, each with all three names.
                default:
                    ServerObjectDto.updateFields(etalonOrganizationDto, editedOrganizationDto, fields, false);
                    break;
            }
        }
        return etalonOrganizationDto;
    }
    //</editor-fold>

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return OrganizationDto.fields.containsAll(editFields);
    }

    @Override
    public String toString() {
        // Only inn is printed; inherited properties do not appear in the text.
        return "OrganizationDto(" +
            "inn=" + getInn() +
            ")";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrganizationDto)) return false;
        final OrganizationDto other = (OrganizationDto) o;
        // canEqual lets a subclass that overrides it refuse equality from this side as well,
        // keeping equals symmetric; super.equals then compares inherited state before inn is
        // compared null-safely.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        final Object thisInn = this.getInn();
        final Object otherInn = other.getInn();
        if (thisInn == null ? otherInn != null : !thisInn.equals(otherInn)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OrganizationDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts from the superclass hash and folds in inn with multiplier 59, using 43 for a null
        // inn: if super.hashCode() is 1 and inn is null, the result is 1 * 59 + 43 = 102.
        int result = super.hashCode();
        final Object $inn = this.getInn();
        result = result * PRIME + ($inn == null ? 43 : $inn.hashCode());
        return result;
    }
}
