/*
 * Outcome codes of parsing a sales file: success, or database, format and cash errors.
 */
package su.obvaza.meldevex.sales;

/**
 * Результат парсинга файла продаж
 *
 */
public enum LoadResult {
    SUCCESS,
    DB_ERROR,
    FORMAT_ERROR,
    UNKNOWN_ERROR,
    CASH_NOT_FOUND,
    DIFFERENT_CASH_CODE_FROM_SALES_AND_AT_CS, DB_NOT_YET_MIGRATED
}
