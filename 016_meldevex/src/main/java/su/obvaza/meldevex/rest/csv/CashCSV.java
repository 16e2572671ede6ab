/*
 * Extends the cash-register row with six columns at positions 17 to 22: VNC password, cash type,
 * sales-load date and status, last sale and last shift close. All three dates use the dd.MM.yyyy
 * HH:mm:ss pattern.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;
import com.opencsv.bean.CsvDate;

import java.util.Date;

import lombok.Data;

@Data
public class CashCSV extends BaseCashCSV {
    @CsvBindByName(column = "Пароль VNC")
    @CsvBindByPosition(position = 17)
    private String passwordVNC;

    /**
     * Holds the readable label taken from CashCsvService.CASH_TYPES, not the enum name.
     */
    @CsvBindByName(column = "Тип кассы")
    @CsvBindByPosition(position = 18)
    private String type;

    @CsvBindByName(column = "Последняя загрузка продаж")
    @CsvBindByPosition(position = 19)
    @CsvDate("dd.MM.yyyy HH:mm:ss")
    private Date saleLastLoadDate;

    @CsvBindByName(column = "Статус загрузки продаж")
    @CsvBindByPosition(position = 20)
    private String saleLastLoadStatus;

    @CsvBindByName(column = "Последняя продажа")
    @CsvBindByPosition(position = 21)
    @CsvDate("dd.MM.yyyy HH:mm:ss")
    private Date lastDocumentDate;

    @CsvBindByName(column = "Последнее закрытие смены")
    @CsvBindByPosition(position = 22)
    @CsvDate("dd.MM.yyyy HH:mm:ss")
    private Date lastShiftEndDate;

}
