/*
 * Fills the device columns of a price-checker CSV row: comma-joined category and tag names, the
 * combined exchange-state label, the last dictionary upload status and a display name for the
 * device type. Shop columns come from the ShopChildExportService parent.
 */
package su.obvaza.meldevex.rest.csv;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerTypeDto;

@Component
public class PriceCheckerCsvService extends ShopChildExportService<PriceCheckerDto, PriceCheckerCSV> {

    @Autowired
    private ObjectReadableValue readable;

    @Override
    protected void customMappingCsv(PriceCheckerDto element, PriceCheckerCSV csv) {
        csv.setCategories(String.join(",", readable.getCategories(element.getCategories())));
        // A null tag list becomes an empty cell. Categories get no such check, so that list must
        // be non-null.
        csv.setTags(element.getTags() == null ? "" : String.join(",", readable.getTags(element.getTags())));
        csv.setExchangeOn(readable.getExchangeOn(element.getSeasonOn(), element.getExchangeOn()));
        csv.setDictLastUploadStatus(
                element.getDictLastUploadStatus() == null ? "" : readable.getExchangeStatus(element.getDictLastUploadStatus()));
        csv.setType(getPriceCheckerType(element.getType()));
    }

    private static String getPriceCheckerType(PriceCheckerTypeDto type) {
        // type must be non-null for the switch. Unlisted constants give an empty string.
        switch (type) {
            case MOCK:
                return "Заглушка";
            case NEWLAND_NQUIRE231RW:
                return "Newland NQuere231RW";
            case NEWLAND_NQUIRE304:
                return "Newland NQuere304";
            case NEWLAND_NQUIRE700:
                return "Newland NQuere700";
            case SHTRIH_PRICECHECKER_2D:
                return "Штрих Прайсчекер 2D";
            case OBVAZA_PRICECHECKER:
                return "Obvaza:PriceСhecker";
            case OBVAZA_PRICECHECKER_2:
                return "Obvaza:PriceСhecker 2.0";
            default:
                break;
        }
        return "";
    }

}
