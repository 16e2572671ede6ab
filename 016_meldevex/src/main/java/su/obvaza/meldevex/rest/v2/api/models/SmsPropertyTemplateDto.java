/*
 * A request/response model for an SMS gateway property template, extending PropertyTemplateDto
 * with gateway URL, phone-handling regular expressions, login, message text and authorization
 * settings. Bean-validation annotations guard the required fields, and fluent setters allow
 * chained construction. Static name sets merge this class's field names with the parent's sets,
 * and they are built when the class initializes. updateFields copies the named fields from an
 * edited instance onto a reference instance, after first checking every name against those sets,
 * and hands names it does not know to the parent's version.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SmsPropertyTemplateDto extends PropertyTemplateDto implements ObjectWithId {
    
    @Schema(required = true)
    @NotNull @Pattern(regexp = "^(?! ).*(?<! )$" )
    @ApiModelProperty(value = "")
    private String key = null;
    
    @Schema(required = true)
    @NotNull @Pattern(regexp="^(https?://).+")
    @ApiModelProperty(value = "")
    private String smsUrl = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String regexpMaskPhoneForSms = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String regexpTransformPhoneForSms = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String fromSms = null;
    
    @Schema
    @ApiModelProperty(value = "")
    private String senderSms = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String textForSms = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String smsGateType = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String smsAuthorizationKey = null;
    
    @Schema
    @ApiModelProperty(value = "")
    private String smsAuthorizationKeyPassword = null;
    
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private Boolean shortenUrlInMessage = false;
    
    /**
     * Empty, so this model declares no field that must be unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    
    /**
     * Builds the full set of field names this model accepts: its own eleven plus every name from
     * PropertyTemplateDto.fields. Java initializes the superclass before this class, so the parent
     * set is already filled when this runs. Because it is a set, a name present in both collapses
     * to one entry.
     */
    private static Set<String> preparedFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(
            Sets.newHashSet(
                "key", 
                "smsUrl", 
                "regexpMaskPhoneForSms", 
                "regexpTransformPhoneForSms", 
                "fromSms", 
                "senderSms", 
                "textForSms", 
                "smsGateType", 
                "smsAuthorizationKey", 
                "smsAuthorizationKeyPassword", 
                "shortenUrlInMessage"
            )
        );
        fields.addAll(PropertyTemplateDto.fields);
        return fields;
    }
    /**
     * Static fields initialize in textual order, so this set exists before any call to
     * checkAllFieldsAllowedInModel can read it.
     */
    public static final Set<String> fields = preparedFields();
    
    private static Set<String> updatedFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(
            Sets.newHashSet(
                "key", 
                "smsUrl", 
                "regexpMaskPhoneForSms", 
                "regexpTransformPhoneForSms", 
                "fromSms", 
                "senderSms", 
                "textForSms", 
                "smsGateType", 
                "smsAuthorizationKey", 
                "smsAuthorizationKeyPassword", 
                "shortenUrlInMessage"
            )
        );
        fields.addAll(PropertyTemplateDto.updatedFields);
        return fields;
    }
    public static final Set<String> updatedFields = updatedFields();
    
    /**
     * Adds no names of its own, so the result equals the parent's referenced fields copied into a
     * new mutable set.
     */
    private static Set<String> referencedFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(Sets.newHashSet());
        fields.addAll(PropertyTemplateDto.referencedFields);
        return fields;
    }
    public static final Set<String> referencedFields = referencedFields();
    
    /**
     * Lists the names allowed in a bulk update: the same eleven own fields plus the parent's
     * multiUpdatedFields.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(
            Sets.newHashSet(
                "key", 
                "smsUrl", 
                "regexpMaskPhoneForSms", 
                "regexpTransformPhoneForSms", 
                "fromSms", 
                "senderSms", 
                "textForSms", 
                "smsGateType", 
                "smsAuthorizationKey", 
                "smsAuthorizationKeyPassword", 
                "shortenUrlInMessage"
            )
        );
        fields.addAll(PropertyTemplateDto.multiUpdatedFields);
        return fields;
    }
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    
    public SmsPropertyTemplateDto key(String key) {
        this.key = key;
        return this;
    }
    
    /**
     * Serves the key as this object's identifier for ObjectWithId, returning null while no key has
     * been set.
     */
    @Override
    public Object getIdentifier(){
        if (key == null) {
            return null;
        }
        return key;
    }
    
    
    /**
     * Полная ссылка на шлюз отправки смс
     * @param smsUrl
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto smsUrl(String smsUrl) {
        this.smsUrl = smsUrl;
        return this;
    }
    /**
     * Регулярное выражение для проверки телефона
     * @param regexpMaskPhoneForSms
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto regexpMaskPhoneForSms(String regexpMaskPhoneForSms) {
        this.regexpMaskPhoneForSms = regexpMaskPhoneForSms;
        return this;
    }
    /**
     * Регулярное выражение для преобразования телефона
     * @param regexpTransformPhoneForSms
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto regexpTransformPhoneForSms(String regexpTransformPhoneForSms) {
        this.regexpTransformPhoneForSms = regexpTransformPhoneForSms;
        return this;
    }
    /**
     * Логин для авторизации на шлюзе смс
     * @param fromSms
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto fromSms(String fromSms) {
        this.fromSms = fromSms;
        return this;
    }
    /**
     * Отправитель смс
     * @param senderSms
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto senderSms(String senderSms) {
        this.senderSms = senderSms;
        return this;
    }
    /**
     * Текст сообщения для отправки на телефон
     * @param textForSms
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto textForSms(String textForSms) {
        this.textForSms = textForSms;
        return this;
    }
    /**
     * Тип шлюза смс
     * @param smsGateType
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto smsGateType(String smsGateType) {
        this.smsGateType = smsGateType;
        return this;
    }
    /**
     * Ключ авторизации на шлюзе отправки смс
     * @param smsAuthorizationKey
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto smsAuthorizationKey(String smsAuthorizationKey) {
        this.smsAuthorizationKey = smsAuthorizationKey;
        return this;
    }
    /**
     * Пароль к ключу авторизации на шлюзе отправки смс
     * @param smsAuthorizationKeyPassword
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto smsAuthorizationKeyPassword(String smsAuthorizationKeyPassword) {
        this.smsAuthorizationKeyPassword = smsAuthorizationKeyPassword;
        return this;
    }
    /**
     * Признак укорачивания ссылки в смс сообщении
     * @param shortenUrlInMessage
     * @return SmsPropertyTemplateDto
     */
    public SmsPropertyTemplateDto shortenUrlInMessage(Boolean shortenUrlInMessage) {
        this.shortenUrlInMessage = shortenUrlInMessage;
        return this;
    }
    
    /**
     * The public entry point always validates the field names before copying anything.
     */
    public static SmsPropertyTemplateDto updateFields(SmsPropertyTemplateDto etalonSmsPropertyTemplateDto, SmsPropertyTemplateDto editedSmsPropertyTemplateDto, List<String> fields) {
        return updateFields(etalonSmsPropertyTemplateDto, editedSmsPropertyTemplateDto, fields, true);
    }
    
    /**
     * Mutates and returns the first argument, copying onto it only the fields named in the list.
     * Values are taken from the second argument even when they are null, so naming a field in the
     * list can clear it.
     */
    protected static SmsPropertyTemplateDto updateFields(SmsPropertyTemplateDto etalonSmsPropertyTemplateDto, SmsPropertyTemplateDto editedSmsPropertyTemplateDto, List<String> fields, boolean checkFields) {

        // Validation happens before the loop, so a bad name aborts without any partial copy. For
        // example, ["key", "foo"] throws here because "foo" is not in fields, and "key" is left
        // untouched. A null entry also fails, since the hash set never holds null.
        if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        
        // Names are applied in list order. A duplicate name just copies the same value twice.
        for (String field : fields) {
            switch(field) {
                case "key":
                    etalonSmsPropertyTemplateDto.setKey(editedSmsPropertyTemplateDto.getKey());
                    break;

                case "smsUrl":
                    etalonSmsPropertyTemplateDto.setSmsUrl(editedSmsPropertyTemplateDto.getSmsUrl());
                    break;

                case "regexpMaskPhoneForSms":
                    etalonSmsPropertyTemplateDto.setRegexpMaskPhoneForSms(editedSmsPropertyTemplateDto.getRegexpMaskPhoneForSms());
                    break;

                case "regexpTransformPhoneForSms":
                    etalonSmsPropertyTemplateDto.setRegexpTransformPhoneForSms(editedSmsPropertyTemplateDto.getRegexpTransformPhoneForSms());
                    break;

                case "fromSms":
                    etalonSmsPropertyTemplateDto.setFromSms(editedSmsPropertyTemplateDto.getFromSms());
                    break;

                case "senderSms":
                    etalonSmsPropertyTemplateDto.setSenderSms(editedSmsPropertyTemplateDto.getSenderSms());
                    break;

                case "textForSms":
                    etalonSmsPropertyTemplateDto.setTextForSms(editedSmsPropertyTemplateDto.getTextForSms());
                    break;

                case "smsGateType":
                    etalonSmsPropertyTemplateDto.setSmsGateType(editedSmsPropertyTemplateDto.getSmsGateType());
                    break;

                case "smsAuthorizationKey":
                    etalonSmsPropertyTemplateDto.setSmsAuthorizationKey(editedSmsPropertyTemplateDto.getSmsAuthorizationKey());
                    break;

                case "smsAuthorizationKeyPassword":
                    etalonSmsPropertyTemplateDto.setSmsAuthorizationKeyPassword(editedSmsPropertyTemplateDto.getSmsAuthorizationKeyPassword());
                    break;

                case "shortenUrlInMessage":
                    // The Boolean is copied as is, so a null from the edited object replaces the
                    // default false.
                    etalonSmsPropertyTemplateDto.setShortenUrlInMessage(editedSmsPropertyTemplateDto.getShortenUrlInMessage());
                    break;
                default:
                    // Any name not handled above, assumed to belong to the parent, triggers a call
                    // to the parent's updateFields with the whole list and checking turned off,
                    // because validation already ran here. The full list is passed rather than the
                    // single name, so each such name triggers another call with the same list.
                    // With checking off, a null name reaching the switch throws
                    // NullPointerException.
                    PropertyTemplateDto.updateFields(etalonSmsPropertyTemplateDto, editedSmsPropertyTemplateDto, fields, false);
                    break;
            }
        }
        
        return etalonSmsPropertyTemplateDto;
    }
    
    /**
     * Succeeds only if every requested name is in this model's fields. An empty list returns true,
     * so an update naming no fields copies nothing and simply returns the reference object.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
