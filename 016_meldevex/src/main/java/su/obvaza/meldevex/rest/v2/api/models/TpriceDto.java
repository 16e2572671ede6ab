/*
 * Describes an extra price for a goods item as a REST data object keyed by a composite pk. It
 * holds a price, a packing price, a name and a document id, all as text. Validation annotations
 * bound the text lengths and require both price fields to be plain decimal strings. Lombok @Data
 * generates the accessors, and the fluent setters allow chained building. All three edit sets hold
 * the same five names; updateFields checks a request against fields, then copies each named
 * property from a source object onto a target.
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
public class TpriceDto implements ObjectWithId {

    /**
     * Lists pk, the same value that getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "pk"
    );

    /**
     * Five names; checkAllFieldsAllowedInModel rejects any request naming something else, so a new
     * property needs an entry here and a case in the switch of updateFields.
     */
    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
                Sets.newHashSet(
                    "pk"
                   ,"price"
                   ,"name"
                   ,"documentId"
                   ,"packingPrice"
                )
        );
        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(
                Sets.newHashSet(
                    "pk"
                   ,"price"
                   ,"name"
                   ,"documentId"
                   ,"packingPrice"
                )
        );
        return updatedFields;
    }

    /**
     * Empty: no property is listed here.
     */
    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(
                Sets.newHashSet(
                )
        );
        return referencedFields;
    }

    /**
     * Same five names as fields and updatedFields.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(
                Sets.newHashSet(
                    "pk"
                   ,"price"
                   ,"name"
                   ,"documentId"
                   ,"packingPrice"
                )
        );
        return multiUpdatedFields;
    }


    /**
     * Составной ключ из полей index (индекс), barcode (код товара), effectiveDate (дата вступления в силу)
     */
    @Schema(
            required = true

    )
    @NotNull
    @Valid
    @ApiModelProperty(value = "Составной ключ из полей index (индекс), barcode (код товара), effectiveDate (дата вступления в силу)")
    private SimpleMapDto pk = null;


    /**
     * Дополнительная цена
     */
    @Schema(

    )
    @Pattern(regexp="^(\\d{1,11}([.]\\d{2})?)$")
    @Size(max=14)
    @ApiModelProperty(value = "Дополнительная цена")
    private String price = null;


    /**
     * Название цены
     */
    @Schema(

    )
    @Size(max=40)
    @ApiModelProperty(value = "Название цены")
    private String name = null;


    /**
     * Идентификатор документа
     */
    @Schema(

    )
    @Size(max=100)
    @ApiModelProperty(value = "Идентификатор документа")
    private String documentId = null;


    /**
     * Цена для расфасовки
     */
    @Schema(

    )
    @Pattern(regexp="^(\\d{1,11}([.]\\d{2})?)$")
    @Size(max=14)
    @ApiModelProperty(value = "Цена для расфасовки")
    private String packingPrice = null;

    /**
     * Fluent setter, so e.g. new TpriceDto().pk(key).price("10.00").name("Retail") builds an
     * object in one expression.
     */
    public TpriceDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the composite key object as the identity, or null while pk is unset.
     */
    @Override
    public Object getIdentifier()
    {
        if (pk == null) {
            return null;
        }
        return pk;
    }


    /**
     * The field's pattern allows one to eleven digits, optionally followed by a dot and exactly
     * two digits, at most 14 characters in all: "12.50" and "12" pass, "12.5" and "1,00" fail.
     * This setter assigns without checking; the pattern only applies when a validator runs on the
     * object.
     */
    public TpriceDto price(String price) {
        this.price = price;
        return this;
    }


    public TpriceDto name(String name) {
        this.name = name;
        return this;
    }


    public TpriceDto documentId(String documentId) {
        this.documentId = documentId;
        return this;
    }


    /**
     * The same digit pattern and 14-character limit as price apply here, and the setter likewise
     * assigns without checking.
     */
    public TpriceDto packingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
        return this;
    }


    /**
     * Public form with checking forced on; the returned object is the same target that was passed
     * in.
     */
    public static TpriceDto updateFields(
                      TpriceDto etalonTpriceDto
                    , TpriceDto editedTpriceDto
                    , List<String> fields)
    {
        return updateFields(
                etalonTpriceDto
                , editedTpriceDto
                , fields, true);
    }

    /**
     * Applies the listed names in order, copying each value, null included, from editedTpriceDto
     * onto etalonTpriceDto. For example, names ["price"] with a source price of "12.50" set the
     * target's price to "12.50" and leave pk, name, documentId and packingPrice as they were.
     */
    protected static TpriceDto updateFields(
                          TpriceDto etalonTpriceDto
                        , TpriceDto editedTpriceDto
                        , List<String> fields
                        , boolean checkFields)
    {
        // One name outside fields, such as "cost", rejects the whole request before any property
        // changes.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }

        // nothing to copy from
        if (editedTpriceDto == null) {
            return etalonTpriceDto;
        }

        // Without checking, an unknown name hits no case and is skipped; a duplicate name just
        // copies again.
        for (String field : fields)
        {
            switch (field)
            {
                case "pk":
                    etalonTpriceDto.setPk(
                            editedTpriceDto.getPk()
                    );
                    break;
                case "price":
                    etalonTpriceDto.setPrice(
                            editedTpriceDto.getPrice()
                    );
                    break;
                case "name":
                    etalonTpriceDto.setName(
                            editedTpriceDto.getName()
                    );
                    break;
                case "documentId":
                    etalonTpriceDto.setDocumentId(
                            editedTpriceDto.getDocumentId()
                    );
                    break;
                case "packingPrice":
                    etalonTpriceDto.setPackingPrice(
                            editedTpriceDto.getPackingPrice()
                    );
                    break;
            }
        }
        return etalonTpriceDto;
    }

    /**
     * True only when every requested name is in fields; an empty list yields true, and the update
     * then changes nothing.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields)
    {
        return fields.containsAll(editFields);
    }
}
