package su.obvaza.meldevex.sms.gateway;

import java.util.Map;

/**
 * Интерфейс для реализации адаптеров различных шлюзов для отправки смс
 */
public interface GatewayAdapter {

    /**
     * Отправить смс на номер телефона со следующими параметрами:
     * clusterId - примимается как строка
     *
     * @param phoneNumber      номер телефона на который отправится смс
     * @param text          текст смс
     * @param additionalParams     дополнительные параметры для отправки смс
     * @return статус true - значит отправлено успешно и false - ошибка при отправки
     */
    boolean sendSms(String phoneNumber, String text, Map<String, Object> additionalParams);
}
