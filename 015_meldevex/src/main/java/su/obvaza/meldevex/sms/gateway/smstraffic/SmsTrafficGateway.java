/*
 * Sends one SMS and reports success as a boolean. A cluster id taken from the extra parameters
 * selects the per-cluster settings. Those settings supply the phone regex mask and transform, the
 * credentials, the sender and the gateway URL. The URL string holds a main gate and an optional
 * alternative gate. Sms.send does the delivery, and checked send failures become false plus a
 * warning. Configuration problems are not caught and escape as IllegalArgumentException.
 */
package su.obvaza.meldevex.sms.gateway.smstraffic;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.sms.gateway.AbstractGatewayAdapter;
import su.obvaza.meldevex.sms.gateway.SmsGatewayType;
import su.obvaza.meldevex.utils.SendMessageUtils;

/**
 * Класс отправки смс через smstraffic.ru
 */
@Service
public class SmsTrafficGateway extends AbstractGatewayAdapter {
	
	private static final Logger log = LoggerFactory.getLogger(SmsTrafficGateway.class);

	/**
	 * This value and the two after it go unchanged to Sms.send; when a property is absent, the
	 * defaults 5, 1 and true apply.
	 */
	@Value("${RU_SMSTRAFFIC_SMSCLIENT_SMS_RUS_PARAM:5}")
	private int smsRusParam;

	@Value("${RU_SMSTRAFFIC_SMSCLIENT_SMS_MAX_PARTS:1}")
	private int smsMaxParts;

	@Value("${RU_SMSTRAFFIC_SMSCLIENT_SMS_B_USE_ALTERNATIVE_SERVER:true}")
	private boolean smsBUseAlternativeServer;

	@Autowired
	private SettingsHolder settingsHolder;

	@Override
	public boolean sendSms(String phoneNumber, String text,
			Map<String, Object> additionalParams) {
			// Reshaping throws IllegalArgumentException when the number doesn't match the cluster
			// mask or a setting is null; that exception is not caught, so the caller gets an
			// exception instead of false.
			String clusterId = getClusterId(additionalParams);
			String phoneForSms = SendMessageUtils.getRegExpResult(phoneNumber, 
					settingsHolder.getCurrent().getRegexpMaskPhoneForSms(clusterId),
					settingsHolder.getCurrent().getRegexpTransformPhoneForSms(clusterId));
			Assert.notNull(settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId),
			"sms authorization key can't be null");

			String[] authInfo = createAuthInfo(clusterId);
			String login = authInfo[0];
			String password = authInfo[1];
			String smsUrl = settingsHolder.getCurrent().getSmsUrl(clusterId);
			Assert.isTrue(StringUtils.isNotEmpty(smsUrl), "please set sms url parameter in settings");

			// With "a;b" the main gate is a and the alternative is b; with no semicolon the
			// alternative stays null, and any entries after the second are ignored.
			String[] urlGates = smsUrl.split(";");
			String mainGate = urlGates[0];
			String alternativeGate = null;
			if (urlGates.length > 1) {
				alternativeGate = urlGates[1];
			}
			try {
				String smsId = Sms.send(login, password, phoneForSms, text,
						settingsHolder.getCurrent().getFromSms(clusterId), mainGate, alternativeGate, smsRusParam, smsMaxParts, smsBUseAlternativeServer, smsConnectTimeout, smsReadTimeout);
				log.trace("Sms through {} send. SmsId: {}", SmsGatewayType.SMS_TRAFFIC,
						smsId);
				return true;
			} catch (SmsException | UnsupportedEncodingException e) {
				log.warn("Can't send sms through gate:{}, {}", e.getClass().getSimpleName(), e.getMessage());
				return false;
			}
	}
}
