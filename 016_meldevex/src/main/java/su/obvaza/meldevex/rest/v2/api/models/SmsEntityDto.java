/*
 * Carries an SMS request: the destination phone number, the message text, and a map of extra
 * parameters with arbitrary values. Fluent setters and putAdditionalParamsItem build an instance,
 * and static sets name its three properties. updateFields copies selected properties from an
 * edited instance onto a reference one after validating the names against fields. equals and
 * hashCode cover all three properties in the order phoneNumber, text, additionalParams.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Schema(description = "Сущность для работы с СМС")
public class SmsEntityDto {
    @Schema
    @ApiModelProperty("Номер телефона, на который необходимо отправить СМС")
    private String phoneNumber = null;

    @Schema
    @ApiModelProperty("Текст сообщения")
    private String text = null;

    /**
     * Null until set or until putAdditionalParamsItem first runs; values are typed Object, so any
     * kind may be stored.
     */
    @Schema
    @ApiModelProperty("Дополнительные параметры (clusterId и т.д.)")
    private Map<String, Object> additionalParams = null;

    /**
     * Nothing is unique and referencedFields is empty; the other three sets list the same three
     * property names.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Built at class load as a mutable HashSet; checkAllFieldsAllowedInModel reads only this set,
     * not updatedFields or multiUpdatedFields.
     */
    public static final Set<String> fields = preparedFields();
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("phoneNumber"
                , "text"
                , "additionalParams"));

        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("phoneNumber"
                , "text"
                , "additionalParams"));

        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("phoneNumber"
                , "text"
                , "additionalParams"));

        return multiUpdatedFields;
    }



    public SmsEntityDto phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        return this;
    }


    public SmsEntityDto text(String text) {
        this.text = text;

        return this;
    }


    public SmsEntityDto additionalParams(Map<String, Object> additionalParams) {
        this.additionalParams = additionalParams;

        return this;
    }

    /**
     * Creates a HashMap on first use; a repeated key replaces the earlier value, and a HashMap
     * accepts a null key and null values.
     */
    public SmsEntityDto putAdditionalParamsItem(String key, Object additionalParamsItem) {
        if (this.additionalParams == null) {
            this.additionalParams = Maps.newHashMap();
        }
        this.additionalParams.put(key, additionalParamsItem);
        return this;
    }


    public static SmsEntityDto updateFields(
            SmsEntityDto etalonSmsEntityDto,
            SmsEntityDto editedSmsEntityDto,
            List<String> fields) {

        return updateFields(etalonSmsEntityDto, editedSmsEntityDto, fields, true);
    }

    protected static SmsEntityDto updateFields(
            SmsEntityDto etalonSmsEntityDto,
            SmsEntityDto editedSmsEntityDto,
            List<String> fields, boolean checkFields) {

        // The check runs before the loop, so either every requested name is valid and copied, or
        // the exception leaves the reference object as it was.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Names are applied in list order; a name given twice just copies the same value again.
        for (String field : fields) {
            switch(field) {

                case "phoneNumber" :
                    etalonSmsEntityDto.setPhoneNumber(
                            editedSmsEntityDto.getPhoneNumber()
                    );
                    break;

                case "text" :
                    etalonSmsEntityDto.setText(
                            editedSmsEntityDto.getText()
                    );
                    break;

                case "additionalParams" :
                    // Assigns the edited map itself, so when it is non-null, later
                    // putAdditionalParamsItem calls on either instance change the one map both now
                    // share.
                    etalonSmsEntityDto.setAdditionalParams(
                            editedSmsEntityDto.getAdditionalParams()
                    );
                    break;
            }
        }

        return etalonSmsEntityDto;
    }



    /**
     * True only if every given name is one of the three properties; ["text"] passes, while
     * ["text", "sender"] fails and makes the public updateFields throw.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {

        return fields.containsAll(editFields);
    }



    public String getPhoneNumber() {
        return phoneNumber;
    }


    public String getText() {
        return text;
    }


    public Map<String, Object> getAdditionalParams() {
        return additionalParams;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public void setText(String text) {
        this.text = text;
    }


    public void setAdditionalParams(Map<String, Object> additionalParams) {
        this.additionalParams = additionalParams;
    }

    @Override
    public String toString() {
        return "SmsEntityDto(phoneNumber=" + this.getPhoneNumber() + ", text=" + this.getText() + ", additionalParams=" + this.getAdditionalParams() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SmsEntityDto)) return false;
        final SmsEntityDto other = (SmsEntityDto) o;
        // Consulting the other object's canEqual keeps equality symmetric if a subclass narrows
        // it.
        if (!other.canEqual((Object)this)) return false;
        final Object this$phoneNumber = this.getPhoneNumber();
        final Object other$phoneNumber = other.getPhoneNumber();
        if (this$phoneNumber == null ? other$phoneNumber != null : !this$phoneNumber.equals(other$phoneNumber)) return false;
        final Object this$text = this.getText();
        final Object other$text = other.getText();
        if (this$text == null ? other$text != null : !this$text.equals(other$text)) return false;
        final Object this$additionalParams = this.getAdditionalParams();
        final Object other$additionalParams = other.getAdditionalParams();
        if (this$additionalParams == null ? other$additionalParams != null : !this$additionalParams.equals(other$additionalParams)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SmsEntityDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1, and for each property multiplies by 59 and adds its hash, or 43 for null;
        // an instance with all three null hashes to ((1*59+43)*59+43)*59+43 = 357642.
        int result = 1;
        final Object $phoneNumber = this.getPhoneNumber();
        result = result * PRIME + ($phoneNumber == null ? 43 : $phoneNumber.hashCode());
        final Object $text = this.getText();
        result = result * PRIME + ($text == null ? 43 : $text.hashCode());
        final Object $additionalParams = this.getAdditionalParams();
        result = result * PRIME + ($additionalParams == null ? 43 : $additionalParams.hashCode());
        return result;
    }
}
