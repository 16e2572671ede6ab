/*
 * Carries a price and an encoded image for a record keyed by a composite SimpleMapDto pk, with
 * fluent setters and Lombok accessors. Static name sets group its three properties, and fields is
 * the list that checkAllFieldsAllowedInModel checks names against. updateFields copies chosen
 * properties from an edited instance onto a reference one after that check. getIdentifier returns
 * pk through ObjectWithId.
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

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class TmcCatalogDto implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("Составной ключ из полей кода товара (tmccode) и код кталога (catalogid)")
    private SimpleMapDto pk = null;

    /**
     * Up to 13 integer digits with an optional two-decimal part. The cap of 16 is 13 + 1 + 2, so
     * "199.90" passes while "199.9" fails.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,13}([.]\\d{2})?)$")
    @Size(max = 16)
    @ApiModelProperty("Цена для расфасовки")
    private String tmcPrice = null;

    /**
     * The cap counts characters of the encoded string, not bytes of the decoded image.
     */
    @Schema
    @Size(max = 65535)
    @ApiModelProperty("Изображение товара в формате base64")
    private String image = null;

    /**
     * Empty, unlike TimeRestrictDto, whose identifier name is listed here.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );

    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    /**
     * Each of the three properties appears in fields, updatedFields and multiUpdatedFields alike,
     * while referencedFields stays empty.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "pk",
                "tmcPrice",
                "image"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "pk",
                "tmcPrice",
                "image"
        ));

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet(
        ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "pk",
                "tmcPrice",
                "image"
        ));

        return multiUpdatedFields;
    }

    public TmcCatalogDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the held SimpleMapDto object itself, or null when pk is unset.
     */
    public Object getIdentifier() {
        if (pk == null) {
            return null;
        }

        return pk;
    }

    public TmcCatalogDto tmcPrice(String tmcPrice) {
        this.tmcPrice = tmcPrice;
        return this;
    }

    public TmcCatalogDto image(String image) {
        this.image = image;
        return this;
    }

    public static TmcCatalogDto updateFields(TmcCatalogDto etalonTmcCatalogDto, TmcCatalogDto editedTmcCatalogDto, List<String> fields) {
        return TmcCatalogDto.updateFields(etalonTmcCatalogDto, editedTmcCatalogDto, fields, true);
    }

    /**
     * Same flow as the TimeRestrictDto version, so ["tmcPrice"] copies only the price. Listing
     * "pk" also replaces the reference object's identifier, since pk is an allowed name.
     */
    protected static TmcCatalogDto updateFields(TmcCatalogDto etalonTmcCatalogDto, TmcCatalogDto editedTmcCatalogDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {

            switch (field) {
                case "pk":
                    etalonTmcCatalogDto.setPk(editedTmcCatalogDto.getPk());
                    break;

                case "tmcPrice":
                    etalonTmcCatalogDto.setTmcPrice(editedTmcCatalogDto.getTmcPrice());
                    break;

                case "image":
                    etalonTmcCatalogDto.setImage(editedTmcCatalogDto.getImage());
                    break;

            }

        }

        return etalonTmcCatalogDto;
    }

    /**
     * Exact, case-sensitive match against fields; an empty list passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return TmcCatalogDto.fields.containsAll(editFields);
    }

}
