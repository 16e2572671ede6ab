/*
 * Maps a scale DTO onto ScaleCSV. Category and tag names are comma-joined, the season and exchange
 * flags collapse into one state label, and the upload status and scale type become display labels.
 * Shop columns come from ShopChildExportService.
 */
package su.obvaza.meldevex.rest.csv;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleTypeDto;

@Component
public class ScaleCsvService extends ShopChildExportService<ScaleDto, ScaleCSV> {

    @Autowired
    private ObjectReadableValue readable;

    @Override
    protected void customMappingCsv(ScaleDto element, ScaleCSV csv) {
        csv.setCategories(String.join(",", readable.getCategories(element.getCategories())));
        // Null tags give an empty cell, while a null category list would throw inside
        // getCategories.
        csv.setTags(element.getTags() == null ? "" : String.join(",", readable.getTags(element.getTags())));
        csv.setExchangeOn(readable.getExchangeOn(element.getSeasonOn(), element.getExchangeOn()));
        csv.setDictLastUploadStatus(
                element.getDictLastUploadStatus() == null ? "" : readable.getExchangeStatus(element.getDictLastUploadStatus()));
        csv.setType(getScaleType(element.getType()));
    }

    private static String getScaleType(ScaleTypeDto type) {
        // type must be non-null for the switch. Any constant not listed gives an empty string.
        switch (type) {
            case MOCK:
                return "Заглушка";
            case CAS:
                return "CAS";
            case DIGI:
                return "DIGI";
            case SHTRIH:
                return "Штрих-ПРИНТ";
            case SHTRIH_16:
                return "Штрих-ПРИНТ 1.6 alpha";
            default:
                break;
        }
        return "";
    }

}
