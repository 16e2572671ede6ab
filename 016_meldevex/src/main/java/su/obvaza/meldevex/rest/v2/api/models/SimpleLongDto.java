package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class SimpleLongDto {

    /**
     * Empty and immutable.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Поля, которые существуют в модели
    public final static Set<String> fields = preparedFields();

    // Поля, которые обновляются при редактировании
    public final static Set<String> updatedFields = updatedFields();

    // Поля, отражающие сущности, ссылками на которые является этот объект
    public final static Set<String> referencedFields = referencedFields();

    // Поля, которые могут обновляться массово
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        // Список своих полей
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "value"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        // Список своих полей
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "value"
        ));

        return updatedFields;
    }

    /**
     * Always empty, because adding an empty set adds nothing.
     */
    private static Set<String> referencedFields() {
        // Список своих полей
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        // Список своих полей
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "value"
        ));

        return multiUpdatedFields;
    }

    @Schema
    @ApiModelProperty("")
    private Long value = null;

    /**
     * Fluent setter that returns this for chaining.
     */
    public SimpleLongDto value(Long value) {
        this.value = value;

        return this;
    }

    /**
     * Обновление только указанных в fields полей модели на новые из обновленной сущности
     *
     * @param etalonSimpleLongDto  эталонный
     * @param editedSimpleLongDto  отредактированный
     * @param fields                поля, среди которых идет поиск для редактирования
     * @return эталонный объект
     */
    public static SimpleLongDto updateFields(
            SimpleLongDto etalonSimpleLongDto,
            SimpleLongDto editedSimpleLongDto,
            List<String> fields
    ) {
        return updateFields(etalonSimpleLongDto, editedSimpleLongDto, fields, true);
    }

    /**
     * With checkFields false, names other than "value" fall through the switch and are ignored.
     */
    protected static SimpleLongDto updateFields(
            SimpleLongDto etalonSimpleLongDto,
            SimpleLongDto editedSimpleLongDto,
            List<String> fields,
            boolean checkFields
    ) {
        // Проверяем, что все поля есть в модели (проверка только в первый раз)
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            // Thrown before the loop, so nothing has changed yet. An empty list passes and returns
            // the etalon unchanged.
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Перебираем поля для редактирования
        for (String field : fields) {
            switch (field) {
                case "value":
                    // A null edited object leaves value as it is, while a null value inside it is
                    // copied and clears the etalon. A null etalon fails here only when "value" is
                    // listed.
                    if (editedSimpleLongDto != null) {
                        etalonSimpleLongDto.setValue(editedSimpleLongDto.getValue());
                    }
                    break;
            }
        }

        return etalonSimpleLongDto;
    }

    /**
     * Проверка наличия всех редактируемых полей в модели
     *
     * @param editFields редактируемые поля
     * @return true, если все поля есть в модели
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // True for an empty list, and repeated "value" entries still pass.
        return SimpleLongDto.fields.containsAll(editFields);
    }

}
