/*
 * Describes one node of a multi-level catalog for the REST layer, identified by its code, with
 * Bean Validation limits on its text properties. The static name sets declare which properties
 * exist and which may be updated singly or in bulk, and code is the only name listed as unique.
 * updateFields checks a list of property names against fields and then copies each listed property
 * from an edited node onto the reference node. getIdentifier exposes code as the identifier of the
 * node.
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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Data
public class PicklistDto implements ObjectWithId {

    // Уникальные поля модели
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    "code");

    // Поля, доступные для обновления
    public static final Set<String> updatedFields = updatedFields();

    // Поля, доступные для массового обновления
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    // Поля, которые являются ссылками на другие сущности
    public static final Set<String> referencedFields = referencedFields();
    // Все поля модели
    public static final Set<String> fields = preparedFields();

    /**
     * Holds all six property names; checkAllFieldsAllowedInModel accepts a request only if every
     * name in it is in this set.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "code",
                "name",
                "image",
                "parent",
                "tmccode",
                "itemorder"));
        return preparedFields;
    }

    /**
     * All six names may be updated, code included, so an update can change the value that
     * getIdentifier returns.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "code",
                "name",
                "image",
                "parent",
                "tmccode",
                "itemorder"));
        return updatedFields;
    }

    /**
     * parent holds a catalog code as a plain string and is not listed here, so this set stays
     * empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    /**
     * Bulk updates allow the same six names as single updates.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                 "code",
                "name",
                "image",
                "parent",
                "tmccode",
                "itemorder"));
        return multiUpdatedFields;
    }

    /**
     * Код многоуровневого каталога
     **/
    @Schema(required = true)
    @NotNull
    @Size(max=32)
    @ApiModelProperty(value = "Код многоуровнего каталога")
    private String code = null;

    /**
     * Наименование многоуровнего каталога
     **/
    @Schema(required = true)
    @NotNull
    @Size(max=255)
    @ApiModelProperty(value = "Наименование многоуровнего каталого")
    private String name = null;

    /**
     * Изображение для многоуровневого каталога в формате base64
     **/
    @Schema

    @Size(max=65535)
    @ApiModelProperty(value = "Изображение для многоуровневого каталога в формате base64")
    private String image = null;

    /**
     * Код родительского каталога
     **/
    @Schema

    @Size(max=32)
    @ApiModelProperty(value = "Код родительского каталога")
    private String parent = null;

    /**
     * Код товара
     **/
    @Schema

    @Size(max=100)
    @ApiModelProperty(value = "Код товара")
    private String tmccode = null;

    /**
     * Порядок отображения элемента в каталоге
     **/
    @Schema

    @ApiModelProperty(value = "Порядок отображения элемента в каталоге")
    private Integer itemorder = null;

    /**
     * Код многоуровневого каталога
     *
     * @return code
     **/

    public Object getIdentifier() {
        // Returns code unchanged, so a node without a code has a null identifier.
        if (code == null) {
            return null;
        }
        return code;
    }

    /**
     * The fluent setters return this, so calls can be chained; they do no checking, since the size
     * and not-null limits apply only when Bean Validation runs on the annotated fields.
     */
    public PicklistDto code(String code) {
        this.code = code;
        return this;
    }


    public PicklistDto name(String name) {
        this.name = name;
        return this;
    }


    public PicklistDto image(String image) {
        this.image = image;
        return this;
    }


    public PicklistDto parent(String parent) {
        this.parent = parent;
        return this;
    }


    public PicklistDto tmccode(String tmccode) {
        this.tmccode = tmccode;
        return this;
    }


    public PicklistDto itemorder(Integer itemorder) {
        this.itemorder = itemorder;
        return this;
    }

    /**
     * Always checks the names: for example fields ["name", "colour"] throws
     * IllegalArgumentException because colour is not in fields, and nothing is changed.
     */
    public static PicklistDto updateFields(PicklistDto etalonPicklistDto, PicklistDto editedPicklistDto, List<String> fields) {
        return updateFields(etalonPicklistDto, editedPicklistDto, fields, true);
    }

    /**
     * Each listed name overwrites the reference property with the edited value, null included, in
     * list order. Names the switch does not know are skipped when checkFields is false.
     */
    protected static PicklistDto updateFields(PicklistDto etalonPicklistDto, PicklistDto editedPicklistDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // With no edited node, the reference is returned as it is, after the names have been
        // checked.
        if (editedPicklistDto == null) {
            return etalonPicklistDto;
        }
        for (String field : fields) {
            switch (field) {
                // Copying code also changes the identifier of the reference node.
                case "code":
                    etalonPicklistDto.setCode(editedPicklistDto.getCode());
                    break;
                case "name":
                    etalonPicklistDto.setName(editedPicklistDto.getName());
                    break;
                case "image":
                    etalonPicklistDto.setImage(editedPicklistDto.getImage());
                    break;
                case "parent":
                    etalonPicklistDto.setParent(editedPicklistDto.getParent());
                    break;
                case "tmccode":
                    etalonPicklistDto.setTmccode(editedPicklistDto.getTmccode());
                    break;
                // itemorder is an Integer, so a null edited order clears the reference order
                // rather than setting it to zero.
                case "itemorder":
                    etalonPicklistDto.setItemorder(editedPicklistDto.getItemorder());
                    break;
            }
        }

        return etalonPicklistDto;
    }

    /**
     * An empty list returns true; the result is a boxed Boolean.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return PicklistDto.fields.containsAll(editFields);
    }

}
