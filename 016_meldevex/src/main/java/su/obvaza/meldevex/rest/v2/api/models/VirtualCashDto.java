/*
 * Describes a virtual cash node as a data object that extends CashDto with container, Docker
 * engine, database and port settings, and marks itself as a VIRTUALCASH tree object in its
 * constructor. Static sets of field names are built once when the class loads, each merging this
 * class's own names with the matching set from CashDto. updateFields takes names from those sets
 * and copies only the named values from an edited object onto a reference object. Names it does
 * not recognise are handed to CashDto's version.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashing use only the superclass result plus members marked for inclusion, and no
 * member here is marked, so two objects differing only in these fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = true, onlyExplicitlyIncluded = true)
public class VirtualCashDto extends CashDto {

    @Schema
    @ApiModelProperty("")
    private String containerId = null;

    /**
     * Only an upper bound is enforced: 100 passes and 101 fails, while null and negative values
     * are not rejected by this constraint.
     */
    @Schema
    @Max(100)
    @ApiModelProperty("")
    private Integer loadWeight = null;

    /**
     * Defaults to true, like isNeedToDeploy. Both names are in fields but absent from
     * updatedFields and multiUpdatedFields, so updateFields can copy them while those two sets do
     * not list them.
     */
    @Schema
    @ApiModelProperty("")
    private Boolean isNeedToRestart = true;

    @Schema
    @ApiModelProperty("")
    private Boolean isNeedToDeploy = true;

    @Schema
    @Valid
    @ApiModelProperty("")
    private DockerEngineDto dockerEngine = null;

    @Schema
    @ApiModelProperty("")
    private Boolean serverDb = false;

    @Schema
    @Valid
    @ApiModelProperty("")
    private TypeDBVposDto catalogFactoryDb = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private TypeDBVposDto discountDb = null;

    @Schema
    @ApiModelProperty("")
    private Integer syncPort = null;

    @Schema
    @ApiModelProperty("")
    private Integer sshPort = null;

    @Schema
    @ApiModelProperty("")
    private Integer restPort = null;

    @Schema
    @ApiModelProperty("")
    private Integer discountUnloadPort = null;

    @Schema
    @ApiModelProperty("")
    private Boolean onlyForLoyaltyCheck = false;

    /**
     * The tree object type is set after the CashDto constructor runs, so this value is what a new
     * instance carries.
     */
    public VirtualCashDto() {
        super();
        setTreeObjectType(TreeObjectTypeDto.VIRTUALCASH);
    }
    /**
     * Immutable one-element set; unlike the other name sets, it is not merged with anything from
     * CashDto.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    /**
     * Builds the full set of accepted names: the thirteen declared here plus every name in
     * CashDto.fields. Reading CashDto.fields first triggers CashDto's static initialisation.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("containerId",
            "loadWeight",
            "isNeedToRestart",
            "isNeedToDeploy",
            "dockerEngine",
            "serverDb",
            "catalogFactoryDb",
            "discountDb",
            "syncPort",
            "sshPort",
            "restPort",
            "discountUnloadPort",
            "onlyForLoyaltyCheck"
        ));

        preparedFields.addAll(CashDto.fields);
        return preparedFields;
    }
    /**
     * checkAllFieldsAllowedInModel tests edit lists against this set, so a name missing here is
     * rejected by the public updateFields.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    /**
     * Same as fields minus isNeedToRestart and isNeedToDeploy, merged with CashDto.updatedFields.
     */
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "containerId",
            "loadWeight",
            "dockerEngine",
            "serverDb",
            "catalogFactoryDb",
            "discountDb",
            "syncPort",
            "sshPort",
            "restPort",
            "discountUnloadPort",
            "onlyForLoyaltyCheck"
        ));

        updatedFields.addAll(CashDto.updatedFields);
        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    /**
     * Adds no names of its own, so the result equals CashDto.referencedFields.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(

        ));

        referencedFields.addAll(CashDto.referencedFields);
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Lists the same eleven names as updatedFields, merged with CashDto.multiUpdatedFields.
     */
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "containerId",
            "loadWeight",
            "dockerEngine",
            "serverDb",
            "catalogFactoryDb",
            "discountDb",
            "syncPort",
            "sshPort",
            "restPort",
            "discountUnloadPort",
            "onlyForLoyaltyCheck"
        ));

        multiUpdatedFields.addAll(CashDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Each fluent setter assigns one field and returns this so calls can be chained, such as new
     * VirtualCashDto().sshPort(22).restPort(8080).
     */
    public VirtualCashDto containerId(String containerId) {
        this.containerId = containerId;
        return this;
    }

    public VirtualCashDto loadWeight(Integer loadWeight) {
        this.loadWeight = loadWeight;
        return this;
    }

    public VirtualCashDto dockerEngine(DockerEngineDto dockerEngine) {
        this.dockerEngine = dockerEngine;
        return this;
    }

    public VirtualCashDto serverDb(Boolean serverDb) {
        this.serverDb = serverDb;
        return this;
    }

    public VirtualCashDto catalogFactoryDb(TypeDBVposDto catalogFactoryDb) {
        this.catalogFactoryDb = catalogFactoryDb;
        return this;
    }

    public VirtualCashDto discountDb(TypeDBVposDto discountDb) {
        this.discountDb = discountDb;
        return this;
    }

    public VirtualCashDto syncPort(Integer syncPort) {
        this.syncPort = syncPort;
        return this;
    }

    public VirtualCashDto sshPort(Integer sshPort) {
        this.sshPort = sshPort;
        return this;
    }

    public VirtualCashDto restPort(Integer restPort) {
        this.restPort = restPort;
        return this;
    }

    public VirtualCashDto discountUnloadPort(Integer discountUnloadPort) {
        this.discountUnloadPort = discountUnloadPort;
        return this;
    }

    public VirtualCashDto onlyForLoyaltyCheck(Boolean onlyForLoyaltyCheck) {
        this.onlyForLoyaltyCheck = onlyForLoyaltyCheck;
        return this;
    }
    /**
     * Public entry point that always validates the name list before copying.
     */
    public static VirtualCashDto updateFields(VirtualCashDto etalonVirtualCashDto, VirtualCashDto editedVirtualCashDto, List<String> fields){
        return updateFields(etalonVirtualCashDto, editedVirtualCashDto, fields, true);
    }
    /**
     * Copies the named values from editedVirtualCashDto onto etalonVirtualCashDto in place. With
     * checkFields false, no name is rejected up front.
     */
    protected static VirtualCashDto updateFields(VirtualCashDto etalonVirtualCashDto, VirtualCashDto editedVirtualCashDto, List<String> fields, boolean checkFields) {
        // Example: ["sshPort", "unknown"] fails containsAll because "unknown" is absent from
        // fields, so the call throws before anything is copied. An empty list passes and changes
        // nothing.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Names are applied in list order; a repeated name copies the same value again with no
        // further effect.
        for (String field : fields) {
            switch (field) {
                case "containerId":
                    etalonVirtualCashDto.setContainerId(editedVirtualCashDto.getContainerId());
                    break;
                case "loadWeight":
                    etalonVirtualCashDto.setLoadWeight(editedVirtualCashDto.getLoadWeight());
                    break;
                case "isNeedToRestart":
                    etalonVirtualCashDto.setIsNeedToRestart(editedVirtualCashDto.getIsNeedToRestart());
                    break;
                case "isNeedToDeploy":
                    etalonVirtualCashDto.setIsNeedToDeploy(editedVirtualCashDto.getIsNeedToDeploy());
                    break;
                case "dockerEngine":
                    etalonVirtualCashDto.setDockerEngine(editedVirtualCashDto.getDockerEngine());
                    break;
                case "serverDb":
                    etalonVirtualCashDto.setServerDb(editedVirtualCashDto.getServerDb());
                    break;
                case "catalogFactoryDb":
                    etalonVirtualCashDto.setCatalogFactoryDb(editedVirtualCashDto.getCatalogFactoryDb());
                    break;
                case "discountDb":
                    etalonVirtualCashDto.setDiscountDb(editedVirtualCashDto.getDiscountDb());
                    break;
                case "syncPort":
                    etalonVirtualCashDto.setSyncPort(editedVirtualCashDto.getSyncPort());
                    break;
                case "sshPort":
                    etalonVirtualCashDto.setSshPort(editedVirtualCashDto.getSshPort());
                    break;
                case "restPort":
                    etalonVirtualCashDto.setRestPort(editedVirtualCashDto.getRestPort());
                    break;
                case "discountUnloadPort":
                    etalonVirtualCashDto.setDiscountUnloadPort(editedVirtualCashDto.getDiscountUnloadPort());
                    break;
                case "onlyForLoyaltyCheck":
                    etalonVirtualCashDto.setOnlyForLoyaltyCheck(editedVirtualCashDto.getOnlyForLoyaltyCheck());
                    break;
                // Any name not handled above is passed on by handing CashDto's four-argument
                // version the whole list, not just this one name, with checking off.
                default:
                    CashDto.updateFields(etalonVirtualCashDto, editedVirtualCashDto, fields, false);
                    break;
            }
        }
        // Returns the same reference object it was given, now modified.
        return etalonVirtualCashDto;
    }
    /**
     * True when every name in editFields is in fields, including when editFields is empty.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
