/*
 * Holds one entry of the TMC category reference as a mutable object with a numeric category id, an
 * agent code, a category code and a name, and uses validation and Swagger annotations to describe
 * allowed input. Static string sets name its properties. The static updateFields checks a
 * requested list of names against the fields set, then copies only those properties from an edited
 * instance onto a reference instance in place. Both the fluent methods and the plain setters write
 * the same private fields, and equals, hashCode and toString cover all four properties.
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

/**
 * Справочник кодов категорий ТМЦ
 **/
public class AgentTmcDto implements ObjectWithId {
    /**
     * Optional on input; getIdentifier returns it, so an object without a category id has a null
     * identifier.
     */
    @Schema
    @ApiModelProperty(value = "Идентификационный номер категории")
    private Integer categoryId = null;

    @Schema(
            required = true
    )
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Код агента")
    private String agentCode = null;

    @Schema(
            required = true
    )
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Код категории")
    private String categoryCode = null;

    /**
     * May be null, but when set it must not exceed 100 characters.
     */
    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Наименование категории")
    private String name = null;

    /**
     * No property is declared unique for this model, so the set is empty.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Static fields are initialized top to bottom, so fields is built before any static method
     * such as checkAllFieldsAllowedInModel can read it; it is the list of names that every checked
     * update is compared with.
     */
    public final static Set<String> fields = preparedFields();
    public final static Set<String> updatedFields = updatedFields();
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    /*
     * В этом блоке создаются Set<String> с наборами полей в виде textcode'ов разных типов
     */
    private static Set<String> preparedFields() {
        // Builds a new HashSet, so the returned set, unlike listUniqueFields, can still be changed
        // after class initialization.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                        "categoryId",
                        "agentCode",
                        "categoryCode",
                        "name"
                )
        );
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                        "categoryId",
                        "agentCode",
                        "categoryCode",
                        "name"
                )
        );
        return updatedFields;
    }

    /**
     * Returns an empty set, so none of the four properties is listed here.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Lists the same four names as updatedFields.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                        "categoryId",
                        "agentCode",
                        "categoryCode",
                        "name"
                )
        );
        return multiUpdatedFields;
    }

    /**
     * Идентификационный номер категории
     **/
    public AgentTmcDto categoryId(Integer categoryId) {
        // Returns this so calls can be chained, for example new
        // AgentTmcDto().categoryId(5).agentCode("A1").
        this.categoryId = categoryId;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches of the ternary yield categoryId, so an unset id gives a null identifier.
        return categoryId == null ? null : categoryId;
    }

    /**
     * Код агента
     **/
    public AgentTmcDto agentCode(String agentCode) {
        this.agentCode = agentCode;
        return this;
    }


    /**
     * Код категории
     **/
    public AgentTmcDto categoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
        return this;
    }


    /**
     * Наименование категории
     **/
    public AgentTmcDto name(String name) {
        this.name = name;
        return this;
    }


    /**
     * The public entry point always validates the field names before copying.
     */
    public static AgentTmcDto updateFields(AgentTmcDto etalonAgentTmcDto, AgentTmcDto editedAgentTmcDto, List<String> fields) {
        return updateFields(etalonAgentTmcDto, editedAgentTmcDto, fields, true);
    }

    protected static AgentTmcDto updateFields(AgentTmcDto etalonAgentTmcDto, AgentTmcDto editedAgentTmcDto, List<String> fields, boolean checkFields) {
        // Validation runs before the null check on the edited object, so an unknown name such as
        // "code" throws even when there is nothing to copy; an empty list passes because it
        // contains nothing outside fields.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // With no edited object, the reference object is returned unchanged.
        if (editedAgentTmcDto == null) {
            return etalonAgentTmcDto;
        }
        // Each listed name copies that value from edited onto etalon, nulls included: etalon
        // {categoryId=1, name="A"}, edited {categoryId=2, name=null} and fields ["name"] give
        // {categoryId=1, name=null}. Names matched by no case are skipped, which can only happen
        // when checkFields is false.
        for (String field : fields) {
            switch (field) {
                case "categoryId" -> etalonAgentTmcDto.setCategoryId(editedAgentTmcDto.getCategoryId());
                case "agentCode" -> etalonAgentTmcDto.setAgentCode(editedAgentTmcDto.getAgentCode());
                case "categoryCode" -> etalonAgentTmcDto.setCategoryCode(editedAgentTmcDto.getCategoryCode());
                case "name" -> etalonAgentTmcDto.setName(editedAgentTmcDto.getName());
            }
        }
        return etalonAgentTmcDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // True when every requested name is one of the four known properties; repeated names in
        // the list do not change the result.
        return fields.containsAll(editFields);
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AgentTmcDto(categoryId=" + this.getCategoryId() + ", agentCode=" + this.getAgentCode() + ", categoryCode=" + this.getCategoryCode() + ", name=" + this.getName() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // Compares all four properties with null-safe equality; canEqual lets a subclass that
        // overrides it refuse equality with a plain instance, which keeps equals symmetric.
        if (o == this) return true;
        if (!(o instanceof AgentTmcDto)) return false;
        final AgentTmcDto other = (AgentTmcDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$categoryId = this.getCategoryId();
        final Object other$categoryId = other.getCategoryId();
        if (this$categoryId == null ? other$categoryId != null : !this$categoryId.equals(other$categoryId))
            return false;
        final Object this$agentCode = this.getAgentCode();
        final Object other$agentCode = other.getAgentCode();
        if (this$agentCode == null ? other$agentCode != null : !this$agentCode.equals(other$agentCode)) return false;
        final Object this$categoryCode = this.getCategoryCode();
        final Object other$categoryCode = other.getCategoryCode();
        if (this$categoryCode == null ? other$categoryCode != null : !this$categoryCode.equals(other$categoryCode))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AgentTmcDto;
    }

    @Override
    public int hashCode() {
        // Folds each property into the result with multiplier 59, using 43 for null. With all four
        // null the steps give 102, 6061, 357642 and finally 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $categoryId = this.getCategoryId();
        result = result * PRIME + ($categoryId == null ? 43 : $categoryId.hashCode());
        final Object $agentCode = this.getAgentCode();
        result = result * PRIME + ($agentCode == null ? 43 : $agentCode.hashCode());
        final Object $categoryCode = this.getCategoryCode();
        result = result * PRIME + ($categoryCode == null ? 43 : $categoryCode.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        return result;
    }
}
