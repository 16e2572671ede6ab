/*
 * Sends the configured SMS text to a client's phone through the REST layer. The text is a SpEL
 * expression evaluated against the Client, so it can read client properties. A configured gateway
 * key replaces the cluster id sent with the message. Nothing is sent when the template, the phone
 * or the evaluated message is empty.
 */
package su.obvaza.meldevex.issuance.card.service;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;

import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.SmsEntity;
import su.obvaza.meldevex.issuance.card.rest.IssuanceRestImpl;

@Slf4j
@Service
public class SmsSendingService {
    @Value("${sms.text:}")
    private String textForSMS;
    @Value("${sms.gateway.key:#{null}}")
    private String smsGatewayKey;

    @Autowired
    private IssuanceRestImpl restImpl;

    public void sendSMS(Client client, String clusterId) {
        if (smsGatewayKey != null) {
            clusterId = smsGatewayKey;
        }
        if (StringUtils.isNotEmpty(textForSMS) && StringUtils.isNotEmpty(client.getPhonenumber())) {
            // Takes the property's characters as ISO-8859-1 bytes and decodes them as UTF-8. Text
            // whose UTF-8 bytes were read as Latin-1 thus gets back its intended characters.
            String encodedSmsText = new String(textForSMS.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String smsMessage = new SpelExpressionParser().parseExpression(encodedSmsText).getValue(client, String.class);
            // The SpEL expression may evaluate to null or an empty string
            if (StringUtils.isNotEmpty(smsMessage)) {
                log.info("Send sms to client");
                ModelMap result = restImpl.sendSms(new SmsEntity(
                        client.getPhonenumber(),
                        smsMessage,
                        Map.of("clusterId",clusterId))
                );

                // The response's "value" entry is cast to Boolean, and a missing or false value is
                // logged as not sent.
                log.info(BooleanUtils.isTrue((Boolean) result.get("value")) ? "SMS sent successfully" : "SMS not sending");
            }
        }
    }
}
