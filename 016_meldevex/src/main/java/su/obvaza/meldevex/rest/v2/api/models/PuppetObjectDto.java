package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Пппет сущность, которая участвует в распространении изменений одного окружения в другое.
 * Пппет объекты (классы, параметры, конфигурационные метки, конфигурации, глобальные параметры, факты) должны
 * наследоваться от этой сущности.
 */
@io.swagger.v3.oas.annotations.media.Schema(description = "Паппет сущность, которая участвует в распространении изменений одного окружения в другое. Паппет объекты (классы, параметры, конфигурационные метки, конфигурации, глобальные параметры, факты) должны наследоваться от этой сущности.")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PuppetObjectDto extends ServerObjectDto
{
    //код Паппет сущности
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "Код паппет сущности. При распространении в каждом окружении создается/изменяется/удаляется копия сущности из предыдущего окружения с таким же кодом, но с другим идентификатором")
    private String code = null;

    //идентификатор окружения, к которому относится паппет сущность
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "Идентификатор окружения, к которому относится паппет сущность")
    private String environmentId = null;

    //тип паппет сущности
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty
    private PuppetNodeTypeDto nodeType = null;

    //признак удалена ли паппет сущность из окружения.
    //Физически удаление сущности сразу не происходит, а только помечается как удаленная,
    //чтобы при распространении изменений можно было понять, что сущность была удалена.
    //После распространения изменений сущность удаляется полностью из распространяемого окружения
    //и помечается как удаленная в новом окружении.
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "Признак удалена ли паппет сущность из окружения. Физически удаление сущности сразу не происходит, а только помечается как удаленная, чтобы при распространении изменений можно было понять, что сущность была удалена. После распространения изменений сущность удаляется полностью из распространяемого окружения и помечается как удаленная в новом окружении.")
    private Boolean deleted = null;

    //описание паппет сущности
    @io.swagger.v3.oas.annotations.media.Schema
    @javax.validation.constraints.Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "Описание паппет сущности")
    private String description = null;

    //поле для сохранения списка полей по которым данный дто является уникальным
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    //поле для сохранения списка полей данного дто
    public static final Set<String> fields = preparedFields();

    //поле для сохранения списка полей, которые должны обновляться при редактировании данного дто
    public static final Set<String> updatedFields = updatedFields();

    //поле для сохранения списка полей данного дто, которые являются ссылками на другие дто
    public static final Set<String> referencedFields = referencedFields();

    //поле для сохранения списка полей, которые могут массово обновляться сразу у всех выбранных владельцев
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Метод для подготовки полей данного дто.
     * Заполняет список fields значениями.
     */
    private static Set<String> preparedFields() {
        // Runs during static initialization, after ServerObjectDto has been initialized, so
        // ServerObjectDto.fields is already filled. The result is this class's full whitelist: its
        // own names plus the inherited ones.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("code", "environmentId", "nodeType", "deleted", "description"));
        preparedFields.addAll(ServerObjectDto.fields);
        return preparedFields;
    }

    /**
     * Метод для получения списка полей, которые должны обновляться при редактировании данного дто.
     * Заполняет список updatedFields значениями.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        // code and deleted are in fields but not in this set, so they are not listed as editable.
        // updateFields still copies them when they are named.
        updatedFields.addAll(Sets.newHashSet("environmentId", "nodeType", "description"));
        updatedFields.addAll(ServerObjectDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // This class adds no reference fields of its own, so the set only repeats the parent's.
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(ServerObjectDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("environmentId", "nodeType", "description"));
        multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Установка идентификатора окружения, к которому относится паппет сущность
     */
    public PuppetObjectDto environmentId(String environmentId) {
        this.environmentId = environmentId;
        return this;
    }

    /**
     * Установка типа паппет сущности
     */
    public PuppetObjectDto nodeType(PuppetNodeTypeDto nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    /**
     * Установка описания паппет сущности
     */
    public PuppetObjectDto description(String description) {
        // This setter does no validation. When the bean is validated, the pattern on description
        // rejects a leading or trailing space (" a", "a ") but accepts "a b" and null. Because "."
        // does not match line breaks, multi-line text also fails.
        this.description = description;
        return this;
    }

    /**
     * Переносит в эталонный дто значения перечисленных полей из отредактированного.
     * Поля, не описанные в этом дто, обновляются родительским классом.
     */
    public static PuppetObjectDto updateFields(PuppetObjectDto etalonPuppetObjectDto, PuppetObjectDto editedPuppetObjectDto, List<String> fields) {
        return updateFields(etalonPuppetObjectDto, editedPuppetObjectDto, fields, true);
    }

    protected static PuppetObjectDto updateFields(PuppetObjectDto etalonPuppetObjectDto, PuppetObjectDto editedPuppetObjectDto, List<String> fields, boolean checkFields) {
        // Names are checked against this class's fields, which include the parent's, so a parent
        // field name passes here. An empty list passes and nothing changes. A null list makes
        // containsAll throw NullPointerException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        //без отредактированного дто значения полей остаются прежними
        PuppetObjectDto source = editedPuppetObjectDto != null ? editedPuppetObjectDto : etalonPuppetObjectDto;
        // Fields are applied in list order. A repeated name just copies the same value again.
        for (String field : fields) {
            switch (field) {
                case "code":
                    etalonPuppetObjectDto.setCode(source.getCode());
                    break;
                case "environmentId":
                    etalonPuppetObjectDto.setEnvironmentId(source.getEnvironmentId());
                    break;
                case "nodeType":
                    etalonPuppetObjectDto.setNodeType(source.getNodeType());
                    break;
                case "deleted":
                    etalonPuppetObjectDto.setDeleted(source.getDeleted());
                    break;
                case "description":
                    etalonPuppetObjectDto.setDescription(source.getDescription());
                    break;
                default:
                    // Any name not handled above goes to the parent with the whole list, not just
                    // that name, so the parent runs once per such name. The parent receives
                    // editedPuppetObjectDto, not source. Passing false skips a second check of a
                    // list already checked here.
                    ServerObjectDto.updateFields(etalonPuppetObjectDto, editedPuppetObjectDto, fields, false);
                    break;
            }
        }
        return etalonPuppetObjectDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Uses this class's static fields, which hides ServerObjectDto.fields.
        return fields.containsAll(editFields);
    }
}
