/*
 * Carries one item price record through the REST layer: a composite key, a start and optional end
 * date, and up to three decimal amounts held as strings, with Bean Validation and Swagger
 * annotations describing each one. Static name sets list the field names that callers may edit,
 * one by one or in bulk. updateFields copies the chosen fields from an edited instance onto a base
 * instance after checking the names against those sets. getIdentifier exposes the composite key
 * through ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Items Prices
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class PricesDto implements ObjectWithId {

    @Schema(
            required = true
    )
    @NotNull
    @Valid
    @ApiModelProperty(value = "Составной ключ из полей barcode (Штрих-код), documentid (Идентификатор документа), doctype (Тип документа)")
    private SimpleMapDto pk = null;

    /**
     * Serialized with millisecond precision and a numeric zone offset, e.g.
     * 2024-01-31T10:15:00.000+0000.
     */
    @Schema(
            required = true
    )
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty(value = "Дата переоценки")
    private Date effectivedate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата окончания")
    private Date effectivedateend = null;

    /**
     * The pattern takes 1 to 11 integer digits, optionally followed by a dot and exactly two
     * decimals: "12.50" and "7" pass, "12.5" and "-3" fail, so the 14-character limit (11 + 1 + 2)
     * matches the longest string the pattern allows.
     */
    @Schema(
            required = true
    )
    @NotNull
    @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$")
    @Size(max = 14)
    @ApiModelProperty(value = "Цена")
    private String price = null;

    /**
     * Same format rules as price and also required.
     */
    @Schema(
            required = true
    )
    @NotNull
    @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$")
    @Size(max = 14)
    @ApiModelProperty(value = "Минимальная цена")
    private String minprice = null;

    /**
     * Optional; when present it must meet the same two-decimal format as price.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$")
    @Size(max = 14)
    @ApiModelProperty(value = "Минимальная розничная цена")
    private String minretailprice = null;

    /**
     * Список уникальных полей сущности.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Список всех полей сущности.
     */
    public static final Set<String> fields = preparedFields();

    /**
     * Lists all six property names; updateFields uses this set to accept or reject requested
     * names.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("pk", "effectivedate", "effectivedateend", "price", "minprice", "minretailprice"));
        return preparedFields;
    }

    /**
     * Список обновляемых полей сущности.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("pk", "effectivedate", "effectivedateend", "price", "minprice", "minretailprice"));
        return updatedFields;
    }

    /**
     * Список полей сущности, которые имеют ссылочные связи на другие сущности как ключ справочника.
     */
    public static final Set<String> referencedFields = referencedFields();

    /**
     * Empty: no property of this model is marked as a reference to another entity.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Список обновляемых полей сущности при массовом обновлении.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("pk", "effectivedate", "effectivedateend", "price", "minprice", "minretailprice"));
        return multiUpdatedFields;
    }

    /**
     * Fluent setters assign the value and return this, so calls can be chained.
     */
    public PricesDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the composite key, or null while no key is set.
     */
    @Override
    public Object getIdentifier() {
        if (this.pk == null) return null;
        return this.pk;
    }

    public PricesDto effectivedate(Date effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public PricesDto effectivedateend(Date effectivedateend) {
        this.effectivedateend = effectivedateend;
        return this;
    }

    public PricesDto price(String price) {
        this.price = price;
        return this;
    }

    public PricesDto minprice(String minprice) {
        this.minprice = minprice;
        return this;
    }

    public PricesDto minretailprice(String minretailprice) {
        this.minretailprice = minretailprice;
        return this;
    }

    /**
     * Public entry point that always checks the requested names before copying.
     */
    public static PricesDto updateFields(PricesDto etalonPricesDto, PricesDto editedPricesDto, List<String> fields) {
        return updateFields(etalonPricesDto, editedPricesDto, fields, true);
    }

    /**
     * Mutates and returns the first argument. Copied values are shared references, not copies.
     * With checking off, names that are not recognized are skipped silently. An empty list leaves
     * the base instance unchanged.
     */
    protected static PricesDto updateFields(PricesDto etalonPricesDto, PricesDto editedPricesDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // A repeated name simply copies the same value again; a null name throws
        // NullPointerException at the switch. With checking on, that name is rejected earlier
        // because the hash set does not contain null.
        for (String field : fields) {
            switch (field) {
                case "pk":
                    etalonPricesDto.setPk(editedPricesDto.getPk());
                    break;
                case "effectivedate":
                    etalonPricesDto.setEffectivedate(editedPricesDto.getEffectivedate());
                    break;
                case "effectivedateend":
                    etalonPricesDto.setEffectivedateend(editedPricesDto.getEffectivedateend());
                    break;
                case "price":
                    etalonPricesDto.setPrice(editedPricesDto.getPrice());
                    break;
                case "minprice":
                    etalonPricesDto.setMinprice(editedPricesDto.getMinprice());
                    break;
                case "minretailprice":
                    etalonPricesDto.setMinretailprice(editedPricesDto.getMinretailprice());
                    break;
            }
        }
        return etalonPricesDto;
    }

    /**
     * True only if every requested name is one of the six property names. For example, ["price",
     * "minprice"] gives true and ["price", "cost"] gives false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
