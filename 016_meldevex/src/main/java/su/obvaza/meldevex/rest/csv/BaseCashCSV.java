/*
 * Row bean for exporting or importing cash registers as CSV, adding register fields to the
 * shop-level columns inherited from `BaseShopChildCSV`. Each field is bound both by its Russian
 * header name and by a fixed column position, 10 through 16, so either mapping strategy reads the
 * same file.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;
import com.opencsv.bean.CsvDate;

import java.util.Date;

import lombok.Data;

@Data
public class BaseCashCSV extends BaseShopChildCSV {
    @CsvBindByName(column = "Окружение")
    @CsvBindByPosition(position = 10)
    private String environmentId;

    @CsvBindByName(column = "Конфигурация")
    @CsvBindByPosition(position = 11)
    private String configTagsGroup;

    /**
     * The timestamp must match day.month.year hour:minute:second with two-digit fields and a
     * four-digit year; other text fails conversion.
     */
    @CsvBindByName(column = "Удачное обновление конфигурации")
    @CsvBindByPosition(position = 12)
    @CsvDate("dd.MM.yyyy HH:mm:ss")
    private Date puppetReportLastDateGoodChanged;

    @CsvBindByName(column = "Статус примененной конфигурации")
    @CsvBindByPosition(position = 13)
    private String puppetReportStatus;

    @CsvBindByName(column = "Актуальность конфигурации")
    @CsvBindByPosition(position = 14)
    private String puppetReportActualStatus;

    @CsvBindByName(column = "IP-адрес")
    @CsvBindByPosition(position = 15)
    private String ip;

    @CsvBindByName(column = "Пароль SSH")
    @CsvBindByPosition(position = 16)
    private String passwordSSH;
}
