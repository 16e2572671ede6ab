/*
 * Collapses a stream of excise-mark rows into one ExciseMarksWhite per run of consecutive rows
 * that share the same mark id and excise type, and hands each finished run to the subclass's
 * addCommand. Rows must arrive sorted by id and type, or one mark splits into several runs. The
 * caller feeds rows through processRow and must then call processLastRow to emit the final run.
 * Afterwards it reads getLastException, and getRowsProcessed, which counts runs handed over rather
 * than rows.
 */
package su.obvaza.artixinterchange.unload.excisemarkswhite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowCallbackHandler;

import su.obvaza.artixinterchange.domain.ExciseMarksWhite;
import su.obvaza.artixinterchange.domain.ExciseType;

/**
 * Обработчик ExciseMarksWhite
 */
public abstract class ExciseMarksWhiteRowCallbackHandler implements RowCallbackHandler {

    private static final Logger log = LoggerFactory.getLogger(ExciseMarksWhiteRowCallbackHandler.class);

    /**
     * Текущий код ExciseMarkWhite
     */
    private String currentCode = null;

    /**
     * Текущий тип списка ExciseType
     */
    private ExciseType currentType = null;

    /**
     * Результирующий список акцизных марок
     */
    private ExciseMarksWhite exciseMarksResult = null;

    /**
     * Маппер для преобразования строки таблицы в объект "Акцизная марка"
     */
    private final ExciseMarkWhiteRowMapper exciseMarksRowMapper = new ExciseMarkWhiteRowMapper();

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
        // Once addCommand has failed, every later row is skipped, so the caller must check
        // getLastException instead of waiting for a thrown error.
        if (lastException == null) {
            ExciseMarksWhite exciseMarksWhite = new ExciseMarksWhite(exciseMarksRowMapper.mapRow(rs, 0));
            String newCode = exciseMarksWhite.getExcisemarkid();
            ExciseType newType = exciseMarksWhite.getExciseType();
            // A group ends when either the id or the type changes; for example, rows (A,X),(A,Y)
            // give two groups. A null id throws here.
            if (!newCode.equals(currentCode) || currentType != newType) {
                // появилась новая группа
                createExciseMark();
                currentCode = newCode;
                currentType = newType;
            }
            if (exciseMarksResult != null) {
                // добавляем штрих-код
                List<String> barcodes = exciseMarksResult.getBarcodes();
                barcodes.addAll(exciseMarksWhite.getBarcodes());
            } else {
                exciseMarksResult = exciseMarksWhite;
            }

            // The counter moves only once per group, so this traces on every row while it sits at
            // a multiple of 10 000, for example on all rows of the first group.
            if (rowsProcessed % LOG_PERIOD == 0) {
                log.trace("rows processed:{}", rowsProcessed);
            }
        }
    }

    private void createExciseMark() {
        if (exciseMarksResult != null) {
            try {
                addCommand(exciseMarksResult);
                rowsProcessed++;
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                lastException = e;
            }
            exciseMarksResult = null;
        }
    }

    public abstract void addCommand(ExciseMarksWhite exciseMarksWhite);

    public void processLastRow() {
        // надо дополнительно обработать последнюю группу
        createExciseMark();
    }

    public Exception getLastException() {
        return lastException;
    }

    public int getRowsProcessed() {
        return rowsProcessed;
    }

}
