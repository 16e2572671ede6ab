package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Группа конфигурационных меток (конфигурация) - представляет собой совокупность конфигурациоонных меток, которые в итоге должны полностью сконфигурировать узел(кассу, МКС). Также тут можно переопределить значения глобальных параметров
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "Группа конфигурационных меток (конфигурация) - представляет собой совокупность конфигурациоонных меток, которые в итоге должны полностью сконфигурировать узел(кассу, МКС). Также тут можно переопределить значения глобальных параметров")
public class ConfigTagsGroupDto extends PuppetObjectDto {

    @Schema
    @ApiModelProperty(value = "Переопределенные значения глобальных паппет параметров. Мап: key - идентификатор глобального паппет параметра, value - переопределенное значение глобального паппет параметра")
    private Map<String, Object> globalParams = null;

    @Schema
    @ApiModelProperty(value = "Массив идентификаторов конфигурационных меток, из которых состоит конфигурация")
    private List<String> configTagIds = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Версия дистрибутива кассы, которая должна быть установлена")
    private Long versionDistr = null;

    @Schema
    @ApiModelProperty(value = "Признак того, что у метки в конфигурации есть новая версия паппет класса")
    private Boolean isNewPuppetClassAvailable = null;

    /**
     * Поля, которые нужно использовать при запросе получения списка объектов ConfigTagsGroupDto
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "code",
            "name"
    );

    /**
     * Поля, которые можно задавать вручную, при создании группы конфигурационных меток
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Union of the names listed here and PuppetObjectDto.fields. The base class is initialized
     * before this one, so its set is already filled when this runs. updateFields validates edit
     * lists against this set.
     */
    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "globalParams",
                "configTagIds",
                "versionDistr",
                "isNewPuppetClassAvailable"
        ));
        preparedFields.addAll(PuppetObjectDto.fields);
        return preparedFields;
    }

    /**
     * Поля, которые можно использовать при редактировании группы конфигурационных меток
     */
    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "globalParams",
                "configTagIds",
                "versionDistr",
                "isNewPuppetClassAvailable"
        ));
        updatedFields.addAll(PuppetObjectDto.updatedFields);
        return updatedFields;
    }

    /**
     * Поля, ссылающиеся на другие модели
     */
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();
        // No name of its own is added, so the result holds exactly the base names.
        referencedFields.addAll(Sets.newHashSet(
        ));
        referencedFields.addAll(PuppetObjectDto.referencedFields);
        return referencedFields;
    }

    /**
     * Поля, которые можно использовать при редактировании нескольких групп конфигурационных меток за раз
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "globalParams",
                "configTagIds",
                "versionDistr",
                "isNewPuppetClassAvailable"
        ));
        multiUpdatedFields.addAll(PuppetObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Keeps the given map itself, so later putGlobalParamsItem calls write into the caller's map.
     */
    public ConfigTagsGroupDto globalParams(Map<String, Object> globalParams) {
        this.globalParams = globalParams;
        return this;
    }

    /**
     * Добавить ключ-значение в поле globalParams
     *
     * @param key  ключ
     * @param globalParamsItem значение
     * @return the ConfigTagsGroupDto instance itself
     */
    public ConfigTagsGroupDto putGlobalParamsItem(String key, Object globalParamsItem) {
        // The map is created only on the first put. Until then the field stays null rather than
        // holding an empty map.
        if (this.globalParams == null) {
            this.globalParams = Maps.newHashMap();
        }
        // A repeated key replaces the earlier value.
        this.globalParams.put(key, globalParamsItem);
        return this;
    }

    public ConfigTagsGroupDto configTagIds(List<String> configTagIds) {
        this.configTagIds = configTagIds;
        return this;
    }

    /**
     * Добавить объект в поле configTagIds
     *
     * @param configTagIdsItem объект
     * @return the ConfigTagsGroupDto instance itself
     */
    public ConfigTagsGroupDto addConfigTagIdsItem(String configTagIdsItem) {
        // The list is created only on the first add. Duplicates are kept in the order they were
        // added.
        if (this.configTagIds == null) {
            this.configTagIds = Lists.newArrayList();
        }
        this.configTagIds.add(configTagIdsItem);
        return this;
    }

    public ConfigTagsGroupDto versionDistr(Long versionDistr) {
        this.versionDistr = versionDistr;
        return this;
    }

    public ConfigTagsGroupDto isNewPuppetClassAvailable(Boolean isNewPuppetClassAvailable) {
        this.isNewPuppetClassAvailable = isNewPuppetClassAvailable;
        return this;
    }

    /**
     * Обновляет поля оригинального объекта, переданного в качестве первого аргумента, значениями полей объекта, переданного в качестве второго аргумента.
     *
     * @param etalonConfigTagsGroupDto  Оригинальный объект, который нужно обновить
     * @param editedConfigTagsGroupDto  Содержит новые поля, на которые нужно обновить оригинальный объект
     * @param fields        Поля, которые будут обновлены
     * @return Обновленный эталонный объект
     */
    public static ConfigTagsGroupDto updateFields(ConfigTagsGroupDto etalonConfigTagsGroupDto, ConfigTagsGroupDto editedConfigTagsGroupDto, List<String> fields) {
        return updateFields(etalonConfigTagsGroupDto, editedConfigTagsGroupDto, fields, true);
    }

    /**
     * Защищенный метод. Обновляет поля оригинального объекта, переданного в качестве первого аргумента, значениями полей объекта, переданного в качестве второго аргумента.
     * При наследовании позволяет передавать параметр checkFields = false, чем убирать проверку входных полей для обновления на соответствие с моделью.
     *
     * @param etalonConfigTagsGroupDto  Оригинальный объект, который нужно обновить
     * @param editedConfigTagsGroupDto  Содержит новые поля, на которые нужно обновить оригинальный объект
     * @param fields        Поля, которые будут обновлены
     * @param checkFields   Принимает значение True при проверке полей для обновления на соответствие с моделью, False - при отключении проверки
     * @return Обновленный эталонный объект
     */
    protected static ConfigTagsGroupDto updateFields(ConfigTagsGroupDto etalonConfigTagsGroupDto, ConfigTagsGroupDto editedConfigTagsGroupDto, List<String> fields, boolean checkFields) {
        // The check uses fields (the creation set), not updatedFields, so any name creatable on
        // this model passes. An empty list passes and changes nothing. A null list throws
        // NullPointerException, here or in the loop.
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // Values are copied as they are, null included, so listing a field whose edited value is
        // null clears it on the etalon. The map and list are shared between both objects, not
        // copied.
        for (String field : fields) {
            switch (field) {
                case "globalParams":
                    etalonConfigTagsGroupDto.setGlobalParams(editedConfigTagsGroupDto.getGlobalParams());
                    break;
                case "configTagIds":
                    etalonConfigTagsGroupDto.setConfigTagIds(editedConfigTagsGroupDto.getConfigTagIds());
                    break;
                case "versionDistr":
                    etalonConfigTagsGroupDto.setVersionDistr(editedConfigTagsGroupDto.getVersionDistr());
                    break;
                case "isNewPuppetClassAvailable":
                    etalonConfigTagsGroupDto.setIsNewPuppetClassAvailable(editedConfigTagsGroupDto.getIsNewPuppetClassAvailable());
                    break;
                // Reached once for every name not handled above, and each call gets the whole list
                // with checking off. For example, ["code", "name", "versionDistr"] runs the base
                // copy twice, and the second run repeats the same assignments.
                default:
                    //Обновляем поля из базового класса
                    PuppetObjectDto.updateFields(etalonConfigTagsGroupDto, editedConfigTagsGroupDto, fields, false);
                    break;
            }
        }

        // The etalon is changed in place, and the return value is that same instance.
        return etalonConfigTagsGroupDto;
    }

    /**
     * Проверяет, есть ли все поля из списка в классе объекта
     *
     * @param editFields Список проверяемых полей
     * @return Входят ли все поля в класс объекта
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Resolves to this class's own fields set, which hides PuppetObjectDto.fields. Static
        // members are hidden, not overridden.
        return fields.containsAll(editFields);
    }
}
