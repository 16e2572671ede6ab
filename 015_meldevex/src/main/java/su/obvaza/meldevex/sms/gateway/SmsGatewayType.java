package su.obvaza.meldevex.sms.gateway;

/**
 * Тип шлюза для отправки смс
 */
public enum SmsGatewayType {
    /**
     * Constant names must match the smsGateType setting exactly, because SmsServiceImpl resolves
     * it with valueOf.
     */
    TDERA,
    SMS_TRAFFIC,
    SMS_RU,
    EASY_SMS,
    DEVINO_TELECOM
}
