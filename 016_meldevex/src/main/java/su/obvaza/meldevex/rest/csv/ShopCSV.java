/*
 * Maps a shop to one CSV row of ten columns. Each field is bound both by header text and by index
 * 0 to 9, so CustomMappingStrategy writes the values by index under a header made of the same
 * texts.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;
import com.opencsv.bean.CsvDate;

import java.sql.Time;

import lombok.Data;

/**
 * Shop row: binds by header text and by column index. Labels and structural tags are names joined
 * by commas (ShopCsvService).
 */
@Data
public class ShopCSV {

    @CsvBindByName(column = "Идентификатор")
    @CsvBindByPosition(position = 0)
    private String id;

    @CsvBindByName(column = "Код")
    @CsvBindByPosition(position = 1)
    private String code;

    @CsvBindByName(column = "Название")
    @CsvBindByPosition(position = 2)
    private String name;

    @CsvBindByName(column = "Адрес")
    @CsvBindByPosition(position = 3)
    private String address;

    @CsvBindByName(column = "Регион")
    @CsvBindByPosition(position = 4)
    private String region;

    @CsvBindByName(column = "Населенный пункт")
    @CsvBindByPosition(position = 5)
    private String locality;

    /**
     * Several labels share one cell as comma-joined names, such as A,B. Such a value contains the
     * separator, so it stays one cell only when quoted.
     */
    @CsvBindByName(column = "Метки магазина")
    @CsvBindByPosition(position = 6)
    private String shopLabels;

    @CsvBindByName(column = "Структурные метки")
    @CsvBindByPosition(position = 7)
    private String structuralTags;

    /**
     * The HH:mm pattern reads and writes hours and minutes only, for example 09:30; seconds are
     * not part of the column.
     */
    @CsvBindByName(column = "Время открытия")
    @CsvBindByPosition(position = 8)
    @CsvDate("HH:mm")
    private Time openingTime;

    @CsvBindByName(column = "Время закрытия")
    @CsvBindByPosition(position = 9)
    @CsvDate("HH:mm")
    private Time closingTime;
}
