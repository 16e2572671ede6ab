/*
 * Describes one CSV row for an object that belongs to a shop, with ten columns. Each field is
 * bound both by header name and by zero-based position 0 to 9, so OpenCSV can map a file by its
 * Russian headers or by column order. Lombok @Data generates the accessors that the export
 * services call.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;
import com.opencsv.bean.CsvDate;

import java.util.Date;

import lombok.Data;

@Data
public class BaseShopChildCSV {

    @CsvBindByName(column = "Идентификатор")
    @CsvBindByPosition(position = 0)
    private String id;

    @CsvBindByName(column = "Код")
    @CsvBindByPosition(position = 1)
    private String code;

    @CsvBindByName(column = "Название")
    @CsvBindByPosition(position = 2)
    private String name;

    @CsvBindByName(column = "Магазин")
    @CsvBindByPosition(position = 3)
    private String titleAndDisplayCode;

    @CsvBindByName(column = "Категория")
    @CsvBindByPosition(position = 4)
    private String categories;

    @CsvBindByName(column = "Состояние обмена")
    @CsvBindByPosition(position = 5)
    private String exchangeOn;

    @CsvBindByName(column = "Метки обмена")
    @CsvBindByPosition(position = 6)
    private String tags;

    /**
     * Integer rather than int, so an empty cell can stay null.
     */
    @CsvBindByName(column = "Сообщений в очереди")
    @CsvBindByPosition(position = 7)
    private Integer countMessagesInQueue;

    @CsvBindByName(column = "Последняя загрузка справочников")
    @CsvBindByPosition(position = 8)
    @CsvDate("dd.MM.yyyy HH:mm:ss")
    private Date dictLastUploadDate;

    @CsvBindByName(column = "Статус загрузки справочников")
    @CsvBindByPosition(position = 9)
    private String dictLastUploadStatus;

}
