/*
 * Holds one collected Puppet fact value for a node as a REST v2 model, together with the
 * field-name sets and a partial-update helper that work on it. The static sets are built once at
 * class load, and fields, the set of all eleven property names, is what
 * checkAllFieldsAllowedInModel tests against. updateFields takes a stored object, an edited one
 * and a list of property names, checks the names against fields unless told not to, then copies
 * each named property from the edited object onto the stored one through the setters. equals,
 * hashCode and toString all read through the getters and cover the same eleven properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

@Schema(
        description = "Собраные с конечных узлов значения фактов. Значения фактов могут быть использованы в классах также, как глобальные параметры или обычные параметры класса.")

public class PuppetFactDto {


    /**
     * Has no pattern constraint, so unlike factName a node id may start or end with a space.
     */
    @Schema
    @ApiModelProperty(value="идентификатор узла, с которого собираются данные")
    private String nodeId = null;



    //пробел в начале и в конце предотвращается
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value="полное наименование собираемого факта (вместе с макросом)")
    private String factName = null;



    //пробел в начале и в конце предотвращается
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value="наименование факта, как оно задано в PuppetFactConfig")
    private String simpleFactName = null;



    //пробел в начале и в конце предотвращается
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value="название факта на русском языке")
    private String nameRu = null;



    @Schema
    @ApiModelProperty(value="название узла")
    private String nodeName = null;



    @Schema @Valid
    @ApiModelProperty(value="Тип значения, которое должно вернуться в результате применения факта на узле")
    private PuppetFactTypeDto type = null;



    /**
     * Stored as a string whatever the type is; nothing in this class converts it or checks it
     * against type.
     */
    @Schema
    @ApiModelProperty(value="строковое представление значения")
    private String factValue = null;



    @Schema
    @ApiModelProperty(value="идентификатор PuppetFactConfig, на основе которого собирался факт")
    private String factConfigId = null;



    @Schema
    @ApiModelProperty(value="идентификатор окружения Environment, на основе которого собирался факт")
    private String environmentId = null;



    /**
     * A Boolean wrapper, so it has a third state, null, when the flag was never set; equals and
     * hashCode treat null as a distinct value.
     */
    @Schema
    @ApiModelProperty(value="Признак того стандартный ли это факт (системный) или написан собственноручно")
    private Boolean system = null;


    /**
     * The pattern writes milliseconds and a numeric zone offset without a colon, such as +0300,
     * and the same pattern sits on setUpdateTime, so JSON read back must have that shape too.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value="последнее время получения факта")
    private Date updateTime = null;

    /**
     * Always empty: ImmutableSet.of() with no arguments, and unlike the sets below it cannot be
     * modified.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Initialised in declaration order during class loading, so fields is set before any outside
     * call to a static method can read it. Each helper returns a fresh Sets.newHashSet, which is
     * modifiable, so anything added to these public sets at runtime changes what later checks
     * accept.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Lists the eleven property names, which match the switch cases in updateFields one for one; a
     * new property must be added in both places, or it will pass the check but never be copied.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "nodeId",
                "factName",
                "simpleFactName",
                "nameRu",
                "nodeName",
                "type",
                "factValue",
                "factConfigId",
                "environmentId",
                "system",
                "updateTime"
        ));
        return preparedFields;
    }

    /**
     * Returns an empty set because the inner Sets.newHashSet call has no arguments;
     * referencedFields and multiUpdatedFields below are built the same way.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
        ));
        return multiUpdatedFields;
    }

    /**
     * Public entry point that always checks the names before copying.
     */
    public static PuppetFactDto updateFields(PuppetFactDto etalonPuppetFactDto, PuppetFactDto editedPuppetFactDto, List<String> fields) {
        return updateFields(etalonPuppetFactDto, editedPuppetFactDto, fields, true);
    }

    /**
     * Mutates and returns etalonPuppetFactDto itself rather than a copy. Properties are copied in
     * list order, each on its own, so order and duplicates do not change the outcome. A null value
     * in the edited object overwrites the stored value, so a name belongs in the list only when
     * its property is meant to be replaced; for example, ["factValue","updateTime"] copies just
     * those two and leaves nodeId untouched.
     */
    protected static PuppetFactDto updateFields(PuppetFactDto etalonPuppetFactDto, PuppetFactDto editedPuppetFactDto, List<String> fields, boolean checkFields) {
        // With checkFields true, a list such as ["nodeId","foo"] fails because "foo" is not in
        // fields, and the call throws before anything is changed; an empty list passes, since
        // containsAll of nothing is true.
        if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // nothing to copy from
        if (editedPuppetFactDto == null) {
            // Returns the stored object untouched, even when it is itself null; this comes after
            // the name check, so bad names still throw first.
            return etalonPuppetFactDto;
        }
        // A null list throws NullPointerException from this loop, and a null etalon throws on the
        // first matching setter call.
        for(String field : fields) {
            // Has no default branch, so when checkFields is false, unknown names are skipped
            // silently instead of failing.
            switch (field) {
                case "nodeId" : {
                    etalonPuppetFactDto.setNodeId(editedPuppetFactDto.getNodeId());
                    break;
                }
                case "factName" : {
                    etalonPuppetFactDto.setFactName(editedPuppetFactDto.getFactName());
                    break;
                }
                case "simpleFactName" : {
                    etalonPuppetFactDto.setSimpleFactName(editedPuppetFactDto.getSimpleFactName());
                    break;
                }
                case "nameRu" : {
                    etalonPuppetFactDto.setNameRu(editedPuppetFactDto.getNameRu());
                    break;
                }
                case "nodeName" : {
                    etalonPuppetFactDto.setNodeName(editedPuppetFactDto.getNodeName());
                    break;
                }
                case "type" : {
                    etalonPuppetFactDto.setType(editedPuppetFactDto.getType());
                    break;
                }
                case "factValue" : {
                    etalonPuppetFactDto.setFactValue(editedPuppetFactDto.getFactValue());
                    break;
                }
                case "factConfigId" : {
                    etalonPuppetFactDto.setFactConfigId(editedPuppetFactDto.getFactConfigId());
                    break;
                }
                case "environmentId" : {
                    etalonPuppetFactDto.setEnvironmentId(editedPuppetFactDto.getEnvironmentId());
                    break;
                }
                case "system" : {
                    etalonPuppetFactDto.setSystem(editedPuppetFactDto.getSystem());
                    break;
                }
                case "updateTime" : {
                    etalonPuppetFactDto.setUpdateTime(editedPuppetFactDto.getUpdateTime());
                    break;
                }
            }
        }
        // Returns the same instance that was passed in, now holding the copied values.
        return etalonPuppetFactDto;
    }

    /**
     * True only when every name in editFields is one of the eleven property names; matching is
     * case-sensitive, so "NodeId" is rejected.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
    public String getNodeId() {
        return nodeId;
    }

    public String getFactName() {
        return factName;
    }

    public String getSimpleFactName() {
        return simpleFactName;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNodeName() {
        return nodeName;
    }

    public PuppetFactTypeDto getType() {
        return type;
    }

    public String getFactValue() {
        return factValue;
    }

    public String getFactConfigId() {
        return factConfigId;
    }

    public String getEnvironmentId() {
        return environmentId;
    }

    public Boolean getSystem() {
        return system;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setFactName(String factName) {
        this.factName = factName;
    }

    public void setSimpleFactName(String simpleFactName) {
        this.simpleFactName = simpleFactName;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setType(PuppetFactTypeDto type) {
        this.type = type;
    }

    public void setFactValue(String factValue) {
        this.factValue = factValue;
    }

    public void setFactConfigId(String factConfigId) {
        this.factConfigId = factConfigId;
    }

    public void setEnvironmentId(String environmentId) {
        this.environmentId = environmentId;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds the text from the getters, so a null property shows as "null" and type is rendered by
     * PuppetFactTypeDto's own toString.
     */
    public String toString() {
        return "PuppetFactDto(nodeId=" + this.getNodeId() + ", factName=" + this.getFactName() + ", simpleFactName=" + this.getSimpleFactName() + ", nameRu=" + this.getNameRu() + ", nodeName=" + this.getNodeName() + ", type=" + this.getType() + ", factValue=" + this.getFactValue() + ", factConfigId=" + this.getFactConfigId() + ", environmentId=" + this.getEnvironmentId() + ", system=" + this.getSystem() + ", updateTime=" + this.getUpdateTime() + ")";
    }

    /**
     * Compares every property with null-safe equality and returns false at the first difference;
     * system is checked first, then the rest in declaration order.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PuppetFactDto)) {
            return false;
        } else {
            PuppetFactDto other = (PuppetFactDto)o;
            // canEqual is asked of the other object, so a subclass that narrows canEqual makes
            // both a.equals(b) and b.equals(a) false, which keeps equality symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Each labelled block breaks out when the two values match, either both null or
                // equal by equals; reaching the end of the block means they differ.
                systemEqual: {
                    Object this$system = this.getSystem();
                    Object other$system = other.getSystem();
                    if (this$system == null) {
                        if (other$system == null) {
                            break systemEqual;
                        }
                    } else if (this$system.equals(other$system)) {
                        break systemEqual;
                    }

                    return false;
                }

                nodeIdEqual: {
                    Object this$nodeId = this.getNodeId();
                    Object other$nodeId = other.getNodeId();
                    if (this$nodeId == null) {
                        if (other$nodeId == null) {
                            break nodeIdEqual;
                        }
                    } else if (this$nodeId.equals(other$nodeId)) {
                        break nodeIdEqual;
                    }

                    return false;
                }

                // Applies the same null-safe test without a label: it returns false when exactly
                // one side is null or the values differ.
                Object this$factName = this.getFactName();
                Object other$factName = other.getFactName();
                if (this$factName == null) {
                    if (other$factName != null) {
                        return false;
                    }
                } else if (!this$factName.equals(other$factName)) {
                    return false;
                }

                simpleFactNameEqual: {
                    Object this$simpleFactName = this.getSimpleFactName();
                    Object other$simpleFactName = other.getSimpleFactName();
                    if (this$simpleFactName == null) {
                        if (other$simpleFactName == null) {
                            break simpleFactNameEqual;
                        }
                    } else if (this$simpleFactName.equals(other$simpleFactName)) {
                        break simpleFactNameEqual;
                    }

                    return false;
                }

                Object this$nameRu = this.getNameRu();
                Object other$nameRu = other.getNameRu();
                if (this$nameRu == null) {
                    if (other$nameRu != null) {
                        return false;
                    }
                } else if (!this$nameRu.equals(other$nameRu)) {
                    return false;
                }

                nodeNameEqual: {
                    Object this$nodeName = this.getNodeName();
                    Object other$nodeName = other.getNodeName();
                    if (this$nodeName == null) {
                        if (other$nodeName == null) {
                            break nodeNameEqual;
                        }
                    } else if (this$nodeName.equals(other$nodeName)) {
                        break nodeNameEqual;
                    }

                    return false;
                }

                Object this$type = this.getType();
                Object other$type = other.getType();
                if (this$type == null) {
                    if (other$type != null) {
                        return false;
                    }
                } else if (!this$type.equals(other$type)) {
                    return false;
                }

                factValueEqual: {
                    Object this$factValue = this.getFactValue();
                    Object other$factValue = other.getFactValue();
                    if (this$factValue == null) {
                        if (other$factValue == null) {
                            break factValueEqual;
                        }
                    } else if (this$factValue.equals(other$factValue)) {
                        break factValueEqual;
                    }

                    return false;
                }

                Object this$factConfigId = this.getFactConfigId();
                Object other$factConfigId = other.getFactConfigId();
                if (this$factConfigId == null) {
                    if (other$factConfigId != null) {
                        return false;
                    }
                } else if (!this$factConfigId.equals(other$factConfigId)) {
                    return false;
                }

                Object this$environmentId = this.getEnvironmentId();
                Object other$environmentId = other.getEnvironmentId();
                if (this$environmentId == null) {
                    if (other$environmentId != null) {
                        return false;
                    }
                } else if (!this$environmentId.equals(other$environmentId)) {
                    return false;
                }

                // Date.equals compares millisecond instants, so two separately created dates for
                // the same moment are equal.
                Object this$updateTime = this.getUpdateTime();
                Object other$updateTime = other.getUpdateTime();
                if (this$updateTime == null) {
                    if (other$updateTime != null) {
                        return false;
                    }
                } else if (!this$updateTime.equals(other$updateTime)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Returns true for any PuppetFactDto, including subclasses, unless a subclass overrides it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PuppetFactDto;
    }

    /**
     * Folds in the same eleven properties that equals compares, so equal objects always hash
     * alike.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $system = this.getSystem();
        // Each step multiplies by 59 and adds the property's hash, or 43 for null. With every
        // property null the value goes 1*59+43 = 102, then 102*59+43 = 6061, and so on, wrapping
        // around on int overflow without error.
        int result1 = result * 59 + ($system == null ? 43 : $system.hashCode());
        Object $nodeId = this.getNodeId();
        result1 = result1 * 59 + ($nodeId == null ? 43 : $nodeId.hashCode());
        Object $factName = this.getFactName();
        result1 = result1 * 59 + ($factName == null ? 43 : $factName.hashCode());
        Object $simpleFactName = this.getSimpleFactName();
        result1 = result1 * 59 + ($simpleFactName == null ? 43 : $simpleFactName.hashCode());
        Object $nameRu = this.getNameRu();
        result1 = result1 * 59 + ($nameRu == null ? 43 : $nameRu.hashCode());
        Object $nodeName = this.getNodeName();
        result1 = result1 * 59 + ($nodeName == null ? 43 : $nodeName.hashCode());
        Object $type = this.getType();
        result1 = result1 * 59 + ($type == null ? 43 : $type.hashCode());
        Object $factValue = this.getFactValue();
        result1 = result1 * 59 + ($factValue == null ? 43 : $factValue.hashCode());
        Object $factConfigId = this.getFactConfigId();
        result1 = result1 * 59 + ($factConfigId == null ? 43 : $factConfigId.hashCode());
        Object $environmentId = this.getEnvironmentId();
        result1 = result1 * 59 + ($environmentId == null ? 43 : $environmentId.hashCode());
        Object $updateTime = this.getUpdateTime();
        result1 = result1 * 59 + ($updateTime == null ? 43 : $updateTime.hashCode());
        return result1;
    }
}
