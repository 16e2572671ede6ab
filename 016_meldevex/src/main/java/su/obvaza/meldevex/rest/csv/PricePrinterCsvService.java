/*
 * Fills a price-printer CSV row the same way as the price-checker export and differs only in the
 * type labels. It sets joined category and tag names, the exchange-state label, the upload-status
 * label and the printer type name. Shop columns are set by the ShopChildExportService parent.
 */
package su.obvaza.meldevex.rest.csv;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterTypeDto;

@Component
public class PricePrinterCsvService extends ShopChildExportService<PricePrinterDto, PricePrinterCSV> {

    @Autowired
    private ObjectReadableValue readable;

    @Override
    protected void customMappingCsv(PricePrinterDto element, PricePrinterCSV csv) {
        csv.setCategories(String.join(",", readable.getCategories(element.getCategories())));
        csv.setTags(element.getTags() == null ? "" : String.join(",", readable.getTags(element.getTags())));
        csv.setExchangeOn(readable.getExchangeOn(element.getSeasonOn(), element.getExchangeOn()));
        csv.setDictLastUploadStatus(
                element.getDictLastUploadStatus() == null ? "" : readable.getExchangeStatus(element.getDictLastUploadStatus()));
        csv.setType(getPricePrinterType(element.getType()));
    }

    private static String getPricePrinterType(PricePrinterTypeDto type) {
        // A null type throws at the switch. Constants other than the three listed return an empty
        // string, which leaves the type cell blank.
        switch (type) {
            case MOCK:
                return "Заглушка";
            case PDF_FILE:
                return "PDF-файл";
            case XEROX3230:
                return "XEROX 3230";
            default:
                break;
        }
        return "";
    }

}
