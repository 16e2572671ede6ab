/*
 * Models an unload element as a REST object: a textual id, a description, an optional cluster id,
 * a list of unloader names, a required nested type, an optional nested road type, and several
 * Boolean switches. As in the other models, static name sets built at class load define which
 * properties a partial edit may name. updateFields checks a list of names against fields and then
 * copies those properties from an edited instance onto a reference instance, which it returns. The
 * id property is the identifier reported by getIdentifier, and it is left out of the
 * multiUpdatedFields set.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all eleven properties;
 * updateFields goes through those accessors.
 */
@Data
public class UnloadElementDto implements ObjectWithId{

    /**
     * Allows only ASCII letters, digits, hyphen and underscore, with no spaces at either end:
     * "unit_01-a" matches, "unit 01" does not.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp="^(?! )[A-Za-z0-9-_]*(?<! )$")
    @ApiModelProperty(value = "")
    private String id = null;
    /**
     * Any text with no space at the start or end; "Daily export" matches, " Daily export" does
     * not, and since the dot does not match line terminators a description spanning lines fails
     * too.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp="^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String description = null;
    @Schema
    @ApiModelProperty(value = "")
    private String clusterId = null;
    /**
     * Starts as an empty ArrayList so addUnloadersItem works on a new instance without a prior
     * setter call.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private List<String> unloaders = new ArrayList<>();
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private UnloadElementTypeDto type = null;
    /**
     * The only Boolean with a default: a newly built instance starts with true here, while every
     * other Boolean switch starts null.
     */
    @Schema
    @ApiModelProperty(value = "")
    private Boolean sendClear = true;
    @Schema
    @ApiModelProperty(value = "")
    private Boolean enrichmentFromGlobal = null;
    @Schema
    @ApiModelProperty(value = "")
    private Boolean enableEmptyDictionary = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private UnloadRoadTypeDto unloadRoadType = null;
    @Schema
    @ApiModelProperty(value = "")
    private Boolean launchEvent = null;
    @Schema
    @ApiModelProperty(value = "")
    private Boolean enableForIdleNodes = null;

    /**
     * Immutable and holds only id, unlike the mutable HashSets below.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.<String>builder()
            .add("id")
            .build();

    /**
     * Filled in textual order; the builder methods read no other static field, so fields is ready
     * before checkAllFieldsAllowedInModel can use it.
     */
    public final static Set<String> fields = preparedFields();
    public final static Set<String> updatedFields = updatedFields();
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();


    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "id",
                "description",
                "clusterId",
                "unloaders",
                "type",
                "sendClear",
                "enrichmentFromGlobal",
                "enableEmptyDictionary",
                "unloadRoadType",
                "launchEvent",
                "enableForIdleNodes"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "id",
                "description",
                "clusterId",
                "unloaders",
                "type",
                "sendClear",
                "enrichmentFromGlobal",
                "enableEmptyDictionary",
                "unloadRoadType",
                "launchEvent",
                "enableForIdleNodes"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();

