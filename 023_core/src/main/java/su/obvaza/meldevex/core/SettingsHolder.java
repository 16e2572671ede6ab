package su.obvaza.meldevex.core;

/**
 * Сущность, позволяющая создавать и обновлять актуальные настройки системы
 */
public interface SettingsHolder {

    /**
     * Метод возвращает актуальные на данный момент настройки
     *
     * @return настройки системы
     */
    Settings getCurrent();

    boolean reset();

    /**
     * Updates a single key within a named section.
     */
    void updateProperty(String section, String key, String value);

    boolean updateCache(String hostName, String cacheName, String factor);
}
