/*
 * Carries the positions and total sum of a pending check as a REST model, together with name sets
 * that drive partial updates. updateFields first checks a requested list of names against fields
 * through checkAllFieldsAllowedInModel. It then copies each named property from an edited instance
 * onto the reference instance and returns that instance. The fluent setters and
 * addExtendedInfoItem let instances be built by chaining, while Lombok supplies getters, setters,
 * equals, hashCode and toString.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Data
public class PendingCheckInfoDto {

    // Уникальные поля модели
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Поля, доступные для обновления
    public static final Set<String> updatedFields = updatedFields();

    // Поля, доступные для массового обновления
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    // Поля, которые являются ссылками на другие сущности
    public static final Set<String> referencedFields = referencedFields();
    // Все поля модели
    public static final Set<String> fields = preparedFields();

    /**
     * Returns a fresh mutable HashSet holding both property names; it becomes fields, the set that
     * every updateFields request is checked against.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "extendedInfo",
                "sum"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "extendedInfo",
                "sum"));
        return updatedFields;
    }

    /**
     * No property here refers to another entity, so this set stays empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                 "extendedInfo",
                "sum"));
        return multiUpdatedFields;
    }

    /**
     * Информация о позициях чека
     **/
    @Schema
    @Valid

    @ApiModelProperty(value = "Информация о позициях чека")
    private List<PendingCheckExtendedDto> extendedInfo = null;

    /**
     * Сумма документа
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма документа")
    private BigDecimal sum = null;

    public PendingCheckInfoDto extendedInfo(List<PendingCheckExtendedDto> extendedInfo) {
        this.extendedInfo = extendedInfo;
        return this;
    }

    /**
     * Creates the list on first use, so items can be added to an instance whose extendedInfo is
     * still null.
     */
    public PendingCheckInfoDto addExtendedInfoItem(PendingCheckExtendedDto extendedInfoItem) {
        if (this.extendedInfo == null) {
            this.extendedInfo = Lists.newArrayList();
        }
        this.extendedInfo.add(extendedInfoItem);
        return this;
    }

    public PendingCheckInfoDto sum(BigDecimal sum) {
        this.sum = sum;
        return this;
    }

    /**
     * The public entry always checks the names, so a name outside fields raises
     * IllegalArgumentException before anything is copied.
     */
    public static PendingCheckInfoDto updateFields(PendingCheckInfoDto etalonPendingCheckInfoDto, PendingCheckInfoDto editedPendingCheckInfoDto, List<String> fields) {
        return updateFields(etalonPendingCheckInfoDto, editedPendingCheckInfoDto, fields, true);
    }

    /**
     * Copies only the listed properties and overwrites even with null: for fields ["sum"] and an
     * edited sum of null, the reference ends with a null sum while extendedInfo keeps its value.
     * With checkFields false, unknown names fall through the switch and are ignored, and a null
     * name makes the String switch throw NullPointerException.
     */
    protected static PendingCheckInfoDto updateFields(PendingCheckInfoDto etalonPendingCheckInfoDto, PendingCheckInfoDto editedPendingCheckInfoDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // A null edited instance leaves the reference untouched, but only after the names have
        // passed the check.
        if (editedPendingCheckInfoDto == null) {
            return etalonPendingCheckInfoDto;
        }
        for (String field : fields) {
            switch (field) {
                case "extendedInfo":
                    // The setter stores the list reference itself, so later changes to the edited
                    // list also show in the reference.
                    etalonPendingCheckInfoDto.setExtendedInfo(editedPendingCheckInfoDto.getExtendedInfo());
                    break;
                case "sum":
                    etalonPendingCheckInfoDto.setSum(editedPendingCheckInfoDto.getSum());
                    break;
            }
        }

        return etalonPendingCheckInfoDto;
    }

    /**
     * An empty list passes, because containsAll of nothing is true, and duplicates pass as long as
     * each name is known.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return PendingCheckInfoDto.fields.containsAll(editFields);
    }

}