        // Holds no names, so no property of this model belongs to it.
        referencedFields.addAll(Sets.newHashSet(

        ));
        return referencedFields;
    }

    /**
     * Same names as updatedFields except id, so this set of ten never names the identifier
     * property.
     */
    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "description",
                "clusterId",
                "unloaders",
                "type",
                "sendClear",
                "enrichmentFromGlobal",
                "enableEmptyDictionary",
                "unloadRoadType",
                "launchEvent",
                "enableForIdleNodes"
        ));
        return multiUpdatedFields;
    }

    /**
     * Returns the id string itself, or null while no id is set.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    /**
     * Fluent setters returning this for chaining, e.g. new
     * UnloadElementDto().id("e1").description("Export").
     */
    public UnloadElementDto id(String id) {
        this.id = id;
        return this;
    }

    public UnloadElementDto description(String description) {
        this.description = description;
        return this;
    }

    public UnloadElementDto clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public UnloadElementDto unloaders(List<String> unloaders) {
        this.unloaders = unloaders;
        return this;
    }

    /**
     * Needs unloaders to be non-null: after unloaders(null), or after updateFields copies a null
     * list, this call throws NullPointerException.
     */
    public UnloadElementDto addUnloadersItem(String unloadersItem) {
        this.unloaders.add(unloadersItem);
        return this;
    }

    public UnloadElementDto type(UnloadElementTypeDto type) {
        this.type = type;
        return this;
    }

    public UnloadElementDto sendClear(Boolean sendClear) {
        this.sendClear = sendClear;
        return this;
    }

    public UnloadElementDto enrichmentFromGlobal(Boolean enrichmentFromGlobal) {
        this.enrichmentFromGlobal = enrichmentFromGlobal;
        return this;
    }

    public UnloadElementDto enableEmptyDictionary(Boolean enableEmptyDictionary) {
        this.enableEmptyDictionary = enableEmptyDictionary;
        return this;
    }

    public UnloadElementDto unloadRoadType(UnloadRoadTypeDto unloadRoadType) {
        this.unloadRoadType = unloadRoadType;
        return this;
    }

    public UnloadElementDto launchEvent(Boolean launchEvent) {
        this.launchEvent = launchEvent;
        return this;
    }

    public UnloadElementDto enableForIdleNodes(Boolean enableForIdleNodes) {
        this.enableForIdleNodes = enableForIdleNodes;
        return this;
    }

    public static UnloadElementDto updateFields(UnloadElementDto etalonUnloadElementDto, UnloadElementDto editedUnloadElementDto, List<String> fields) {
        return updateFields(etalonUnloadElementDto, editedUnloadElementDto, fields, true);
    }

    /**
     * Names are checked before the null test, so an unknown name throws even when the edited
     * instance is null. Listed properties are copied as is, including nulls, so listing clusterId
     * while the edited value is null clears it on the reference. Only listed names change
     * anything; the reference is changed in place and returned.
     */
    protected static UnloadElementDto updateFields(UnloadElementDto etalonUnloadElementDto, UnloadElementDto editedUnloadElementDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        if (editedUnloadElementDto == null) {
            return etalonUnloadElementDto;
        }
        for (String field : fields) {
            // No default branch: with checkFields false, unknown names are skipped, while a null
            // entry throws NullPointerException from the switch on a String.
            switch (field) {
                case "id":
                    etalonUnloadElementDto.setId(editedUnloadElementDto.getId());
                    break;
                case "description":
                    etalonUnloadElementDto.setDescription(editedUnloadElementDto.getDescription());
                    break;
                case "clusterId":
                    etalonUnloadElementDto.setClusterId(editedUnloadElementDto.getClusterId());
                    break;
                // The setter stores the list reference, so afterwards both instances share one
                // list and addUnloadersItem on either changes both; type and unloadRoadType are
                // likewise shared objects.
                case "unloaders":
                    etalonUnloadElementDto.setUnloaders(editedUnloadElementDto.getUnloaders());
                    break;
                case "type":
                    etalonUnloadElementDto.setType(editedUnloadElementDto.getType());
                    break;
                case "sendClear":
                    etalonUnloadElementDto.setSendClear(editedUnloadElementDto.getSendClear());
                    break;
                case "enrichmentFromGlobal":
                    etalonUnloadElementDto.setEnrichmentFromGlobal(editedUnloadElementDto.getEnrichmentFromGlobal());
                    break;
                case "enableEmptyDictionary":
                    etalonUnloadElementDto.setEnableEmptyDictionary(editedUnloadElementDto.getEnableEmptyDictionary());
                    break;
                case "unloadRoadType":
                    etalonUnloadElementDto.setUnloadRoadType(editedUnloadElementDto.getUnloadRoadType());
                    break;
                case "launchEvent":
                    etalonUnloadElementDto.setLaunchEvent(editedUnloadElementDto.getLaunchEvent());
                    break;
                case "enableForIdleNodes":
                    etalonUnloadElementDto.setEnableForIdleNodes(editedUnloadElementDto.getEnableForIdleNodes());
                    break;
            }
        }
        return etalonUnloadElementDto;
    }

    /**
     * True only when every name is in fields: [id, type] passes, [id, size] fails, an empty list
     * passes, and a null entry fails because the HashSet holds no null.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
