package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ShopLabelDto - модель данных вывески магазина
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShopLabelDto extends ServerObjectDto {

    /**
     * Immutable set holding only "name".
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");

    // Поля, которые существуют в модели
    public final static Set<String> fields = preparedFields();

    // Поля, которые обновляются при редактировании
    public final static Set<String> updatedFields = updatedFields();

    // Поля, отражающие сущности, ссылками на которые является этот объект
    public final static Set<String> referencedFields = referencedFields();

    // Поля, которые могут обновляться массово
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * "shopGroupLabel" goes into all four sets, so it can be edited singly and in bulk and counts
     * as a reference. The parent's sets are merged in, and ServerObjectDto is initialized first,
     * so they are already filled.
     */
    private static Set<String> preparedFields() {
        // Список своих полей
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "shopGroupLabel"
        ));

        // Извне
        preparedFields.addAll(ServerObjectDto.fields);

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        // Список своих полей
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "shopGroupLabel"
        ));

        // Извне
        updatedFields.addAll(ServerObjectDto.updatedFields);

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        // Список своих полей
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet("shopGroupLabel"));
        
        // Извне
        referencedFields.addAll(ServerObjectDto.referencedFields);

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        // Список своих полей
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "shopGroupLabel"
        ));

        // Извне
        multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);

        return multiUpdatedFields;
    }

    @Schema
    @Valid
    @ApiModelProperty("")
    private ShopGroupLabelDto shopGroupLabel = null;

    /**
     * Fluent setter that returns this so calls can be chained.
     */
    public ShopLabelDto shopGroupLabel(ShopGroupLabelDto shopGroupLabel) {
        this.shopGroupLabel = shopGroupLabel;

        return this;
    }

    /**
     * Обновление только указанных в fields полей модели на новые из обновленной сущности
     *
     * @param etalonShopLabelDto  эталонный
     * @param editedShopLabelDto  отредактированный
     * @param fields              поля, среди которых идет поиск для редактирования
     * @return эталонный объект
     */
    public static ShopLabelDto updateFields(
            ShopLabelDto etalonShopLabelDto,
            ShopLabelDto editedShopLabelDto,
            List<String> fields
    ) {
        return updateFields(etalonShopLabelDto, editedShopLabelDto, fields, true);
    }

    /**
     * checkFields is true only when entered through the public overload. The parent call passes
     * false because the list was already checked against this model's fields, which include the
     * parent's.
     */
    protected static ShopLabelDto updateFields(
            ShopLabelDto etalonShopLabelDto,
            ShopLabelDto editedShopLabelDto,
            List<String> fields,
            boolean checkFields
    ) {
        // Проверяем, что все поля есть в модели (проверка только в первый раз)
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            // Thrown before any field is touched, so an unknown name leaves the etalon unchanged.
            // An empty list passes the check and changes nothing.
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Перебираем поля для редактирования
        for (String field : fields) {
            switch (field) {
                case "shopGroupLabel":
                    // With no edited object the field is skipped, not cleared. A null
                    // shopGroupLabel on the edited object is copied and clears it. Otherwise the
                    // etalon ends up sharing the same nested instance.
                    if (editedShopLabelDto != null) {
                        etalonShopLabelDto.setShopGroupLabel(editedShopLabelDto.getShopGroupLabel());
                    }
                    break;
                default:
                    // Остальные поля обновляет родительская модель
                    ServerObjectDto.updateFields(etalonShopLabelDto, editedShopLabelDto, fields, false);
                    break;
            }
        }

        return etalonShopLabelDto;
    }

    /**
     * Проверка наличия всех редактируемых полей в модели
     *
     * @param editFields редактируемые поля
     * @return true, если все поля есть в модели
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Duplicate names do not matter. Any name outside fields makes this false.
        return ShopLabelDto.fields.containsAll(editFields);
    }
}
