/*
 * Describes a shop as a tree object that carries locality, address, excise details, coordinates,
 * opening hours, phones and lists of linked DTOs, with Bean Validation rules on several values.
 * Each static name set joins ShopDto's own property names to the matching TreeObjectDto set.
 * updateFields checks the requested names against the combined fields set, copies ShopDto's own
 * properties from the edited instance onto the etalon itself, and hands every other name to
 * TreeObjectDto.updateFields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * With onlyExplicitlyIncluded and no field marked for inclusion, none of ShopDto's own properties
 * affect equals or hashCode. Two shops compare by the superclass result alone, so they can be
 * equal even when their addresses differ.
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper=true, onlyExplicitlyIncluded=true)
public class ShopDto extends TreeObjectDto {

    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "code"
    );

    /**
     * Reading TreeObjectDto.fields here works because Java initialises the superclass's statics
     * before this class's. The inherited names are therefore already present when the union is
     * built.
     */
    public static final Set<String> fields = preparedFields();
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet(
            "locality"
            , "address"
            , "shopLabels"
            , "extendedOptions"
            , "dictExchangeTypes"
            , "structuralTags"
            , "organizationExcise"
            , "kppExcise"
            , "fsrarIdExcise"
            , "configTagsGroup"
            , "environmentId"
            , "vendor"
            , "openingTime"
            , "closingTime"
            , "latitude"
            , "longitude"
            , "type"
            , "schedule"
            , "phones"
            , "metroStations"
        );
        preparedFields.addAll(TreeObjectDto.fields);
        return preparedFields;
    }

    /**
     * ShopDto's own names here match those in fields one for one; only the set merged in from
     * TreeObjectDto differs.
     */
    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet(
            "locality"
            , "address"
            , "shopLabels"
            , "extendedOptions"
            , "dictExchangeTypes"
            , "structuralTags"
            , "organizationExcise"
            , "kppExcise"
            , "fsrarIdExcise"
            , "configTagsGroup"
            , "environmentId"
            , "vendor"
            , "openingTime"
            , "closingTime"
            , "latitude"
            , "longitude"
            , "type"
            , "schedule"
            , "phones"
            , "metroStations"
        );
        updatedFields.addAll(TreeObjectDto.updatedFields);
        return updatedFields;
    }

    /**
     * ShopDto's own names here are exactly its properties whose type is another DTO class or a
     * list of one; String, number and map properties are left out.
     */
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet(
            "locality"
            , "shopLabels"
            , "dictExchangeTypes"
            , "structuralTags"
            , "organizationExcise"
            , "configTagsGroup"
            , "vendor"
            , "type"
            , "metroStations"
        );
        referencedFields.addAll(TreeObjectDto.referencedFields);
        return referencedFields;
    }

    /**
     * Holds every own name from updatedFields except address.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet(
            "locality"
            , "shopLabels"
            , "extendedOptions"
            , "dictExchangeTypes"
            , "structuralTags"
            , "organizationExcise"
            , "kppExcise"
            , "fsrarIdExcise"
            , "configTagsGroup"
            , "environmentId"
            , "vendor"
            , "openingTime"
            , "closingTime"
            , "latitude"
            , "longitude"
            , "type"
            , "schedule"
            , "phones"
            , "metroStations"
        );
        multiUpdatedFields.addAll(TreeObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Every ShopDto built through this constructor starts with tree object type SHOP, so callers
     * need not set it.
     */
    public ShopDto() {
        super.setTreeObjectType(TreeObjectTypeDto.SHOP);
    }

    @Schema
    @Valid
    @ApiModelProperty("")
    private LocalityDto locality = null;

    @Schema
    @ApiModelProperty("")
    @Pattern(regexp = "^(?! ).*(?<! )$")
    private String address = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private List<ShopLabelDto> shopLabels = null;

    @Schema
    @ApiModelProperty("")
    private String extendedOptions = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private List<ExchangeTypeDto> dictExchangeTypes = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private List<StructuralTagDto> structuralTags = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private OrganizationDto organizationExcise = null;

    /**
     * The value must be exactly nine characters: four digits, two digits or capital letters, then
     * three digits. "7701AB001" matches; "7701ab001" fails.
     */
    @Schema
    @ApiModelProperty("")
    @Pattern(regexp = "^(?! )\\d{4}[\\dA-Z]{2}\\d{3}(?<! )$")
    @Size(max = 9)
    private String kppExcise = null;

    @Schema
    @ApiModelProperty("")
    private String fsrarIdExcise = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private ConfigTagsGroupDto configTagsGroup = null;

    @Schema
    @ApiModelProperty("")
    private String environmentId = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private VendorDto vendor = null;

    @Schema
    @ApiModelProperty("Время открытия магазина в формате Long")
    private Long openingTime = null;

    @Schema
    @ApiModelProperty("Время закрытия магазина в формате Long")
    private Long closingTime = null;

    /**
     * Both bounds are inclusive, so -90 and 90 are valid while 90.1 fails. Null passes; longitude
     * below works the same way with ±180.
     */
    @Schema
    @ApiModelProperty("Широта")
    @DecimalMin("-90")
    @DecimalMax("90")
    private Double latitude = null;

    @Schema
    @ApiModelProperty("Долгота")
    @DecimalMin("-180")
    @DecimalMax("180")
    private Double longitude = null;

    @Schema
    @ApiModelProperty("Тип точки обслуживания")
    @Valid
    private StructuralTagDto type = null;

    @Schema
    @ApiModelProperty("График работы")
    private String schedule = null;

    @Schema
    @ApiModelProperty("Телефоны магазина")
    private Map<String, String> phones = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private List<StructuralTagDto> metroStations = null;

    public ShopDto locality(LocalityDto locality) {
        this.locality = locality;
        return this;
    }

    public ShopDto address(String address) {
        this.address = address;
        return this;
    }

    public ShopDto shopLabels(List<ShopLabelDto> shopLabels) {
        this.shopLabels = shopLabels;
        return this;
    }

    /**
     * Creates the list on first use, so items can be added to a shop whose shopLabels was never
     * set. Later calls append to the same list, duplicates included.
     */
    public ShopDto addShopLabelsItem(ShopLabelDto shopLabelsItem) {
        if (this.shopLabels == null)
            this.shopLabels = Lists.<ShopLabelDto>newArrayList();
        this.shopLabels.add(shopLabelsItem);
        return this;
    }

    public ShopDto extendedOptions(String extendedOptions) {
        this.extendedOptions = extendedOptions;
        return this;
    }

    public ShopDto dictExchangeTypes(List<ExchangeTypeDto> dictExchangeTypes) {
        this.dictExchangeTypes = dictExchangeTypes;
        return this;
    }

    public ShopDto addDictExchangeTypesItem(ExchangeTypeDto dictExchangeTypesItem) {
        if (this.dictExchangeTypes == null)
            this.dictExchangeTypes = Lists.<ExchangeTypeDto>newArrayList();
        this.dictExchangeTypes.add(dictExchangeTypesItem);
        return this;
    }

    public ShopDto structuralTags(List<StructuralTagDto> structuralTags) {
        this.structuralTags = structuralTags;
        return this;
    }

    public ShopDto addStructuralTagsItem(StructuralTagDto structuralTagsItem) {
        if (this.structuralTags == null)
            this.structuralTags = Lists.<StructuralTagDto>newArrayList();
        this.structuralTags.add(structuralTagsItem);
        return this;
    }

    public ShopDto organizationExcise(OrganizationDto organizationExcise) {
        this.organizationExcise = organizationExcise;
        return this;
    }

    public ShopDto kppExcise(String kppExcise) {
        this.kppExcise = kppExcise;
        return this;
    }

    public ShopDto fsrarIdExcise(String fsrarIdExcise) {
        this.fsrarIdExcise = fsrarIdExcise;
        return this;
    }

    public ShopDto configTagsGroup(ConfigTagsGroupDto configTagsGroup) {
        this.configTagsGroup = configTagsGroup;
        return this;
    }

    public ShopDto environmentId(String environmentId) {
        this.environmentId = environmentId;
        return this;
    }

    public ShopDto vendor(VendorDto vendor) {
        this.vendor = vendor;
        return this;
    }

    public ShopDto openingTime(Long openingTime) {
        this.openingTime = openingTime;
        return this;
    }

    public ShopDto closingTime(Long closingTime) {
        this.closingTime = closingTime;
        return this;
    }

    public ShopDto latitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ShopDto longitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ShopDto type(StructuralTagDto type) {
        this.type = type;
        return this;
    }

    public ShopDto schedule(String schedule) {
        this.schedule = schedule;
        return this;
    }

    public ShopDto phones(Map<String, String> phones) {
        this.phones = phones;
        return this;
    }

    /**
     * Creates the HashMap on first use; putting an existing key replaces its earlier number.
     */
    public ShopDto putPhonesItem(String key, String phonesItem) {
        if (this.phones == null)
            this.phones = Maps.<String, String>newHashMap();
        this.phones.put(key, phonesItem);
        return this;
    }

    public ShopDto metroStations(List<StructuralTagDto> metroStations) {
        this.metroStations = metroStations;
        return this;
    }

    public ShopDto addMetroStationsItem(StructuralTagDto metroStationsItem) {
        if (this.metroStations == null)
            this.metroStations = Lists.<StructuralTagDto>newArrayList();
        this.metroStations.add(metroStationsItem);
        return this;
    }

    public static ShopDto updateFields(ShopDto etalonShopDto, ShopDto editedShopDto, List<String> fields) {
        return updateFields(etalonShopDto, editedShopDto, fields, true);
    }

    /**
     * With checkFields true, any name outside the combined fields set throws before the etalon is
     * touched. An empty list passes the check and returns the etalon as it was. If editedShopDto
     * is null, own properties are copied from the etalon onto itself and so stay the same.
     */
    protected static ShopDto updateFields(ShopDto etalonShopDto, ShopDto editedShopDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // values come from the edited object; without one the etalon keeps its own
        ShopDto source = editedShopDto != null ? editedShopDto : etalonShopDto;
            // Example: fields [address, latitude] with an edited address "Main 1" and latitude
            // 55.7 sets just those two on the etalon. A null edited value is copied as well and
            // clears the etalon's value.
            for (String field : fields) {
                switch (field) {
                    case "locality":
                        etalonShopDto.setLocality(source.getLocality());
                        break;
                    case "address":
                        etalonShopDto.setAddress(source.getAddress());
                        break;
                    case "shopLabels":
                        // The etalon is given the edited object's own list, so afterwards both
                        // instances share one list and adding to either changes both.
                        etalonShopDto.setShopLabels(source.getShopLabels());
                        break;
                    case "extendedOptions":
                        etalonShopDto.setExtendedOptions(source.getExtendedOptions());
                        break;
                    case "dictExchangeTypes":
                        etalonShopDto.setDictExchangeTypes(source.getDictExchangeTypes());
                        break;
                    case "structuralTags":
                        etalonShopDto.setStructuralTags(source.getStructuralTags());
                        break;
                    case "organizationExcise":
                        etalonShopDto.setOrganizationExcise(source.getOrganizationExcise());
                        break;
                    case "kppExcise":
                        etalonShopDto.setKppExcise(source.getKppExcise());
                        break;
                    case "fsrarIdExcise":
                        etalonShopDto.setFsrarIdExcise(source.getFsrarIdExcise());
                        break;
                    case "configTagsGroup":
                        etalonShopDto.setConfigTagsGroup(source.getConfigTagsGroup());
                        break;
                    case "environmentId":
                        etalonShopDto.setEnvironmentId(source.getEnvironmentId());
                        break;
                    case "vendor":
                        etalonShopDto.setVendor(source.getVendor());
                        break;
                    case "openingTime":
                        etalonShopDto.setOpeningTime(source.getOpeningTime());
                        break;
                    case "closingTime":
                        etalonShopDto.setClosingTime(source.getClosingTime());
                        break;
                    case "latitude":
                        etalonShopDto.setLatitude(source.getLatitude());
                        break;
                    case "longitude":
                        etalonShopDto.setLongitude(source.getLongitude());
                        break;
                    case "type":
                        etalonShopDto.setType(source.getType());
                        break;
                    case "schedule":
                        etalonShopDto.setSchedule(source.getSchedule());
                        break;
                    case "phones":
                        etalonShopDto.setPhones(source.getPhones());
                        break;
                    case "metroStations":
                        etalonShopDto.setMetroStations(source.getMetroStations());
                        break;
                    default:
                        // The whole list goes to the parent, together with editedShopDto as passed
                        // rather than source. Checking is switched off because the list was
                        // already checked here against the combined set and still contains
                        // ShopDto's own names. The call runs once for each name not matched above,
                        // so two inherited names mean two calls.
                        TreeObjectDto.updateFields(etalonShopDto, editedShopDto, fields, false);
                        break;
                }
            }
        return etalonShopDto;
    }

    /**
     * Checks against fields, which includes TreeObjectDto's names, so inherited names pass as
     * well.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
