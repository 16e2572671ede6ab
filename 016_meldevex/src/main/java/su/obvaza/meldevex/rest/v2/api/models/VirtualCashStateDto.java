/*
 * Holds a runtime snapshot of a virtual cash node: its id, status, RAM figures, CPU usage, load
 * weight, whether it runs in a Docker container and the loyalty-check flag. It has no superclass,
 * so its static name sets contain only its own eight names. updateFields copies selected values
 * from an edited snapshot onto a reference snapshot after checking the names against fields.
 * fields, updatedFields and multiUpdatedFields hold the same eight names, referencedFields is
 * empty and no field is marked unique.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Unlike VirtualCashDto, equality and hashing here compare all eight instance fields.
 */
@Data
@EqualsAndHashCode
public class VirtualCashStateDto {

    @Schema
    @ApiModelProperty("")
    private String id = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private VirtualCashStateStatusDto status = null;

    /**
     * RAM values are BigDecimal while cpuUsage is a String, so CPU usage is stored in whatever
     * text form the sender supplies.
     */
    @Schema
    @Valid
    @ApiModelProperty("")
    private java.math.BigDecimal ramUsage = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private java.math.BigDecimal totalRam = null;

    @Schema
    @ApiModelProperty("")
    private String cpuUsage = null;

    @Schema
    @ApiModelProperty("")
    private Integer loadWeight = null;

    @Schema
    @ApiModelProperty("")
    private Boolean isDockerContainer = null;

    @Schema
    @ApiModelProperty("")
    private Boolean onlyForLoyaltyCheck = null;

    /**
     * Leaves every field null; unlike VirtualCashDto, no field has a non-null default.
     */
    public VirtualCashStateDto() {
    }
    /**
     * Empty immutable set: no field of this type is marked unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Nothing is merged from another class, so this set is exactly the eight names listed.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id",
            "status",
            "ramUsage",
            "totalRam",
            "cpuUsage",
            "loadWeight",
            "isDockerContainer",
            "onlyForLoyaltyCheck"
        ));

                return preparedFields;
    }
    public static final Set<String> fields = preparedFields();

    /**
     * Identical in content to fields, so every accepted name is also an updatable name.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "id",
            "status",
            "ramUsage",
            "totalRam",
            "cpuUsage",
            "loadWeight",
            "isDockerContainer",
            "onlyForLoyaltyCheck"
        ));

                return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    /**
     * No name is added, so the result is an empty mutable set.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(

        ));

                return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Again the same eight names as fields.
     */
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "id",
            "status",
            "ramUsage",
            "totalRam",
            "cpuUsage",
            "loadWeight",
            "isDockerContainer",
            "onlyForLoyaltyCheck"
        ));

                return multiUpdatedFields;
    }

    /**
     * Fluent setters assign one field and return this for chaining, such as new
     * VirtualCashStateDto().id("a").loadWeight(5).
     */
    public VirtualCashStateDto id(String id) {
        this.id = id;
        return this;
    }

    public VirtualCashStateDto status(VirtualCashStateStatusDto status) {
        this.status = status;
        return this;
    }

    public VirtualCashStateDto ramUsage(BigDecimal ramUsage) {
        this.ramUsage = ramUsage;
        return this;
    }

    public VirtualCashStateDto totalRam(BigDecimal totalRam) {
        this.totalRam = totalRam;
        return this;
    }

    public VirtualCashStateDto cpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
        return this;
    }

    public VirtualCashStateDto loadWeight(Integer loadWeight) {
        this.loadWeight = loadWeight;
        return this;
    }

    public VirtualCashStateDto isDockerContainer(Boolean isDockerContainer) {
        this.isDockerContainer = isDockerContainer;
        return this;
    }

    public VirtualCashStateDto onlyForLoyaltyCheck(Boolean onlyForLoyaltyCheck) {
        this.onlyForLoyaltyCheck = onlyForLoyaltyCheck;
        return this;
    }
    /**
     * Public entry point; it always checks the names first, so an unknown name throws
     * IllegalArgumentException.
     */
    public static VirtualCashStateDto updateFields(VirtualCashStateDto etalonVirtualCashStateDto, VirtualCashStateDto editedVirtualCashStateDto, List<String> fields){
        return updateFields(etalonVirtualCashStateDto, editedVirtualCashStateDto, fields, true);
    }
    /**
     * Overwrites the named fields of etalonVirtualCashStateDto with values from
     * editedVirtualCashStateDto, including null values.
     */
    protected static VirtualCashStateDto updateFields(VirtualCashStateDto etalonVirtualCashStateDto, VirtualCashStateDto editedVirtualCashStateDto, List<String> fields, boolean checkFields) {
        // Example: ["status", "ramUsage"] passes and copies two fields; ["status", "disk"] throws
        // before any copy.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonVirtualCashStateDto.setId(editedVirtualCashStateDto.getId());
                    break;
                case "status":
                    etalonVirtualCashStateDto.setStatus(editedVirtualCashStateDto.getStatus());
                    break;
                case "ramUsage":
                    etalonVirtualCashStateDto.setRamUsage(editedVirtualCashStateDto.getRamUsage());
                    break;
                case "totalRam":
                    etalonVirtualCashStateDto.setTotalRam(editedVirtualCashStateDto.getTotalRam());
                    break;
                case "cpuUsage":
                    etalonVirtualCashStateDto.setCpuUsage(editedVirtualCashStateDto.getCpuUsage());
                    break;
                case "loadWeight":
                    etalonVirtualCashStateDto.setLoadWeight(editedVirtualCashStateDto.getLoadWeight());
                    break;
                case "isDockerContainer":
                    etalonVirtualCashStateDto.setIsDockerContainer(editedVirtualCashStateDto.getIsDockerContainer());
                    break;
                case "onlyForLoyaltyCheck":
                    etalonVirtualCashStateDto.setOnlyForLoyaltyCheck(editedVirtualCashStateDto.getOnlyForLoyaltyCheck());
                    break;
                // With no superclass to delegate to, an unmatched name is skipped. This is reached
                // only when checkFields is false, since the check otherwise rejects such names
                // first.
                default:
                                        break;
            }
        }
        // The same instance passed in is returned, now updated.
        return etalonVirtualCashStateDto;
    }
    /**
     * An empty list returns true, so updateFields with no names leaves the object unchanged.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
