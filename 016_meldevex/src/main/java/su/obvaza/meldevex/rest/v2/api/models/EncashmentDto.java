/*
 * Holds an encashment record (id, creation date, bag number) for the REST layer and copies chosen
 * properties from an edited instance onto a reference instance. The static name sets are built
 * once when the class is initialized. updateFields first has checkAllFieldsAllowedInModel test the
 * requested names against the fields set. Its switch then copies each named property through the
 * setters that Lombok's @Data generates. The fluent id, dateCreate and bagNum methods set one
 * property and return the same instance for chaining.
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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
@ToString
@EqualsAndHashCode
public class EncashmentDto implements ObjectWithId {



    @Schema
    @ApiModelProperty(value = "Идентификатор кассового документа")
    private Integer id = null;

    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty(value = "Дата создания инкассации")
    private Date dateCreate = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Номер сумки")
    private Integer bagNum = null;



    /**
     * Only id is listed as unique; this set is immutable, unlike the HashSets built below.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");


    /**
     * Every property name that updateFields accepts when it checks its input.
     */
    public static final Set<String> fields = preparedFields();


    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();


        preparedFields.addAll(Sets.newHashSet("id", "dateCreate", "bagNum"));


        return preparedFields;
    }


    public static final Set<String> updatedFields = updatedFields();


    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();


        updatedFields.addAll(Sets.newHashSet("id", "dateCreate", "bagNum"));


        return updatedFields;
    }


    /**
     * Empty for this class: no property is listed as a reference.
     */
    public static final Set<String> referencedFields = referencedFields();


    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();


        referencedFields.addAll(Sets.newHashSet());


        return referencedFields;
    }


    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();


        multiUpdatedFields.addAll(Sets.newHashSet("id", "dateCreate", "bagNum"));


        return multiUpdatedFields;
    }



    /**
     * Идентификатор кассового документа
     *
     * @param id
     * @return EncashmentDto
     */
    public EncashmentDto id(Integer id) {
        this.id = id;
        return this;
    }


    /**
     * Getter for the field `id`.
     */
    @Override
    public Object getIdentifier() {
        // Returns the id unchanged, or null while no id is set.
        if (id == null) {
            return null;
        }
        return id;
    }

    /**
     * Дата создания инкассации
     *
     * @param dateCreate
     * @return EncashmentDto
     */
    public EncashmentDto dateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    /**
     * Номер сумки
     *
     * @param bagNum
     * @return EncashmentDto
     */
    public EncashmentDto bagNum(Integer bagNum) {
        this.bagNum = bagNum;
        return this;
    }


    public static EncashmentDto updateFields(final EncashmentDto etalonEncashmentDto,
                                             final EncashmentDto editedEncashmentDto,
                                             final List<String> fields) {
        return updateFields(etalonEncashmentDto, editedEncashmentDto, fields, true);
    }


    protected static EncashmentDto updateFields(final EncashmentDto etalonEncashmentDto,
                                                final EncashmentDto editedEncashmentDto,
                                                final List<String> fields,
                                                final boolean checkFields) {
        // With checking on, a list such as [bagNum, foo] throws before anything is copied; with
        // checking off, foo reaches default and is skipped while bagNum is still copied.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Names are applied in list order directly onto etalonEncashmentDto, so the caller's
        // instance is changed as well as returned; an empty list leaves it untouched, and a
        // repeated name copies the same value again.
        for (final String field : fields) {
            switch (field) {
                case "id":
                    etalonEncashmentDto.setId(editedEncashmentDto.getId());
                    continue;
                case "dateCreate":
                    etalonEncashmentDto.setDateCreate(editedEncashmentDto.getDateCreate());
                    continue;
                case "bagNum":
                    etalonEncashmentDto.setBagNum(editedEncashmentDto.getBagNum());
                    continue;
                default:
                    continue;
            }
        }

        return etalonEncashmentDto;
    }


    /**
     * An empty list gives true, because a set contains every element of an empty collection.
     */
    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
