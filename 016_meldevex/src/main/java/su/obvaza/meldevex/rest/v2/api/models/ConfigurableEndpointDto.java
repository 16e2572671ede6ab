package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.validation.Valid;

/**
 * Unlike ConfigTagsGroupDto, this class has no Lombok annotation, so accessors, toString, equals
 * and hashCode are written out by hand below.
 */
public class ConfigurableEndpointDto extends EndpointDto {

    @Schema
    @Valid
    @ApiModelProperty("")
    private ConfigTagsGroupDto configTagsGroup = null;

    @Schema
    @ApiModelProperty("")
    private String environmentId = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private PuppetReportStatusDto puppetReportStatus = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private PuppetReportActualStatusDto puppetReportActualStatus = null;

    /**
     * Written with milliseconds and a numeric zone offset after them, such as .123+0300. The same
     * pattern is repeated on the setter so it also applies when Jackson binds through that setter.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private Date puppetReportLastDateGoodChanged = null;

    /**
     * Поля, которые нужно использовать при запросе получения списка объектов ConfigurableEndpointDto
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Поля, которые можно задавать вручную, при создании
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Union of the names listed here and EndpointDto.fields. The superclass is initialized first,
     * so its set is ready when this runs.
     */
    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "configTagsGroup",
                "environmentId",
                "puppetReportStatus",
                "puppetReportActualStatus",
                "puppetReportLastDateGoodChanged"
        ));
        preparedFields.addAll(EndpointDto.fields);
        return preparedFields;
    }

    /**
     * Поля, которые можно использовать при редактировании
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Only configTagsGroup and environmentId are added as editable here. The three puppetReport
     * fields are in fields only, yet updateFields still accepts and copies them because its check
     * uses fields.
     */
    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "configTagsGroup",
                "environmentId"
        ));
        updatedFields.addAll(EndpointDto.updatedFields);
        return updatedFields;
    }

    /**
     * Поля, ссылающиеся на другие модели
     */
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();
        // configTagsGroup is listed because it holds a whole nested ConfigTagsGroupDto.
        // environmentId is a plain string and is not listed.
        referencedFields.addAll(Sets.newHashSet(
                "configTagsGroup"
        ));
        referencedFields.addAll(EndpointDto.referencedFields);
        return referencedFields;
    }

    /**
     * Поля, которые можно использовать при редактировании нескольких моделей за раз
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "configTagsGroup",
                "environmentId"
        ));
        multiUpdatedFields.addAll(EndpointDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Fluent setters exist only for these two fields. The puppetReport fields are set through
     * their plain setters.
     */
    public ConfigurableEndpointDto configTagsGroup(ConfigTagsGroupDto configTagsGroup) {
        this.configTagsGroup = configTagsGroup;
        return this;
    }

    public ConfigurableEndpointDto environmentId(String environmentId) {
        this.environmentId = environmentId;
        return this;
    }

    /**
     * Обновляет поля оригинального объекта, переданного в качестве первого аргумента, значениями полей объекта, переданного в качестве второго аргумента.
     *
     * @param etalonConfigurableEndpointDto  Оригинальный объект, который нужно обновить
     * @param editedConfigurableEndpointDto  Содержит новые поля, на которые нужно обновить оригинальный объект
     * @param fields        Поля, которые будут обновлены
     * @return Обновленный эталонный объект
     */
    public static ConfigurableEndpointDto updateFields(ConfigurableEndpointDto etalonConfigurableEndpointDto, ConfigurableEndpointDto editedConfigurableEndpointDto, List<String> fields) {
        return updateFields(etalonConfigurableEndpointDto, editedConfigurableEndpointDto, fields, true);
    }

    /**
     * Защищенный метод. Обновляет поля оригинального объекта, переданного в качестве первого аргумента, значениями полей объекта, переданного в качестве второго аргумента.
     * При наследовании позволяет передавать параметр checkFields = false, чем убирать проверку входных полей для обновления на соответствие с моделью.
     *
     * @param etalonConfigurableEndpointDto  Оригинальный объект, который нужно обновить
     * @param editedConfigurableEndpointDto  Содержит новые поля, на которые нужно обновить оригинальный объект
     * @param fields        Поля, которые будут обновлены
     * @param checkFields   Принимает значение True при проверке полей для обновления на соответствие с моделью, False - при отключении проверки
     * @return Обновленный эталонный объект
     */
    protected static ConfigurableEndpointDto updateFields(ConfigurableEndpointDto etalonConfigurableEndpointDto, ConfigurableEndpointDto editedConfigurableEndpointDto, List<String> fields, boolean checkFields) {
        // Validation goes against fields, the creation set. An empty list passes and changes
        // nothing, and a null list throws NullPointerException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // Values are copied as is, null included. The nested configTagsGroup is shared by
        // reference, so later changes through either endpoint show in both.
        for (String field : fields) {
            switch (field) {
                case "configTagsGroup":
                    etalonConfigurableEndpointDto.setConfigTagsGroup(editedConfigurableEndpointDto.getConfigTagsGroup());
                    break;
                case "environmentId":
                    etalonConfigurableEndpointDto.setEnvironmentId(editedConfigurableEndpointDto.getEnvironmentId());
                    break;
                case "puppetReportStatus":
                    etalonConfigurableEndpointDto.setPuppetReportStatus(editedConfigurableEndpointDto.getPuppetReportStatus());
                    break;
                case "puppetReportActualStatus":
                    etalonConfigurableEndpointDto.setPuppetReportActualStatus(editedConfigurableEndpointDto.getPuppetReportActualStatus());
                    break;
                case "puppetReportLastDateGoodChanged":
                    etalonConfigurableEndpointDto.setPuppetReportLastDateGoodChanged(editedConfigurableEndpointDto.getPuppetReportLastDateGoodChanged());
                    break;
                // Runs once per name not handled above, each time passing the whole list with
                // checking off. Two base names therefore mean two identical base copies.
                default:
                    //Обновляем поля из базового класса
                    EndpointDto.updateFields(etalonConfigurableEndpointDto, editedConfigurableEndpointDto, fields, false);
                    break;
            }
        }
        // The same etalon instance is returned after being changed in place.
        return etalonConfigurableEndpointDto;
    }

    /**
     * Проверяет, есть ли все поля из списка в классе объекта
     *
     * @param editFields Список проверяемых полей
     * @return Входят ли все поля в класс объекта
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Unqualified fields here is this class's static set, which hides EndpointDto.fields. The
        // updateFields parameter of the same name is not visible here.
        return fields.containsAll(editFields);
    }

    /**
     * Get configTagsGroup
     * @return configTagsGroup
     **/
    public ConfigTagsGroupDto getConfigTagsGroup() { return configTagsGroup; }

    /**
     * Get environmentId
     * @return environmentId
     **/
    public String getEnvironmentId() { return environmentId; }

    /**
     * Get puppetReportStatus
     * @return puppetReportStatus
     **/
    public PuppetReportStatusDto getPuppetReportStatus() { return puppetReportStatus; }

    /**
     * Get puppetReportActualStatus
     * @return puppetReportActualStatus
     **/
    public PuppetReportActualStatusDto getPuppetReportActualStatus() { return puppetReportActualStatus; }

    /**
     * Get puppetReportLastDateGoodChanged
     * @return puppetReportLastDateGoodChanged
     **/
    public Date getPuppetReportLastDateGoodChanged() { return puppetReportLastDateGoodChanged; }

    /**
     * Set configTagsGroup
     **/
    public void setConfigTagsGroup(ConfigTagsGroupDto configTagsGroup) { this.configTagsGroup = configTagsGroup; }

    /**
     * Set environmentId
     **/
    public void setEnvironmentId(String environmentId) { this.environmentId = environmentId; }

    /**
     * Set puppetReportStatus
     **/
    public void setPuppetReportStatus(PuppetReportStatusDto puppetReportStatus) { this.puppetReportStatus = puppetReportStatus; }

    /**
     * Set puppetReportActualStatus
     **/
    public void setPuppetReportActualStatus(PuppetReportActualStatusDto puppetReportActualStatus) { this.puppetReportActualStatus = puppetReportActualStatus; }

    /**
     * Set puppetReportLastDateGoodChanged
     **/
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setPuppetReportLastDateGoodChanged(Date puppetReportLastDateGoodChanged) { this.puppetReportLastDateGoodChanged = puppetReportLastDateGoodChanged; }

    @Override
    public String toString() {
        // Lists only the fields declared in this class; nothing from EndpointDto appears.
        return "ConfigurableEndpointDto(" +
                "configTagsGroup=" + getConfigTagsGroup() + ", " +
                "environmentId=" + getEnvironmentId() + ", " +
                "puppetReportStatus=" + getPuppetReportStatus() + ", " +
                "puppetReportActualStatus=" + getPuppetReportActualStatus() + ", " +
                "puppetReportLastDateGoodChanged=" + getPuppetReportLastDateGoodChanged() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ConfigurableEndpointDto)) return false;
        final ConfigurableEndpointDto other = (ConfigurableEndpointDto) o;
        // Asking the other side as well lets a subclass that narrows canEqual refuse equality in
        // both directions.
        if (!other.canEqual((Object) this)) return false;
        // Equality rests on EndpointDto state and on the five fields declared here.
        if (!super.equals(o)) return false;
        return Objects.equals(getConfigTagsGroup(), other.getConfigTagsGroup())
                && Objects.equals(getEnvironmentId(), other.getEnvironmentId())
                && Objects.equals(getPuppetReportStatus(), other.getPuppetReportStatus())
                && Objects.equals(getPuppetReportActualStatus(), other.getPuppetReportActualStatus())
                && Objects.equals(getPuppetReportLastDateGoodChanged(), other.getPuppetReportLastDateGoodChanged());
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ConfigurableEndpointDto;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: base state and the five fields here go into the hash, so equal
        // objects still get equal hashes.
        int result = super.hashCode();
        result = 31 * result + Objects.hash(getConfigTagsGroup(), getEnvironmentId(), getPuppetReportStatus(),
                getPuppetReportActualStatus(), getPuppetReportLastDateGoodChanged());
        return result;
    }
}
