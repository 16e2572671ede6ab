/*
 * Declares lookups that derive the parameters of a sales unload from the name of its sales file.
 * These cover the cash register with its store and cash codes, whether the range is by date, the
 * start and end dates or shifts, and the unload-state id.
 */
package ru.selnedor.meldevex;

import java.util.Date;

import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;

public interface SalesUtils {

    /**
     * Файлы с продажами должны иметь расширение 
     */
    public static final String SALES_SUFFIX = ".json";


    public abstract IChildObject getCash(String xmlSourceName);

    public abstract String getStoreCode(String xmlSourceName);

    public abstract String getCashCode(String xmlSourceName);

    public abstract Date getStartDate(String xmlSourceName);

    public abstract boolean isByDate(String xmlSourceName);

    public abstract Date getEndDate(String xmlSourceName);

    public abstract Integer getStartShift(String xmlSourceName);

    public abstract Integer getEndShift(String xmlSourceName);

    /**
     * Получения Id Обмена выгрузкой продаж
     *
     * @param xmlSourceName - имя файла продаж
     * @return SaleCashUnloadState.id
     */
    public abstract String getSaleCashUnloadStateId(String xmlSourceName);
}
