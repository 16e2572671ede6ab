/*
 * Models a price checker endpoint on top of EndpointDto, adding a list of IP strings and a
 * required checker type. Each new instance marks itself as a PRICECHECKER tree object. The static
 * name sets merge this class's names with those of EndpointDto. updateFields copies ip and type
 * itself and hands any other name to EndpointDto.updateFields, so one request can update
 * properties on both levels.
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
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality and hash code come from the EndpointDto part and the fields declared here.
 */
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class PriceCheckerDto extends EndpointDto {

    {
        // This instance initializer runs after the EndpointDto constructor and before any
        // constructor body, so every new instance starts with this tree object type; a later
        // setter call can still change it.
        this.setTreeObjectType(TreeObjectTypeDto.PRICECHECKER);
    }
    // Уникальные поля модели
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    "code");

    // Поля, доступные для обновления
    public static final Set<String> updatedFields = updatedFields();

    // Поля, доступные для массового обновления
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    // Поля, которые являются ссылками на другие сущности
    public static final Set<String> referencedFields = referencedFields();
    // Все поля модели
    public static final Set<String> fields = preparedFields();

    /**
     * Joins ip and type with all EndpointDto names, and checkAllFieldsAllowedInModel checks
     * requests against this merged set.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
        "ip",
        "type"));
        preparedFields.addAll(EndpointDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "ip",
                "type"));
        updatedFields.addAll(EndpointDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        referencedFields.addAll(EndpointDto.referencedFields);
        return referencedFields;
    }

    /**
     * Only type is added for bulk updates, so ip can only be updated one object at a time.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "type"));
        multiUpdatedFields.addAll(EndpointDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    @Schema

    @ApiModelProperty(value = "")
    private List<String> ip = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private PriceCheckerTypeDto type = null;



    public PriceCheckerDto ip(List<String> ip) {
        this.ip = ip;
        return this;
    }

    /**
     * Starts a new list when ip is null, so items can be added to a fresh instance.
     */
    public PriceCheckerDto addIpItem(String ipItem) {
        if (this.ip == null) {
            this.ip = Lists.newArrayList();
        }
        this.ip.add(ipItem);
        return this;
    }

    public PriceCheckerDto type(PriceCheckerTypeDto type) {
        this.type = type;
        return this;
    }

    public static PriceCheckerDto updateFields(PriceCheckerDto etalonPriceCheckerDto, PriceCheckerDto editedPriceCheckerDto, List<String> fields) {
        return updateFields(etalonPriceCheckerDto, editedPriceCheckerDto, fields, true);
    }

    /**
     * A null edited object does not end the method early here. ip and type are each skipped on
     * null, and other names still go to EndpointDto.updateFields together with the null edited
     * object.
     */
    protected static PriceCheckerDto updateFields(PriceCheckerDto etalonPriceCheckerDto, PriceCheckerDto editedPriceCheckerDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
                case "ip":
                    if (editedPriceCheckerDto != null) {
                        etalonPriceCheckerDto.setIp(editedPriceCheckerDto.getIp());
                    }
                    break;
                case "type":
                    if (editedPriceCheckerDto != null) {
                        etalonPriceCheckerDto.setType(editedPriceCheckerDto.getType());
                    }
                    break;
                // Each name other than ip and type calls EndpointDto.updateFields with the whole
                // list and checkFields false, because the merged check has already run here. For
                // example, a list of ip plus one EndpointDto name copies ip here and then passes
                // both names to the parent method.
                default:
                    EndpointDto.updateFields(etalonPriceCheckerDto, editedPriceCheckerDto, fields, false);
            }
        }

        return etalonPriceCheckerDto;
    }

    /**
     * Accepts a name from either level, since fields holds the merged set.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return PriceCheckerDto.fields.containsAll(editFields);
    }

}
