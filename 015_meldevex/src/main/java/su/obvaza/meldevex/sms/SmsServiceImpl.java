/*
 * Routes each SMS to one gateway adapter. It reads the cluster id from the extra parameters and
 * looks up that cluster's configured gateway type in the current settings. It then hands the whole
 * call, parameters included, to the adapter registered for that type.
 */
package su.obvaza.meldevex.sms;

import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.sms.gateway.GatewayAdapter;
import su.obvaza.meldevex.sms.gateway.SmsGatewayType;

@Service
public class SmsServiceImpl implements SmsService {

    @Autowired
    private SettingsHolder settingsHolder;

    @Value("#{smsGatewayMap}")
    private Map<SmsGatewayType, GatewayAdapter> smsGatewayMap;

    @Override
    public boolean sendSms(String phoneNumber, String text, Map<String, Object> additionalParams) {

        String clusterId = "";
        if (additionalParams.containsKey("clusterId")) {
            Object tempClusterId = additionalParams.get("clusterId");
            clusterId = tempClusterId != null ? tempClusterId.toString() : "";
        }

        // valueOf needs the setting to match an enum constant name exactly. For example, EASY_SMS
        // selects whatever adapter is mapped under EASY_SMS, while a name that matches no constant
        // throws IllegalArgumentException.
        SmsGatewayType smsGateType = SmsGatewayType.valueOf(settingsHolder.getCurrent().getSmsGateType(clusterId));
        if (smsGatewayMap.containsKey(smsGateType)) {
            return smsGatewayMap.get(smsGateType).sendSms(phoneNumber, text, additionalParams);
        }

        throw new NotImplementedException("Register unknown sms gateway");
    }

}
