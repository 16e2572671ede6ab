/*
 * Copies SMS gateway settings between an SmsPropertyTemplateDto and a list of Property records
 * keyed by ten fixed names, with one switch case per field in each direction. Both directions
 * throw on any other property name, so the list must contain only SMS properties. The
 * URL-shortening flag is converted between Boolean and text, and all other values are copied as
 * strings.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.SmsPropertyTemplateDto;

public class SmsPropertyConverter {
    private SmsPropertyConverter() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Sets each property's value in place from the matching template field. Properties processed
     * before an unknown name is hit keep their new values, because the loop stops at the exception
     * and nothing is undone.
     */
    public static void fromTemplateToProperty(SmsPropertyTemplateDto template, List<Property> properties) {
        for (Property p : properties) {
            switch (p.getPropertyName()) {
                case "SMS_URL":
                    p.setValue(template.getSmsUrl());
                    break;
                case "REGEXP_MASK_PHONE_FOR_SMS":
                    p.setValue(template.getRegexpMaskPhoneForSms());
                    break;
                case "REGEXP_TRANSFORM_PHONE_FOR_SMS":
                    p.setValue(template.getRegexpTransformPhoneForSms());
                    break;
                case "FROM_SMS":
                    p.setValue(template.getFromSms());
                    break;
                case "SENDER_SMS":
                    p.setValue(template.getSenderSms());
                    break;
                case "TEXT_FOR_SMS":
                    p.setValue(template.getTextForSms());
                    break;
                case "SMS_GATE_TYPE":
                    p.setValue(template.getSmsGateType());
                    break;
                case "SMS_AUTHORIZATION_KEY":
                    p.setValue(template.getSmsAuthorizationKey());
                    break;
                case "SMS_AUTHORIZATION_KEY_PASSWORD":
                    p.setValue(template.getSmsAuthorizationKeyPassword());
                    break;
                case "SHORTEN_URL_IN_SMS_ENABLED":
                    // String.valueOf gives "true" for Boolean.TRUE and the text "null" for a null
                    // Boolean.
                    p.setValue(String.valueOf(template.getShortenUrlInMessage()));
                    break;
                default:
                    // Thrown from inside the loop, so one stray property name fails the whole
                    // update.
                    throw new IllegalArgumentException(String.format("Register unknown field %s", p.getPropertyName()));
            }
        }
    }

    /**
     * Builds a new DTO, so any SMS field without a matching property stays at the DTO default.
     */
    public static SmsPropertyTemplateDto fromPropertyToTemplate(List<Property> properties) {
        SmsPropertyTemplateDto template = new SmsPropertyTemplateDto();

        for (Property p : properties) {
            switch (p.getPropertyName()) {
                case "SMS_URL":
                    template.setSmsUrl(p.getValue());
                    break;
                case "REGEXP_MASK_PHONE_FOR_SMS":
                    template.setRegexpMaskPhoneForSms(p.getValue());
                    break;
                case "REGEXP_TRANSFORM_PHONE_FOR_SMS":
                    template.setRegexpTransformPhoneForSms(p.getValue());
                    break;
                case "FROM_SMS":
                    template.setFromSms(p.getValue());
                    break;
                case "SENDER_SMS":
                    template.setSenderSms(p.getValue());
                    break;
                case "TEXT_FOR_SMS":
                    template.setTextForSms(p.getValue());
                    break;
                case "SMS_GATE_TYPE":
                    template.setSmsGateType(p.getValue());
                    break;
                case "SMS_AUTHORIZATION_KEY":
                    template.setSmsAuthorizationKey(p.getValue());
                    break;
                case "SMS_AUTHORIZATION_KEY_PASSWORD":
                    template.setSmsAuthorizationKeyPassword(p.getValue());
                    break;
                case "SHORTEN_URL_IN_SMS_ENABLED":
                    // Boolean.valueOf yields true only for "true" in any letter case. "1", "yes",
                    // "null" or a null value all give false.
                    template.setShortenUrlInMessage(Boolean.valueOf(p.getValue()));
                    break;
                default:
                    // Stops reading at the first unknown name, and no DTO is returned.
                    throw new IllegalArgumentException(String.format("Register unknown field %s", p.getPropertyName()));
            }
        }

        return template;
    }
}
