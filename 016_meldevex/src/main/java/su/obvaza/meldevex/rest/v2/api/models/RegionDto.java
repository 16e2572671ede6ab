/*
 * Holds a map region (name, owning country id, centre coordinates and zoom level) with Bean
 * Validation limits on the values and chainable setters beside Lombok's accessors. Static name
 * sets list the known fields, the updatable ones and the unique one; used is in fields but absent
 * from updatedFields and multiUpdatedFields. updateFields copies selected fields from an edited
 * region onto a reference region after validating the names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class RegionDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    /**
     * The pattern refuses a name that starts or ends with a space, such as " North". A null name
     * passes, because Bean Validation treats null as valid for this constraint.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Поле, используемое для фильтрайции по признаку используемости локации в магазинах")
    private Boolean used = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор страны, к которой относится регион")
    private String countryId = null;

    /**
     * Both bounds are inclusive, so -90 and 90 are accepted. Longitude below follows the same rule
     * with -180 and 180.
     */
    @Schema
    @DecimalMin("-90")
    @DecimalMax("90")
    @ApiModelProperty(value = "Широта")
    private Double latitude = null;

    @Schema
    @DecimalMin("-180")
    @DecimalMax("180")
    @ApiModelProperty(value = "Долгота")
    private Double longitude = null;

    /**
     * When present, zoom must lie from 3 to 15 inclusive.
     */
    @Schema
    @Min(3)
    @Max(15)
    @ApiModelProperty(value = "Приближение на карте")
    private Integer zoom = null;

    /**
     * Only id is treated as the unique field of a region.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id","name","used","countryId","latitude","longitude","zoom"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id","name","countryId","latitude","longitude","zoom"));
        return updatedFields;
    }


    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }


    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id","name","countryId","latitude","longitude","zoom"));
        return multiUpdatedFields;
    }


    public RegionDto id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Yields id unchanged, or null when no id is set.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) return null;
        return   id;
    }
    public RegionDto name(String name) {
        this.name = name;
        return this;
    }

    public RegionDto countryId(String countryId) {
        this.countryId = countryId;
        return this;
    }

    public RegionDto latitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public RegionDto longitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public RegionDto zoom(Integer zoom) {
        this.zoom = zoom;
        return this;
    }


    public static RegionDto updateFields(RegionDto etalonRegionDto, RegionDto editedRegionDto, List<String> fields) {
        return updateFields(etalonRegionDto, editedRegionDto,fields,true);
    }

    /**
     * Names are checked against fields, not updatedFields, so "used" passes the check and is
     * copied by its case even though it is not in updatedFields. A null edited region returns the
     * reference untouched, but only after the check has run.
     */
    protected static RegionDto updateFields(RegionDto etalonRegionDto, RegionDto editedRegionDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        if (editedRegionDto == null) {
            return etalonRegionDto;
        }
        // Values are copied as is, nulls included. With fields ["latitude","zoom"] and an edited
        // zoom of null, the reference keeps its old longitude but loses its zoom. Copying does not
        // run the validation annotations.
        for(String field: fields){
          switch (field){
            case "id":
                etalonRegionDto.setId(editedRegionDto.getId());
                break;
            case "name":
                etalonRegionDto.setName(editedRegionDto.getName());
                break;
            case "used":
                etalonRegionDto.setUsed(editedRegionDto.getUsed());
                break;
            case "countryId":
                etalonRegionDto.setCountryId(editedRegionDto.getCountryId());
                break;
            case "latitude":
                etalonRegionDto.setLatitude(editedRegionDto.getLatitude());
                break;
            case "longitude":
                etalonRegionDto.setLongitude(editedRegionDto.getLongitude());
                break;
            case "zoom":
                etalonRegionDto.setZoom(editedRegionDto.getZoom());
                break;
          }
        }
        return etalonRegionDto;
    }

    /**
     * Returns true for an empty list, since any set contains all elements of an empty collection.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
 }
