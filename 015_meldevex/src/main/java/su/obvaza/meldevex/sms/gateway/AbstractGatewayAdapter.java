package su.obvaza.meldevex.sms.gateway;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.SettingsHolder;

/**
 * Базовый класс для всех адапетер таких как tdera, devinotelecom, easy_sms, smstraffic, smsru
 */
public abstract class AbstractGatewayAdapter implements GatewayAdapter {

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Both timeouts default to 5000 when the property is unset. EasySmsGateway passes them to
     * Sms.httpRequest.
     */
    @Value("${RU_SMSTRAFFIC_SMSCLIENT_SMS_CONNECT_TIMEOUT:5000}")
    protected int smsConnectTimeout;

    @Value("${RU_SMSTRAFFIC_SMSCLIENT_SMS_READ_TIMEOUT:5000}")
    protected int smsReadTimeout;

    /**
     * Метод для создания аутентификационной информации для отправки смс.
     * Поддержка двух форматов хранения логина и пароля:
     * 1) совмесно в одном параметре через ':'
     * Пример:
     * <entry key="smsAuthorizationKey">
     * <value>admin:admin</value>
     * </entry>
     * 2) раздельно в разных параметрах
     * Пример:
     * <entry key="smsAuthorizationKey">
     * <value>admin</value>
     * </entry>
     * <entry key="smsAuthorizationKeyPassword">
     * <value>admin</value>
     * </entry>
     *
     * @param clusterId - id кластера
     * @return - массив из 2х элементов логин и пароль
     * @throws IllegalArgumentException если нет хотя бы одного элемента массива
     */
    @SuppressWarnings("all")
    protected String[] createAuthInfo(String clusterId) {

        String[] authInfo;
        // A non-blank separate password takes priority. Otherwise the key itself must hold
        // 'login:password'.
        if (StringUtils.isNotBlank(settingsHolder.getCurrent().getSmsAuthorizationKeyPassword(clusterId))) {
            authInfo = new String[]{settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId),
                    settingsHolder.getCurrent().getSmsAuthorizationKeyPassword(clusterId)};
        } else {
            // Every ':' splits the key, so 'admin:pa:ss' gives 3 parts and fails the check below.
            // 'admin:' gives 1 part, because split drops trailing empty strings.
            authInfo = settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId).split(":");
        }
        Assert.isTrue(authInfo.length == 2, "please set authorization key parameter as 'login:password'");
        return authInfo;
    }

    /**
     * Получение clusterId из дополнительных параметров, пустая строка если его нет
     * @param additionalParams - дополнительные параметры
     */
    protected String getClusterId(Map<String, Object> additionalParams) {

        // The result is never null: a missing key or a null value gives an empty string.
        String clusterId = "";
        if (additionalParams.containsKey("clusterId")) {
            Object tempClusterId = additionalParams.get("clusterId");
            clusterId = tempClusterId != null ? tempClusterId.toString() : "";
        }
        return clusterId;
    }
}
