/*
 * Describes a price printer as an endpoint with an optional address string and a required printer
 * type. It also keeps static sets of field names that govern which properties a partial edit may
 * touch. Each set merges this class's own names with the matching set of EndpointDto. updateFields
 * checks the requested names against the merged fields set, then copies each listed property from
 * the edited object onto the etalon object, handing names it does not own to EndpointDto.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class PricePrinterDto extends EndpointDto  {
    @Schema()
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @Size(max = 32)
    @ApiModelProperty(value = "")
    private String ip = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private PricePrinterTypeDto type = null;

    /**
     * These sets are built in declaration order when the class loads; EndpointDto is initialised
     * first as the superclass, so its sets are ready when the helpers below read them. Only
     * listUniqueFields is immutable; the others are plain HashSets.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("ip", "code");
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    public PricePrinterDto() {// No parameters
        // Stamps each new instance with the PRICEPRINTER tree object type through the inherited
        // setter, so a freshly built object already carries it.
        this.setTreeObjectType(TreeObjectTypeDto.PRICEPRINTER);
    }

    /**
     * Adds ip and type to the parent's names; checkAllFieldsAllowedInModel tests against this
     * result, so a name known only to EndpointDto still passes here.
     */
    private static Set<String> preparedFields() {
        //Инициализация множества полей с наименованиями полей, которые могут быть присвоены в методах сеттерах/геттерах экземпляра класса.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "ip",
                "type"
        ));
        preparedFields.addAll(EndpointDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "ip",
                "type"
        ));
        updatedFields.addAll(EndpointDto.updatedFields);
        return updatedFields;
    }

    /**
     * No own names are added, so the result holds exactly the names in
     * EndpointDto.referencedFields.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(

        ));
        referencedFields.addAll(EndpointDto.referencedFields);
        return referencedFields;
    }

    /**
     * Only type is added here, so ip is absent from this set while type is present, next to
     * whatever the parent set holds.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "type"
        ));
        multiUpdatedFields.addAll(EndpointDto.multiUpdatedFields);
        return multiUpdatedFields;
    }


    public PricePrinterDto ip(String ip) {
        this.ip = ip;
        return this;
    }

    public PricePrinterDto type(PricePrinterTypeDto type) {
        this.type = type;
        return this;
    }

    public static PricePrinterDto updateFields(PricePrinterDto etalonPricePrinterDto, PricePrinterDto editedPricePrinterDto, List<String> fields) {
        return updateFields(etalonPricePrinterDto, editedPricePrinterDto, fields, true);
    }

    /**
     * Mutates and returns etalonPricePrinterDto, and an empty list returns it unchanged.
     * Validation runs once before any copy, so one unknown name throws and leaves the etalon
     * untouched. A name other than ip or type sends the whole list to EndpointDto's copy with
     * checking off. With ["ip", X], where X is a parent field, ip is copied here and the full list
     * goes to the parent when X is reached.
     */
    protected static PricePrinterDto updateFields(PricePrinterDto etalonPricePrinterDto, PricePrinterDto editedPricePrinterDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
                case "ip":
                    etalonPricePrinterDto.setIp(editedPricePrinterDto.getIp());
                    break;
                case "type":
                    etalonPricePrinterDto.setType(editedPricePrinterDto.getType());
                    break;
                default:
                    EndpointDto.updateFields(etalonPricePrinterDto, editedPricePrinterDto, fields, false);
                    break;
            }
        }
        return etalonPricePrinterDto;
    }

    /**
     * Uses this class's merged fields set, not the list parameter of updateFields. Returns true
     * for an empty list and false if any entry, null included, is missing from the set.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        //Метод проверки, позволяет ли модель работать с переданными полями
        return (fields.containsAll(editFields));
    }

    public String getIp() {
        return ip;
    }

    public PricePrinterTypeDto getType() {
        return type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setType(PricePrinterTypeDto type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PricePrinterDto(ip=" + getIp() + ", type=" + getType() + ")";
    }

    /**
     * Equality is decided by the type checks and super.equals alone; ip and type take no part in
     * it.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PricePrinterDto)) return false;
        final PricePrinterDto other = (PricePrinterDto) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain PricePrinterDto,
        // so both directions of equals agree.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof PricePrinterDto;
    }

    @Override
    public int hashCode() {
        // Returns the superclass hash unchanged, which stays consistent with equals above because
        // ip and type are left out there too.
        int result = super.hashCode();
        return result;
    }
}
