/*
 * Describes a hot key for the REST layer: a numeric code, a name, a barcode flag and a list of
 * HotKeyInventDto links, plus static sets of property names. The fluent setters build instances in
 * a chain. updateFields copies only the named properties from an edited instance onto a reference
 * instance, after checkAllFieldsAllowedInModel has checked those names against fields.
 * getIdentifier exposes hotKeyCode as the object's id.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok equality covers all four properties, so two hot keys with the same code but different
 * link lists are not equal. The list comparison in turn uses HotKeyInventDto equality, which looks
 * only at inventCode.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class HotKeyDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "Код")
    private Integer hotKeyCode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Название")
    private String hotKeyName = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Назначить горячую клавишу по штрих-коду")
    private Boolean byBarCode = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Список связей (назначений)")
    private List<HotKeyInventDto> hotKeyInvent = null;

    /**
     * These sets are filled once, at class load. fields is the list of names that updateFields
     * checks against. Only listUniqueFields is immutable; the other four are plain HashSets.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("hotKeyCode");
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("hotKeyCode", "hotKeyName", "byBarCode", "hotKeyInvent"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        // hotKeyInvent is left out here, but updateFields checks names against fields, which does
        // include it, so a call naming hotKeyInvent still passes the check.
        updatedFields.addAll(Sets.newHashSet("hotKeyCode", "hotKeyName", "byBarCode"));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("hotKeyCode", "hotKeyName", "byBarCode"));
        return multiUpdatedFields;
    }

    public HotKeyDto hotKeyCode(Integer hotKeyCode) {
        this.hotKeyCode = hotKeyCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches return hotKeyCode, so the identifier is null exactly when the code is
        // unset.
        if(hotKeyCode == null)
            return null;
        else
            return hotKeyCode;
    }

    public HotKeyDto hotKeyName(String hotKeyName) {
        this.hotKeyName = hotKeyName;
        return this;
    }

    public HotKeyDto byBarCode(Boolean byBarCode) {
        this.byBarCode = byBarCode;
        return this;
    }

    public HotKeyDto hotKeyInvent(List<HotKeyInventDto> hotKeyInvent) {
        this.hotKeyInvent = hotKeyInvent;
        return this;
    }

    /**
     * Creates the list on the first add, so adding to a fresh instance works even though
     * hotKeyInvent starts as null. A list handed in through hotKeyInvent(...) is appended to in
     * place.
     */
    public HotKeyDto addHotKeyInventItem(HotKeyInventDto hotKeyInventItem) {
        if (this.hotKeyInvent == null) {
            this.hotKeyInvent = Lists.newArrayList();
        }
    
        this.hotKeyInvent.add(hotKeyInventItem);
        return this;
    }

    public static HotKeyDto updateFields(HotKeyDto etalonHotKeyDto, HotKeyDto editedHotKeyDto, List<String> fields){
        return updateFields(etalonHotKeyDto, editedHotKeyDto, fields, true);
    }

    /**
     * With checkFields false, unknown names fall through the switch and are ignored. With true, a
     * list such as ["hotKeyName","foo"] throws before anything is copied, because "foo" is not in
     * fields. An empty list passes the check and returns etalon unchanged.
     */
    protected static HotKeyDto updateFields(HotKeyDto etalonHotKeyDto, HotKeyDto editedHotKeyDto, List<String> fields, boolean checkFields){
        if(checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
    
        for (String field : fields) {
            switch (field) {
                case "hotKeyCode" : {
                    etalonHotKeyDto
                        .setHotKeyCode(editedHotKeyDto.getHotKeyCode());
                    break;
                }case "hotKeyName" : {
                    etalonHotKeyDto
                        .setHotKeyName(editedHotKeyDto.getHotKeyName());
                    break;
                }case "byBarCode" : {
                    etalonHotKeyDto
                        .setByBarCode(editedHotKeyDto.getByBarCode());
                    break;
                }case "hotKeyInvent" : {
                    // Only the list reference is copied, so afterwards both DTOs share one list,
                    // and an item added through either shows in both.
                    etalonHotKeyDto
                        .setHotKeyInvent(editedHotKeyDto.getHotKeyInvent());
                    break;
                }
            }
        }
    
        return etalonHotKeyDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
