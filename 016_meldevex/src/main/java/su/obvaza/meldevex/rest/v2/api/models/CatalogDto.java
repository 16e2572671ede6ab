/*
 * Holds one catalog record (catalogid, catalogname, base64 image text and an integer type) as a
 * bean with fluent setters and Bean Validation limits. Static blocks fill the name sets at class
 * load, with `fields` used by checkAllFieldsAllowedInModel. `updateFields` validates a list of
 * property names and then copies those properties from an edited instance onto the etalon.
 * `equals` and `hashCode` cover all four properties.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class CatalogDto implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Код каталога")
    private Integer catalogid = null;
    @Schema
    @Size(max = 100)
    @ApiModelProperty("Имя каталога")
    private String catalogname = null;
    /**
     * At most 65535 characters of encoded text, which limits the encoded string, not the decoded
     * image bytes.
     */
    @Schema
    @Size(max = 65535)
    @ApiModelProperty("Изображение для каталога ручного выбора товаров в формате base64")
    private String image = null;
    @Schema
    @ApiModelProperty("Тип каталога")
    private Integer type = null;
    
    /**
     * ImmutableSet for the unique key, while the other sets are mutable HashSets.
     */
    public static final Set<String> listUniqueFields;

    public static final Set<String> fields;

    static {
        listUniqueFields = ImmutableSet.of("catalogid");
        fields = preparedFields();
    }

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("catalogid", "catalogname", "image", "type"));
        return preparedFields;
    }

    public static final Set<String> updatedFields;
    static {
        updatedFields = updatedFields();
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("catalogid", "catalogname", "image", "type"));
        return updatedFields;
    }

    public static final Set<String> referencedFields;
    static {
        referencedFields = referencedFields();
    }

    /**
     * Starts and stays empty, since an empty set is added.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields;
    static {
        multiUpdatedFields = multiUpdatedFields();
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("catalogid", "catalogname", "image", "type"));
        return multiUpdatedFields;
    }

    /**
     * Returns `this`, so setup chains: new CatalogDto().catalogid(7).catalogname("x").
     */
    public CatalogDto catalogid(Integer catalogid) {
        this.catalogid = catalogid;
        return this;
    }

    /**
     * Returns catalogid boxed as Object, or null while it is unset.
     */
    public Object getIdentifier() {
        if (this.catalogid == null) {
            return null;
        }
        return this.catalogid;
    }

    public CatalogDto catalogname(String catalogname) {
        this.catalogname = catalogname;
        return this;
    }

    public CatalogDto image(String image) {
        this.image = image;
        return this;
    }

    public CatalogDto type(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * Always runs the name check before copying.
     */
    public static CatalogDto updateFields(CatalogDto etalonCatalogDto, CatalogDto editedCatalogDto, List<String> fields) {
        return updateFields(etalonCatalogDto, editedCatalogDto, fields, true);
    }

    /**
     * Changes the etalon in place and returns it. A rejected list throws IllegalArgumentException
     * before anything is copied, and a null list throws NullPointerException. Copied nulls
     * overwrite existing values.
     */
    protected static CatalogDto updateFields(CatalogDto etalonCatalogDto, CatalogDto editedCatalogDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields)
        {
            // There is no default branch; with checkFields false, unknown names match no case and
            // are ignored.
            switch (field)
            {
                case "catalogid":
                    etalonCatalogDto.setCatalogid(editedCatalogDto.getCatalogid());
                    break;
                case "catalogname":
                    etalonCatalogDto.setCatalogname(editedCatalogDto.getCatalogname());
                    break;
                case "image":
                    etalonCatalogDto.setImage(editedCatalogDto.getImage());
                    break;
                case "type":
                    etalonCatalogDto.setType(editedCatalogDto.getType());
                    break;
            }
        }
        return etalonCatalogDto;
    }

    /**
     * Subset test against `fields`: ["type","image"] passes, ["id"] fails, and an empty list
     * passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public Integer getCatalogid() {
        return this.catalogid;
    }

    public String getCatalogname() {
        return this.catalogname;
    }

    public String getImage() {
        return this.image;
    }

    public Integer getType() {
        return this.type;
    }

    public void setCatalogid(Integer catalogid) {
        this.catalogid = catalogid;
    }

    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String toString() {
        return "CatalogDto(catalogid=" + getCatalogid() + ", catalogname=" + getCatalogname() + ", image=" + getImage() + ", type=" + getType() + ")";
    }
    
    /**
     * All four properties must match, null matching only null.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CatalogDto)) return false;
        CatalogDto other = (CatalogDto)o;
        if (!other.canEqual(this)) return false;
        Object this$catalogid = getCatalogid(), other$catalogid = other.getCatalogid();
        if (this$catalogid == null ? other$catalogid != null : !this$catalogid.equals(other$catalogid)) return false;
        Object this$type = getType(), other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$catalogname = getCatalogname(), other$catalogname = other.getCatalogname();
        if (this$catalogname == null ? other$catalogname != null : !this$catalogname.equals(other$catalogname)) return false;
        Object this$image = getImage(), other$image = other.getImage();
        return !(this$image == null ? other$image != null : !this$image.equals(other$image));
    }

    protected boolean canEqual(Object other) {
        return other instanceof CatalogDto;
    }

    /**
     * Folds each property as result*59 + hash, using 43 for null; catalogid=7 with the rest null
     * starts 59+7=66, then 66*59+43=3937.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $catalogid = getCatalogid();
        result = result * 59 + (($catalogid == null) ? 43 : $catalogid.hashCode());
        Object $type = getType();
        result = result * 59 + (($type == null) ? 43 : $type.hashCode());
        Object $catalogname = getCatalogname();
        result = result * 59 + (($catalogname == null) ? 43 : $catalogname.hashCode());
        Object $image = getImage();
        return result * 59 + (($image == null) ? 43 : $image.hashCode());
    }
}
