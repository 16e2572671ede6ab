/*
 * Hands an SMS request to SmsService and wraps the service's boolean result in a SimpleBooleanDto
 * for the REST response. The phone number and text are passed through unchanged.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.v2.api.SmsSenderApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SmsEntityDto;
import su.obvaza.meldevex.sms.SmsService;

/**
 * Класс для REST сервиса отправки СМС через шлюз. SmsSender
 */
@Component
public class SmsSenderImpl implements SmsSenderApi.Interface {

    @Autowired
    private SmsService smsService;

    @Override
    public SimpleBooleanDto sendSmsToGateway(SmsEntityDto body, Authentication principal,
                                             HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        // Absent additional parameters are replaced by an empty map, so the service never receives
        // null for them.
        simpleBooleanDto.value(smsService.sendSms(body.getPhoneNumber(),
                body.getText(), body.getAdditionalParams() == null ? new HashMap<>() : body.getAdditionalParams()));
        return simpleBooleanDto;
    }
}
