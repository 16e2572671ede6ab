/*
 * Describes a container engine reached at an IP address, with an inclusive range of ports. Bean
 * Validation annotations require ip and both port bounds, and each bound must lie between 1 and
 * 65535. getIdentifier exposes id through ObjectWithId. updateFields copies the named properties
 * from an edited instance onto an etalon instance, but only after it has checked every name
 * against the static fields whitelist. The other static sets (updatedFields, multiUpdatedFields,
 * referencedFields) are built alongside fields but are not read in this class.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@lombok.Data
@lombok.ToString
@lombok.EqualsAndHashCode
public class DockerEngineDto implements ObjectWithId  {

    
    /**
     * Optional in the schema, unlike ip and the port bounds, so a new engine can be described
     * before it has an id.
     */
    @Schema
    @ApiModelProperty("")
    private String id = null;

    
    @Schema(required = true)
    @NotNull

    @ApiModelProperty("")
    private String ip = null;

    
    @Schema(required = true)
    @NotNull
        @Min( 1L)
        @Max( 65535L)

    @ApiModelProperty("")
    private Integer portRangeStart = null;

    
    /**
     * The same 1..65535 bounds as portRangeStart, checked independently of it.
     */
    @Schema(required = true)
    @NotNull
        @Min( 1L)
        @Max( 65535L)

    @ApiModelProperty("")
    private Integer portRangeEnd = null;

    /**
     * Marks ip as the only property listed as unique for this type.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(        "ip"        );
    /**
     * Initialized before any static method runs, which checkAllFieldsAllowedInModel depends on.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "id",
            "ip",
            "portRangeStart",
            "portRangeEnd"        ));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "id",
            "ip",
            "portRangeStart",
            "portRangeEnd"        ));
        return updatedFields;
    }

    /**
     * Always empty, since none of the four properties is listed as a reference to another model.
     */
    private static Set<String> referencedFields(){
        Set referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "id",
            "ip",
            "portRangeStart",
            "portRangeEnd"        ));
        return multiUpdatedFields;
    }

    public DockerEngineDto id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Satisfies ObjectWithId and returns the String id boxed as Object, or null when no id is set.
     */
    @Override
    public Object getIdentifier() {
        return this.id == null ? null : this.id;
    }

    public DockerEngineDto ip(String ip) {
        this.ip = ip;
        return this;
    }

    public DockerEngineDto portRangeStart(Integer portRangeStart) {
        this.portRangeStart = portRangeStart;
        return this;
    }

    public DockerEngineDto portRangeEnd(Integer portRangeEnd) {
        this.portRangeEnd = portRangeEnd;
        return this;
    }


    /**
     * This public overload always turns the whitelist check on.
     */
    public static DockerEngineDto updateFields(
        DockerEngineDto etalonDockerEngineDto,
        DockerEngineDto editedDockerEngineDto,
        List<String> fields
    ){
        return  updateFields(etalonDockerEngineDto, editedDockerEngineDto, fields, true);
    }

    protected static DockerEngineDto updateFields(
        DockerEngineDto etalonDockerEngineDto,
        DockerEngineDto editedDockerEngineDto,
        List<String> fields, boolean checkFields
    ){
        // Validation covers the whole list before the loop, so a list that fails changes no field
        // at all.
        if (!checkFields || checkAllFieldsAllowedInModel(fields)) {
            for (String field : fields) {
                switch (field) {

                    // Listing id copies the identifier too, so the etalon can take on the edited
                    // object's identity.
                    case "id":
                        etalonDockerEngineDto.setId(editedDockerEngineDto.getId());
                        break;
                    case "ip":
                        etalonDockerEngineDto.setIp(editedDockerEngineDto.getIp());
                        break;
                    case "portRangeStart":
                        etalonDockerEngineDto.setPortRangeStart(editedDockerEngineDto.getPortRangeStart());
                        break;
                    case "portRangeEnd":
                        etalonDockerEngineDto.setPortRangeEnd(editedDockerEngineDto.getPortRangeEnd());
                        break;
                }
            }
        } else {
            // Thrown when any name is outside fields, e.g. ["port"].
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        return etalonDockerEngineDto;
    }

    /**
     * Duplicates and order do not matter to containsAll, and an empty list returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPortRangeStart() {
        return portRangeStart;
    }

    public Integer getPortRangeEnd() {
        return portRangeEnd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPortRangeStart(Integer portRangeStart) {
        this.portRangeStart = portRangeStart;
    }

    public void setPortRangeEnd(Integer portRangeEnd) {
        this.portRangeEnd = portRangeEnd;
    }
}
