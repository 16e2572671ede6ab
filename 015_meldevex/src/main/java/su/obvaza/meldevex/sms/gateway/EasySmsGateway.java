/*
 * Sends an SMS as one HTTP GET whose query string carries login, password, text, originator and
 * the rewritten phone, then reads the plain-text reply. Login and password come from
 * createAuthInfo, so the cluster's key settings must yield exactly two parts. A reply containing
 * "error" in any case is a failure whose trailing code is looked up for the log. An empty reply is
 * a failure, and any other reply is taken as the message id and counts as success.
 */
package su.obvaza.meldevex.sms.gateway;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.sms.gateway.smstraffic.Sms;
import su.obvaza.meldevex.utils.SendMessageUtils;

/**
 * Класс адаптер для отправки через easy_sms.
 * Пример конфигурирования:
 * <entry key="smsUrl">
 * <value>https://gate.easy-sms.ru</value>
 * </entry>
 * <entry key="fromSms">
 * <value>sender</value>
 * </entry>
 * <entry key="smsAuthorizationKey">
 * <value>admin:admin</value>
 * </entry>
 * <entry key="smsGateType">
 * <value>EASY_SMS</value>
 * </entry>
 * <entry key="senderSms">
 * <value>external_id</value>
 * </entry>
 * <entry key="regexpMaskPhoneForSms">
 * <value>\+7([0-9]{10})</value>
 * </entry>
 * <entry key="regexpTransformPhoneForSms">
 * <value>$1</value>
 * </entry>
 */
@Service
public class EasySmsGateway extends AbstractGatewayAdapter {

    private static final Logger log = LoggerFactory.getLogger(EasySmsGateway.class);

    /**
     * Codes found after the "Error code: " marker, mapped to log text; any code not listed is
     * logged as unknown code.
     */
    private static final Map<String, String> EASY_SMS_ERROR_CODES = ImmutableMap.<String, String>builder()
            .put("25", "too long name")
            .put("46", "invalid number")
            .put("49", "invalid encoding")
            .put("52", "Error in the number of parts")
            .put("61", "country not allowed")
            .put("62", "name not allowed")
            .put("63", "name forbidden")
            .put("65", "the balance has ended")
            .put("66", "number is not allowed")
            .put("91", "invalid number lenght")
            .put("92", "invalid DEF code")
            .build();

    @Autowired
    private SettingsHolder settingsHolder;

    @Override
    public boolean sendSms(String phoneNumber, String text, Map<String, Object> additionalParams) {

        String clusterId = getClusterId(additionalParams);

        boolean result = false;
        StringBuilder requestString = new StringBuilder();
        requestString.append(settingsHolder.getCurrent().getSmsUrl(clusterId));
        requestString.append("/");
        // The senderSms setting is appended as is as a path segment, giving base/sender/send_sms?
        // before the query.
        requestString.append(settingsHolder.getCurrent().getSenderSms(clusterId));
        requestString.append("/send_sms?");

        String[] authInfo = createAuthInfo(clusterId);
        // The encoded password is kept so that exactly that substring can be masked when the URL
        // is logged.
        String encodedPassword = encodeParam(authInfo[1]);
        requestString.append("login=");
        requestString.append(encodeParam(authInfo[0]));
        requestString.append("&password=");
        requestString.append(encodedPassword);
        requestString.append("&text=");
        requestString.append(encodeParam(text));
        requestString.append("&originator=");
        requestString.append(encodeParam(settingsHolder.getCurrent().getFromSms(clusterId)));
        requestString.append("&phone=");

        String phoneForSms = SendMessageUtils.getRegExpResult(phoneNumber,
                settingsHolder.getCurrent().getRegexpMaskPhoneForSms(clusterId),
                settingsHolder.getCurrent().getRegexpTransformPhoneForSms(clusterId));
        requestString.append(encodeParam(phoneForSms));

        // Stays empty when the request throws IOException, which sends the outcome to the
        // empty-response branch and a false result.
        String textResponse = "";
        String url = requestString.toString();
        try {
            textResponse = IOUtils.toString(Sms.httpRequest("GET",
                    url,
                    null,
                    smsConnectTimeout,
                    smsReadTimeout), StandardCharsets.UTF_8);
            // the password is masked in the log
            log.trace("Request: {}", url.replace("&password=" + encodedPassword, "&password=***"));
        } catch (IOException e) {
            log.error("Error while sending request for phoneNumber {}, Exception: ", phoneForSms, e);
        }

        // The test ignores case, so a reply such as "ERROR ..." also fails. An empty reply
        // contains no "error" and falls through to the next branch.
        if (textResponse.toLowerCase().contains("error")) {
            String tempErrorString = "Error code: ";
            // For the reply "Error code: 46", lastIndexOf gives 0 and the marker length is 12, so
            // the index is 12. substring(12) is "46", which is logged as invalid number.
            Integer errorCodeIndex = textResponse.lastIndexOf(tempErrorString) + tempErrorString.length();
            StringBuilder errorString = new StringBuilder();
            errorString.append("Error while sending sms on phoneNumber: {}. Error description: ");
            // index equals length - 1 when the error code marker was not found
            if (errorCodeIndex < textResponse.length() && errorCodeIndex != tempErrorString.length() - 1) {
                String errorCode = textResponse.substring(errorCodeIndex);
                errorString.append(EASY_SMS_ERROR_CODES.getOrDefault(errorCode, "unknown code"));
            } else {
                errorString.append(textResponse);
            }
            log.error(errorString.toString(), phoneForSms);
            result = false;
        } else if (StringUtils.isEmpty(textResponse)) {
            log.error("Received empty response from easy_SMS for phoneNumber {}", phoneForSms);
        } else {
            log.trace("UUID from easy_SMS = {}", textResponse);
            result = true;
        }

        return result;
    }

    /**
     * String.valueOf turns a null into the text null before encoding, so a missing setting is sent
     * as that word. UTF-8 is always supported, so the checked exception is only rethrown
     * unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
