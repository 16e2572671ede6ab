/*
 * Extends ConfigurableEndpointDto with an address string, a list of exchange types and an inited
 * flag, and tags every new instance with the MIDDLESERVER tree object type. Its static name sets
 * are the union of its own names and the matching sets of ConfigurableEndpointDto; Java
 * initializes the superclass first, so those parent sets are ready when these are built.
 * updateFields copies its own properties itself and hands each other name to the parent's
 * updateFields. Equality and hashing rest entirely on the inherited state.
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
import javax.validation.constraints.Pattern;

/**
 * Объект-представление Middle Server
 */
public class MiddleServerDto extends ConfigurableEndpointDto {
    /**
     * The pattern rejects a leading or trailing space while leaving inner text free; an empty
     * string and null both pass.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String ip;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private java.util.List<ExchangeTypeDto> dictExchangeTypes;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean inited;

    public MiddleServerDto() {
        setTreeObjectType(TreeObjectTypeDto.MIDDLESERVER);
    }

    /**
     * Unlike the other sets, this one is built directly and cannot be modified; code is not a
     * field declared in this class.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("ip", "code");

    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("ip", "dictExchangeTypes", "inited"));
        preparedFields.addAll(ConfigurableEndpointDto.fields);
        return preparedFields;
    }

    /**
     * inited is in fields but not in updatedFields, yet updateFields still copies it, because it
     * checks names against fields only.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("ip", "dictExchangeTypes"));
        updatedFields.addAll(ConfigurableEndpointDto.updatedFields);
        return updatedFields;
    }

    /**
     * dictExchangeTypes is the only own property marked as referenced and as multi-updated.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet("dictExchangeTypes"));
        referencedFields.addAll(ConfigurableEndpointDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("dictExchangeTypes"));
        multiUpdatedFields.addAll(ConfigurableEndpointDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    public MiddleServerDto ip(String ip) {
        this.ip = ip;
        return this;
    }

    public MiddleServerDto dictExchangeTypes(java.util.List<ExchangeTypeDto> dictExchangeTypes) {
        this.dictExchangeTypes = dictExchangeTypes;
        return this;
    }

    /**
     * The list is created on first add, so on a fresh object one call leaves dictExchangeTypes
     * with one element.
     */
    public MiddleServerDto addDictExchangeTypesItem(ExchangeTypeDto dictExchangeTypesItem) {
        if (this.dictExchangeTypes == null) {
            this.dictExchangeTypes = Lists.newArrayList();
        }
        this.dictExchangeTypes.add(dictExchangeTypesItem);
        return this;
    }

    public static MiddleServerDto updateFields(MiddleServerDto etalonMiddleServerDto, MiddleServerDto editedMiddleServerDto, List<String> fields) {
        return updateFields(etalonMiddleServerDto, editedMiddleServerDto, fields, true);
    }

    /**
     * Names are checked against the merged fields, so a list mixing own and inherited names
     * passes. The loop then copies ip, dictExchangeTypes and inited directly, and the reference
     * object itself is returned.
     */
    protected static MiddleServerDto updateFields(MiddleServerDto etalonMiddleServerDto, MiddleServerDto editedMiddleServerDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        for (String field : fields)
            do {
                switch (field) {
                    case "ip": {
                        etalonMiddleServerDto.setIp(editedMiddleServerDto.getIp());
                        break;
                    }
                    case "dictExchangeTypes": {
                        etalonMiddleServerDto.setDictExchangeTypes(editedMiddleServerDto.getDictExchangeTypes());
                        break;
                    }
                    case "inited": {
                        etalonMiddleServerDto.setInited(editedMiddleServerDto.getInited());
                        break;
                    }
                    // The parent routine gets the whole list with checkFields false, once for each
                    // name not handled above; for [ip, code, name] the loop sets ip and then calls
                    // it twice, each time over all three names.
                    default:{ ConfigurableEndpointDto.updateFields(etalonMiddleServerDto, editedMiddleServerDto, fields, false);}
                }
            } while (false);
        return etalonMiddleServerDto;
    }


    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return MiddleServerDto.fields.containsAll(editFields);
    }

    public String getIp() {
        return ip;
    }

    public java.util.List<ExchangeTypeDto> getDictExchangeTypes() {
        return dictExchangeTypes;
    }

    public Boolean getInited() {
        return inited;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDictExchangeTypes(java.util.List<ExchangeTypeDto> dictExchangeTypes) {
        this.dictExchangeTypes = dictExchangeTypes;
    }

    public void setInited(Boolean inited) {
        this.inited = inited;
    }

    @Override
    public String toString() {
        // Only the own properties are printed; inherited ones do not appear.
        return "MiddleServerDto(ip=" + getIp() + ", dictExchangeTypes=" + getDictExchangeTypes() + ", inited=" + getInited() + ")";
    }

    // Equality is decided by the inherited state only; the own fields are not compared.
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MiddleServerDto)) return false;
        final MiddleServerDto other = (MiddleServerDto) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    /**
     * equals calls this on the argument, so a subclass that narrows it refuses equality with a
     * plain MiddleServerDto.
     */
    @Override
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof MiddleServerDto;
    }

    @Override
    public int hashCode() {
        // Reuses the parent hash, matching equals, which also ignores ip, dictExchangeTypes and
        // inited, so objects that differ only there hash alike.
        int result = super.hashCode();
        return result;
    }
}

// vim: indentexpr= :
