/*
 * Turns export DTO values into the display strings written to CSV cells. Category and tag lists
 * become name lists, the season and exchange flags become one exchange-state label, and report and
 * exchange-status enums become fixed Russian labels. The class holds no state, so one shared
 * instance serves every exporter.
 */
package su.obvaza.meldevex.rest.csv;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportActualStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;

@Component
public class ObjectReadableValue {

    /**
     * Получение названий категорий из списка.
     * 
     * @param list список категорий
     * @return список названий категорий
     */
    protected List<String> getCategories(List<CategoryDto> list) {
        // The input list must be non-null, because the for-each would throw on null. Names keep
        // the input order, including duplicates and null names, and an empty list gives an empty
        // result.
        List<String> categoriesNames = new ArrayList<String>();
        for (CategoryDto category: list) {
            categoriesNames.add(category.getName());
        }
        return categoriesNames;
    }

    /**
     * Получение названий меток из списка.
     * 
     * @param list список меток
     * @return список названий меток
     */
    protected List<String> getTags(List<TagDto> list) {
        List<String> tagsName = new ArrayList<String>();
        // Same contract as getCategories. The exporters shown check getTags() for null before
        // calling, so they never pass null here.
        for (TagDto tag: list) {
            tagsName.add(tag.getName());
        }
        return tagsName;
    }

    protected String getExchangeOn(Boolean seasonOn, Boolean exchangeOn) {
        String exchangeState = "";
        // seasonOn is checked first, so a true season flag gives "Выключен" whatever exchangeOn
        // holds. BooleanUtils treats null as not true: seasonOn=null, exchangeOn=null gives
        // "Приостановлен", and only exchangeOn=true with a non-true seasonOn gives "Включен".
        if (BooleanUtils.isTrue(seasonOn)) {
            exchangeState = "Выключен";
        } else if (BooleanUtils.isNotTrue(exchangeOn)) {
            exchangeState = "Приостановлен";
        } else {
            exchangeState = "Включен";
        }
        return exchangeState;
    }

    protected String getPuppetReportStatus(PuppetReportStatusDto status) {
        // As with the two mappers below, switching on a null enum throws NullPointerException, so
        // status must be non-null. Any constant not listed reaches default and returns an empty
        // string.
        switch (status) {
            case CHANGED:
                return "Конфигурация применилась";
            case FAILED:
                return "Ошибка при применении конфигурации";
            case UNCHANGED:
                return "Изменений конфигурации не было";
            case UNKNOWN:
                return "Нет отчетов";
            default:
                break;
        }
        return "";
    }

    protected String getPuppetReportActualStatus(PuppetReportActualStatusDto status) {
        switch (status) {
            case ACTUAL:
                return "Актуальная конфигурация";
            case FAILED:
                return "Ошибка при применении конфигурации";
            case IRRELEVANT:
                return "Неактуальная конфигурация";
            default:
                break;
        }
        return "";
    }

    protected String getExchangeStatus(ExchangeStatusDto status) {
        switch (status) {
            case UNREACHABLE:
                return "Узел недоступен";
            case READY:
                return "Данные загружены";
            case SIGNAL:
                return "Начинается обмен данными";
            case WAIT_DOWNLOAD:
                return "Ожидание скачивания/закачивания файлов";
            case DOWNLOAD:
                return "Скачивание/закачивание файлов";
            case APPLY:
                return "Загрузка на узле";
            case APPLY_FAIL:
                return "Ошибка при загрузке";
            default:
                break;
        }
        return "";
    }

}
