/*
 * Describes one link between a hot key and a goods code or barcode. It carries its own id, the
 * inventCode and the owning hotKeyCode, along with static sets of property names. Fluent setters
 * chain construction, and getIdentifier returns id. updateFields copies the named properties from
 * an edited instance onto a reference instance after checking the names against fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Equality and hash code use inventCode alone, so two links with different id or hotKeyCode but
 * the same inventCode are equal, and a hash-based set of links keeps one link per code. Two links
 * whose inventCode is null on both sides also count as equal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(of = "inventCode")
public class HotKeyInventDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "")
    private Integer id = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Код товара или штрих-код")
    private String inventCode = null;

    @Schema
    @ApiModelProperty(value = "Код горячей клавиши")
    private Integer hotKeyCode = null;

    /**
     * No property is listed as unique, while all three appear in fields, updatedFields and
     * multiUpdatedFields, so id can be changed through updateFields like the others.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id", "inventCode", "hotKeyCode"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id", "inventCode", "hotKeyCode"));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id", "inventCode", "hotKeyCode"));
        return multiUpdatedFields;
    }

    public HotKeyInventDto id(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches return id, so an unset id gives a null identifier.
        if(id == null)
            return null;
        else
            return id;
    }

    public HotKeyInventDto inventCode(String inventCode) {
        this.inventCode = inventCode;
        return this;
    }

    public HotKeyInventDto hotKeyCode(Integer hotKeyCode) {
        this.hotKeyCode = hotKeyCode;
        return this;
    }

    public static HotKeyInventDto updateFields(HotKeyInventDto etalonHotKeyInventDto, HotKeyInventDto editedHotKeyInventDto, List<String> fields){
        return updateFields(etalonHotKeyInventDto, editedHotKeyInventDto, fields, true);
    }

    /**
     * Each name in the list overwrites that property on etalon with the edited value, even when
     * that value is null. For example, ["inventCode"] with an edited inventCode of "123" sets only
     * inventCode and leaves etalon's id alone. Because equality uses inventCode, changing it also
     * changes the hash code, so an etalon held in a hash-based set has to be taken out before the
     * call and put back after.
     */
    protected static HotKeyInventDto updateFields(HotKeyInventDto etalonHotKeyInventDto, HotKeyInventDto editedHotKeyInventDto, List<String> fields, boolean checkFields){
        if(checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
    
        for (String field : fields) {
            switch (field) {
                case "id" : {
                    etalonHotKeyInventDto
                        .setId(editedHotKeyInventDto.getId());
                    break;
                }case "inventCode" : {
                    etalonHotKeyInventDto
                        .setInventCode(editedHotKeyInventDto.getInventCode());
                    break;
                }case "hotKeyCode" : {
                    etalonHotKeyInventDto
                        .setHotKeyCode(editedHotKeyInventDto.getHotKeyCode());
                    break;
                }
            }
        }
    
        return etalonHotKeyInventDto;
    }

    /**
     * containsAll over an empty list is true, so an empty edit list always passes; any name other
     * than the three properties makes the result false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
