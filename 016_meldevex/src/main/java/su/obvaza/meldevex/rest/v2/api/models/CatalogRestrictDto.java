/*
 * Holds one link record with an id, restrictId, catalogId and deptCode, all optional Integers with
 * no validation constraints. Static blocks build the name sets at class load, and `updateFields`
 * copies listed properties from an edited instance onto the etalon after checking the names
 * against `fields`. `getIdentifier` reports `id`, but `equals` and `hashCode` leave `id` out. Two
 * records that differ only by id therefore compare equal and share a hash.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class CatalogRestrictDto implements ObjectWithId {
    /**
     * Serves as the ObjectWithId identifier but takes no part in equals or hashCode.
     */
    @Schema
    @ApiModelProperty("")
    private Integer id = null;
    @Schema
    @ApiModelProperty("")
    private Integer restrictId = null;
    @Schema
    @ApiModelProperty("")
    private Integer catalogId = null;
    @Schema
    @ApiModelProperty("")
    private Integer deptCode = null;
    
    /**
     * Empty ImmutableSet, so no property is declared unique in lists.
     */
    public static final Set<String> listUniqueFields;
    public static final Set<String> fields;

    static {
        listUniqueFields = ImmutableSet.of();
        // `fields` holds all four names, including id, so updateFields may overwrite the id.
        fields = preparedFields();
    }

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id", "restrictId", "catalogId", "deptCode"));
        return preparedFields;
    }

    public static final Set<String> updatedFields;

    static {
        updatedFields = updatedFields();
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id", "restrictId", "catalogId", "deptCode"));
        return updatedFields;
    }

    public static final Set<String> referencedFields;

    static {
        referencedFields = referencedFields();
    }

    /**
     * Stays empty, since only an empty set is added.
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
        multiUpdatedFields.addAll(Sets.newHashSet("id", "restrictId", "catalogId", "deptCode"));
        return multiUpdatedFields;
    }

    /**
     * Fluent setter returning `this` for chaining, e.g. new
     * CatalogRestrictDto().id(1).deptCode(3).
     */
    public CatalogRestrictDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns id boxed as Object, or null when unset.
     */
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        }
        return this.id;
    }

    public CatalogRestrictDto restrictId(Integer restrictId) {
        this.restrictId = restrictId;
        return this;
    }

    public CatalogRestrictDto catalogId(Integer catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    public CatalogRestrictDto deptCode(Integer deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    public static CatalogRestrictDto updateFields(CatalogRestrictDto etalonCatalogRestrictDto, CatalogRestrictDto editedCatalogRestrictDto, List<String> fields) {
        return updateFields(etalonCatalogRestrictDto, editedCatalogRestrictDto, fields, true);
    }

    /**
     * Edits the etalon in place and returns it. The name check runs first, so a bad list throws
     * before any change, and a null list throws NullPointerException. With checkFields false,
     * unknown names reach the default branch and are skipped. Null values in the edited object are
     * copied over.
     */
    protected static CatalogRestrictDto updateFields(CatalogRestrictDto etalonCatalogRestrictDto, CatalogRestrictDto editedCatalogRestrictDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonCatalogRestrictDto.setId(editedCatalogRestrictDto.getId());
                    break;
                case "restrictId":
                    etalonCatalogRestrictDto.setRestrictId(editedCatalogRestrictDto.getRestrictId());
                    break;
                case "catalogId":
                    etalonCatalogRestrictDto.setCatalogId(editedCatalogRestrictDto.getCatalogId());
                    break;
                case "deptCode":
                    etalonCatalogRestrictDto.setDeptCode(editedCatalogRestrictDto.getDeptCode());
                    break;
                default:
                    break;
            }
        }
        return etalonCatalogRestrictDto;
    }

    /**
     * True only if every listed name is one of the four properties; an empty list is true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getRestrictId() {
        return this.restrictId;
    }

    public Integer getCatalogId() {
        return this.catalogId;
    }

    public Integer getDeptCode() {
        return this.deptCode;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRestrictId(Integer restrictId) {
        this.restrictId = restrictId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setDeptCode(Integer deptCode) {
        this.deptCode = deptCode;
    }

    public String toString() {
        return "CatalogRestrictDto(id=" + getId() + ", restrictId=" + getRestrictId() + ", catalogId=" + getCatalogId() + ", deptCode=" + getDeptCode() + ")";
    }

    /**
     * Compares restrictId, catalogId and deptCode only; id is not compared.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CatalogRestrictDto)) return false;
        CatalogRestrictDto other = (CatalogRestrictDto)o;
        if (!other.canEqual(this)) return false;
        Object this$restrictId = getRestrictId(), other$restrictId = other.getRestrictId();
        if (this$restrictId == null ? other$restrictId != null : !this$restrictId.equals(other$restrictId)) return false;
        Object this$catalogId = getCatalogId(), other$catalogId = other.getCatalogId();
        if (this$catalogId == null ? other$catalogId != null : !this$catalogId.equals(other$catalogId)) return false;
        Object this$deptCode = getDeptCode(), other$deptCode = other.getDeptCode();
        return !(this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode));
    }

    protected boolean canEqual(Object other) {
        return other instanceof CatalogRestrictDto;
    }

    /**
     * Hashes the same three properties as equals, keeping the two consistent; with all three null
     * the result is 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $restrictId = getRestrictId();
        result = result * 59 + (($restrictId == null) ? 43 : $restrictId.hashCode());
        Object $catalogId = getCatalogId();
        result = result * 59 + (($catalogId == null) ? 43 : $catalogId.hashCode());
        Object $deptCode = getDeptCode();
        return result * 59 + (($deptCode == null) ? 43 : $deptCode.hashCode());
    }
}
