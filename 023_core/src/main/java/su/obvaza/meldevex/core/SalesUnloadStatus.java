package su.obvaza.meldevex.core;

public enum SalesUnloadStatus {
    /**
     * Успешное выполнение скрипта
     */
    STATUS_SUCCESS(0),
    /**
     * Не известный путь к скрипту
     */
    STATUS_UNKNOWN_SCRIPT_PATH(1),
    /**
     * Скрипта не существует
     */
    STATUS_SCRIPT_NOT_EXIST(2),
    /**
     * Ошибка при попытке запустить скрипт
     */
    STATUS_START_ERROR(3),
    /**
     * Ошибка выполнения скрипта
     */
    STATUS_UNLOAD_ERROR(4);

    private final int value;

    SalesUnloadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null-safe; only value 0, STATUS_SUCCESS, counts as good, so 0 must stay unique.
     */
    public static boolean isGood(SalesUnloadStatus status) {
        return status != null && status.getValue() == 0;
    }
}
