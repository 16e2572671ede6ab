package su.obvaza.meldevex.sales;

import java.util.Map;

/**
 * Интерфейс сервиса для сервер-коннекта за продажами
 *
 */
public interface SalesDaemon {

    /**
     * Получить данные всех касс-регистраторов
     *
     * @return Список кодов всех касс и последних данных от них
     */
    Map<String, String> getCurrentCashes();

    /**
     * Получить имя каталога, в который нужно инсталлировать все поступающие файлы.
     *
     * @return Полный путь к каталогу
     */
    String getUploadDirectory();

}
