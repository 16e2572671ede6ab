package su.obvaza.meldevex.sales;

import java.io.File;

import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;

/**
 * Интерфейс для поставщиков услуги парсинга и загрузки файлов продаж
 *
 */
public interface ISalesLoadProvider {

    /**
     * Парсинг файла продаж
     *
     *
     * @param task Парент-таск для дочерних тасков
     * @param destFile Файл продаж для парсинга
     * @param oldCode Для сохранения и остановки обработки
     */
    void loadSalesFromFile(IChildObject task, File destFile, String oldCode);

}
