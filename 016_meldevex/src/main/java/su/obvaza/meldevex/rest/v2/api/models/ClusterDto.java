/*
 * Describes a cluster as a mutable REST bean with seven properties, Bean Validation and Swagger
 * annotations, chainable setters and Lombok-generated accessors. Static name sets group the
 * properties: fields and updatedFields both hold all seven names, referencedFields holds only
 * unloadElements, and multiUpdatedFields holds all but id and name. updateFields copies chosen
 * properties from an edited copy onto a base object after checking the names against fields.
 * getIdentifier returns id as the object's key.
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
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates the getters and setters that updateFields calls, plus equals, hashCode and
 * toString over the instance fields; the static sets are not included.
 */
@Data
public class ClusterDto implements ObjectWithId {

    /**
     * Holds only id, the property that getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "id"
    );

    /**
     * checkAllFieldsAllowedInModel tests names against this set, so a new property needs its name
     * here as well as a case in updateFields, or it can never be copied through the checked path.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    /**
     * unloadElements is the one property here that holds nested DTOs.
     */
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "id",
            "name",
            "externalHostHttp",
            "externalPortHttp",
            "unloadElements",
            "puppetServerIp",
            "puppetServerPort"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "id",
            "name",
            "externalHostHttp",
            "externalPortHttp",
            "unloadElements",
            "puppetServerIp",
            "puppetServerPort"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
            "unloadElements"
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "externalHostHttp",
            "externalPortHttp",
            "unloadElements",
            "puppetServerIp",
            "puppetServerPort"
        ));
        return multiUpdatedFields;
    }
    
    /**
     * Get id
     **/
    @Schema(required = true)
    @NotNull()
    
    @ApiModelProperty(value = "")
    private String id = null;

    /**
     * Get name
     **/
    @Schema(required = true)
    @NotNull()
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String name = null;

    /**
     * Get externalHostHttp
     **/
    @Schema
    
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String externalHostHttp = null;

    /**
     * Get externalPortHttp
     * minimum: 1
     * maximum: 65535
     **/
    @Schema
    
    @ApiModelProperty(value = "")
    @Min(1L)
  @Max(65535L)
    private Integer externalPortHttp = null;

    /**
     * Get unloadElements
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private List<UnloadElementDto> unloadElements = null;

    /**
     * Get puppetServerIp
     **/
    @Schema
    
    @Pattern(regexp = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")
    @ApiModelProperty(value = "")
    private String puppetServerIp = null;

    /**
     * Get puppetServerPort
     * minimum: 1
     * maximum: 65535
     **/
    @Schema
    
    @ApiModelProperty(value = "")
    @Min(1L)
  @Max(65535L)
    private Integer puppetServerPort = null;

    public ClusterDto id(String id) {
        this.id = id;
        return this;
    }


    @Override
  public Object getIdentifier() {
    if (id == null) {
      return ((String) null);
    } else {
      return this.id;
    }
  }

    public ClusterDto name(String name) {
        this.name = name;
        return this;
    }


    public ClusterDto externalHostHttp(String externalHostHttp) {
        this.externalHostHttp = externalHostHttp;
        return this;
    }


    /**
     * The range 1 to 65535 applies only on validation, so 0 and 65536 fail and null passes.
     */
    public ClusterDto externalPortHttp(Integer externalPortHttp) {
        this.externalPortHttp = externalPortHttp;
        return this;
    }


    /**
     * Keeps the caller's list object, so later addUnloadElementsItem calls append to that same
     * list.
     */
    public ClusterDto unloadElements(List<UnloadElementDto> unloadElements) {
        this.unloadElements = unloadElements;
        return this;
    }

    /**
     * Creates an empty ArrayList on first use when the list is null, then appends the item as
     * given, including null.
     */
    public ClusterDto addUnloadElementsItem(UnloadElementDto unloadElementsItem) {
        if(this.unloadElements == null) {
            this.unloadElements = Lists.newArrayList();
        }
        this.unloadElements.add(unloadElementsItem);
        return this;
    }

    public ClusterDto puppetServerIp(String puppetServerIp) {
        this.puppetServerIp = puppetServerIp;
        return this;
    }


    public ClusterDto puppetServerPort(Integer puppetServerPort) {
        this.puppetServerPort = puppetServerPort;
        return this;
    }


    /**
     * The public overload always checks the names first.
     */
    public static ClusterDto updateFields(ClusterDto etalonClusterDto, ClusterDto editedClusterDto, List<String> fields) {
        return updateFields(etalonClusterDto, editedClusterDto, fields, true);
    }

    /**
     * Mutates and returns etalonClusterDto. For fields ["name"], only name is copied, and a null
     * in the edited object overwrites the base value. Names outside fields throw when checkFields
     * is true; when it is false, they match no case and are skipped. A duplicate name copies the
     * same value twice, and an empty list changes nothing.
     */
    protected static ClusterDto updateFields(ClusterDto etalonClusterDto, ClusterDto editedClusterDto, List<String> fields, boolean checkFields) {
        if(checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        for (String field : fields) {
            switch (field) {
                case "id" :
                    etalonClusterDto.setId(editedClusterDto.getId());
                    break;
                case "name" :
                    etalonClusterDto.setName(editedClusterDto.getName());
                    break;
                case "externalHostHttp" :
                    etalonClusterDto.setExternalHostHttp(editedClusterDto.getExternalHostHttp());
                    break;
                case "externalPortHttp" :
                    etalonClusterDto.setExternalPortHttp(editedClusterDto.getExternalPortHttp());
                    break;
                case "unloadElements" :
                    // Copies the list reference, so both objects then share one list, and an added
                    // item shows up in both.
                    etalonClusterDto.setUnloadElements(editedClusterDto.getUnloadElements());
                    break;
                case "puppetServerIp" :
                    etalonClusterDto.setPuppetServerIp(editedClusterDto.getPuppetServerIp());
                    break;
                case "puppetServerPort" :
                    etalonClusterDto.setPuppetServerPort(editedClusterDto.getPuppetServerPort());
                    break;
            }
        }
        return etalonClusterDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list passes, and matching is case-sensitive, so "ID" fails.
        return fields.containsAll(editFields);
    }
}
