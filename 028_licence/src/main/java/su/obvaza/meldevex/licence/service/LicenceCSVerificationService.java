package su.obvaza.meldevex.licence.service;

import java.time.LocalDate;

import su.obvaza.licence.util.LicenceErrorCode;

/**
 * Сервис для работы с лицензиями на модуле MeldeVex.
 *
 */
public interface LicenceCSVerificationService {

    /**
     * Get Online licence file from licence service.
     *
     * @param contragentId contragent Id.
     * @return response licence errorcode
     */
    LicenceErrorCode getOnlineLicence(String contragentId);

    /**
     * Проверка валидности лицензии.
     *
     * @return результат проверки лицензии.
     */
    LicenceErrorCode isLicenceValid(String licenceString);

    /**
     * Проверка существования лицензии.
     *
     * @return результат проверки лицензии.
     */
    boolean isLicenceExists();

    /**
     * Проверка, что доступные фичи соответствуют лицензии пакета ControlCenter5.
     *
     * @return результат проверки лицензии на соответствие пакету ControlCenter5.
     */
    boolean isControlCenter5FeatureExists();

    /**
     * Получение машинокода.
     *
     * @return машинный код сервиса или контрольного центра.
     */
    String getHardwareId();

    /**
     * Метод для записи данных лицензии в файл.
     *
     * @param licenceString строка лицензии.
     */
    void saveLicenceFile(String licenceString);

    /**
     * Дата сборки сервиса.
     */
    LocalDate getBuildDate();

    /**
     * Машинокод, с которым лицензия последний раз прошла проверку; null, если такого не было.
     */
    String getLastValidHardwareId();
}
