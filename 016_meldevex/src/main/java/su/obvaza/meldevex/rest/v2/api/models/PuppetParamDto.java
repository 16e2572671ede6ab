package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Only puppetClassId is added on top of PuppetGlobalParamDto. All other fields, checks and copying
 * come from the parent.
 */
@io.swagger.v3.oas.annotations.media.Schema(description = "Паппет параметр. Параметры которые действуют в рамках одного класса и могут использоваться в классах, подклассах, шаблонах для подстановки их значений куда-либо (например для условий)")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PuppetParamDto extends PuppetGlobalParamDto
{
    //идентификатор паппет класса, к которому относится параметр
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "Идентификатор паппет класса, к которому относится параметр")
    private String puppetClassId = null;

    //поле для сохранения списка полей по которым данный дто является уникальным
    public static final Set<String> listUniqueFields = ImmutableSet.of("code", "name");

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
        // Relies on PuppetGlobalParamDto being initialized first, which happens before this
        // class's static initializers run.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("puppetClassId"));
        preparedFields.addAll(PuppetGlobalParamDto.fields);
        return preparedFields;
    }

    /**
     * Метод для получения списка полей, которые должны обновляться при редактировании данного дто.
     * Заполняет список updatedFields значениями.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("puppetClassId"));
        updatedFields.addAll(PuppetGlobalParamDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(PuppetGlobalParamDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        // puppetClassId can be edited both one by one and in a mass update across the selected
        // owners.
        multiUpdatedFields.addAll(Sets.newHashSet("puppetClassId"));
        multiUpdatedFields.addAll(PuppetGlobalParamDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Установка идентификатора паппет класса, к которому относится параметр
     */
    public PuppetParamDto puppetClassId(String puppetClassId) {
        this.puppetClassId = puppetClassId;
        return this;
    }

    /**
     * Переносит в эталонный дто значения перечисленных полей из отредактированного.
     * Поля, не описанные в этом дто, обновляются родительским классом.
     */
    public static PuppetParamDto updateFields(PuppetParamDto etalonPuppetParamDto, PuppetParamDto editedPuppetParamDto, List<String> fields) {
        return updateFields(etalonPuppetParamDto, editedPuppetParamDto, fields, true);
    }

    protected static PuppetParamDto updateFields(PuppetParamDto etalonPuppetParamDto, PuppetParamDto editedPuppetParamDto, List<String> fields, boolean checkFields) {
        // A name outside fields throws IllegalArgumentException before any value is copied, so a
        // rejected call leaves the object unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        //без отредактированного дто значения полей остаются прежними
        PuppetParamDto source = editedPuppetParamDto != null ? editedPuppetParamDto : etalonPuppetParamDto;
        for (String field : fields) {
            switch (field) {
                case "puppetClassId":
                    etalonPuppetParamDto.setPuppetClassId(source.getPuppetClassId());
                    break;
                default:
                    // Example: for ["puppetClassId", "code", "description"], puppetClassId is set
                    // here and the parent is called twice. Each call gets all three names,
                    // including puppetClassId. Passing false keeps the parent from checking that
                    // list against its own fields.
                    PuppetGlobalParamDto.updateFields(etalonPuppetParamDto, editedPuppetParamDto, fields, false);
                    break;
            }
        }
        return etalonPuppetParamDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Returns a boxed Boolean, but never null.
        return fields.containsAll(editFields);
    }
}
