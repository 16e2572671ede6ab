/*
 * Describes a scale group of goods as a REST data object with a code, a name, a description and a
 * list of TmcScaleDto items. Lombok @Data supplies the accessors, and the validation and Swagger
 * annotations state the length limits and which values are required. Static string sets name the
 * properties: fields lists every property updateFields may copy, while updatedFields and
 * multiUpdatedFields leave out tmcScale. A caller merges a partial edit by passing a target
 * object, a source object and the property names to updateFields. That method checks the names
 * against fields and then copies each named value from the source to the target.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class TmcScaleGroupDto implements ObjectWithId {

    /**
     * Holds the single name tmcScaleGroupCode, the same property that getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "tmcScaleGroupCode"
    );

    /**
     * These four names are the only ones checkAllFieldsAllowedInModel accepts, so a new property
     * that updateFields should copy needs an entry here and a case in its switch.
     */
    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
                Sets.newHashSet(
                    "tmcScaleGroupCode"
                   ,"name"
                   ,"description"
                   ,"tmcScale"
                )
        );
        return preparedFields;
    }

    /**
     * Same names as fields except tmcScale, so the group's item list is not in this set.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(
                Sets.newHashSet(
                    "tmcScaleGroupCode"
                   ,"name"
                   ,"description"
                )
        );
        return updatedFields;
    }

    /**
     * Built empty: no property of this object is listed here.
     */
    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(
                Sets.newHashSet(
                )
        );
        return referencedFields;
    }

    /**
     * Holds the same three names as updatedFields.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(
                Sets.newHashSet(
                    "tmcScaleGroupCode"
                   ,"name"
                   ,"description"
                )
        );
        return multiUpdatedFields;
    }


    /**
     * Код весовой группы товаров
     */
    @Schema(
            required = true

    )
    @NotNull
    @Size(max=100)
    @ApiModelProperty(value = "Код весовой группы товаров")
    private String tmcScaleGroupCode = null;


    /**
     * Название весовой группы товаров
     */
    @Schema(
            required = true

    )
    @NotNull
    @Size(max=255)
    @ApiModelProperty(value = "Название весовой группы товаров")
    private String name = null;


    /**
     * Описание весовой группы товаров
     */
    @Schema(
            required = true

    )
    @NotNull
    @Size(max=1000)
    @ApiModelProperty(value = "Описание весовой группы товаров")
    private String description = null;


    /**
     * Список товаров на весы
     */
    @Schema(

    )
    @Valid
    @ApiModelProperty(value = "Список товаров на весы")
    private List<TmcScaleDto> tmcScale = null;

    /**
     * Fluent setter that assigns the value and returns this so calls can chain, e.g. new
     * TmcScaleGroupDto().tmcScaleGroupCode("G1").name("Fruit").
     */
    public TmcScaleGroupDto tmcScaleGroupCode(String tmcScaleGroupCode) {
        this.tmcScaleGroupCode = tmcScaleGroupCode;
        return this;
    }

    /**
     * Returns the group code as the object's identity, or null when no code is set yet.
     */
    @Override
    public Object getIdentifier()
    {
        if (tmcScaleGroupCode == null) {
            return null;
        }
        return tmcScaleGroupCode;
    }


    public TmcScaleGroupDto name(String name) {
        this.name = name;
        return this;
    }


    public TmcScaleGroupDto description(String description) {
        this.description = description;
        return this;
    }


    /**
     * Public entry point that always turns the name check on; an empty list passes the check and
     * the target comes back unchanged.
     */
    public static TmcScaleGroupDto updateFields(
                      TmcScaleGroupDto etalonTmcScaleGroupDto
                    , TmcScaleGroupDto editedTmcScaleGroupDto
                    , List<String> fields)
    {
        return updateFields(
                etalonTmcScaleGroupDto
                , editedTmcScaleGroupDto
                , fields, true);
    }

    /**
     * For each name in fields, copies one property from editedTmcScaleGroupDto onto
     * etalonTmcScaleGroupDto and returns that same target, mutated, not a new object. Values are
     * copied as they are, so a null in the source overwrites the target's value, and the tmcScale
     * list is assigned by reference rather than copied item by item.
     */
    protected static TmcScaleGroupDto updateFields(
                          TmcScaleGroupDto etalonTmcScaleGroupDto
                        , TmcScaleGroupDto editedTmcScaleGroupDto
                        , List<String> fields
                        , boolean checkFields)
    {
        // With checking on, a single unknown name such as "code" rejects the whole list before
        // anything changes, so this path never leaves the target half updated.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }

        // nothing to copy from
        if (editedTmcScaleGroupDto == null) {
            return etalonTmcScaleGroupDto;
        }

        // A repeated name is simply copied again; with checking off, a name that matches no case
        // falls through the switch and is skipped.
        for (String field : fields)
        {
            switch (field)
            {
                case "tmcScaleGroupCode":
                    etalonTmcScaleGroupDto.setTmcScaleGroupCode(
                            editedTmcScaleGroupDto.getTmcScaleGroupCode()
                    );
                    break;
                case "name":
                    etalonTmcScaleGroupDto.setName(
                            editedTmcScaleGroupDto.getName()
                    );
                    break;
                case "description":
                    etalonTmcScaleGroupDto.setDescription(
                            editedTmcScaleGroupDto.getDescription()
                    );
                    break;
                case "tmcScale":
                    etalonTmcScaleGroupDto.setTmcScale(
                            editedTmcScaleGroupDto.getTmcScale()
                    );
                    break;
            }
        }
        return etalonTmcScaleGroupDto;
    }

    /**
     * True when every requested name is in fields, and containsAll on an empty list is true; the
     * boxed Boolean is unboxed by the ! in the caller.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields)
    {
        return fields.containsAll(editFields);
    }
}
