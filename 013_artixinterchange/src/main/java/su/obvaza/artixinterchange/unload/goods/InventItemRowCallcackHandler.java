package su.obvaza.artixinterchange.unload.goods;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowCallbackHandler;

import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.unload.DictionaryException;

/**
 * Обработчик строк по выгрузке списка продуктовых товаров
 */
public abstract class InventItemRowCallcackHandler implements RowCallbackHandler {

    private static final Logger log = LoggerFactory.getLogger(InventItemRowCallcackHandler.class);

    /**
     * Текущий код продуктового товара
     */
    private String currentCode = null;

    /**
     * Список штрихкодов продуктового товара
     */
    private final Map<String, BCode> barcodes = new HashMap<>();

    /**
     * Маппер для преобразования строки таблицы в список объектов "Продуктовые товары"
     */
    private final BCodeRowMapper bCodeRowMapper = new BCodeRowMapper();

    /**
     * Счетчик количества обработанных строк
     */
    private int rowsProcessed = 0;

    /**
     * Последняя возникшая ошибка
     */
    private Exception lastException = null;

    private static final int LOG_PERIOD = 10_000;

    @Override
    public void processRow(ResultSet rs) throws SQLException {
        if (lastException == null) {
            BCode bCode = bCodeRowMapper.mapRow(rs, 0);
            String newCode = bCode.getInventItem().getInventCode();
            // The first row only sets the current code, so no empty group is flushed.
            if (currentCode == null) {
                currentCode = newCode;
            }
            // Rows must be sorted by goods code. A code that appears again after another code
            // starts a new item.
            if (!currentCode.equals(newCode) && !barcodes.isEmpty()) {
                createInventItem();
                currentCode = newCode;
            }
            // Keyed by barcode, so a repeated barcode within one group keeps only its last row.
            barcodes.put(bCode.getAdditionalBCode().getBarcode(), bCode);

            if (rowsProcessed % LOG_PERIOD == 0) {
                log.trace("rows processed:{}", rowsProcessed);
            }
        }
    }

    /**
     * Создает InventItem исходя из отраженной группы в базе данных
     */
    private void createInventItem() {
        try {
            // A null result skips the item without counting it. An exception is stored, and every
            // later row is then ignored.
            InventItem inventItem = createInventItemByBCodeMap(currentCode, barcodes);
            if (inventItem != null) {
                addCommand(inventItem);
                rowsProcessed++;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            lastException = e;
        }
        // Cleared in every case, so a failed group never carries over into the next one.
        barcodes.clear();
    }

    /**
     * Добавление команды с созданием продуктового товара
     * @param inventItem товар
     */
    public abstract void addCommand(InventItem inventItem);

    /**
     * Создание продуктового товара
     * @param code код товара
     * @param barcodes штрихкоды
     * @return продуктовый товар
     * @throws DictionaryException ошибка создания продуктового товара
     */
    public abstract InventItem createInventItemByBCodeMap(String code, Map<String, BCode> barcodes)
            throws DictionaryException;

    /**
     * Обработка последней строки
     */
    public void processLastRow() {
        // надо дополнительно обработать последнюю группу
        if (!barcodes.isEmpty()) {
            // An empty map means no row arrived since the last flush, so no item is built.
            createInventItem();
        }
    }

    /**
     * Check this after the query, because processRow stops without error after a failure.
     */
    public Exception getLastException() {
        return lastException;
    }

    public int getRowsProcessed() {
        return rowsProcessed;
    }

}
