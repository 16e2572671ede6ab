/*
 * Fills the CashCSV columns that need lookups or readable text by overriding customMappingCsv from
 * ShopChildExportService for CashDto. Enum and status values go through ObjectReadableValue, and
 * the environment id is replaced by that environment's title from EnvironmentRepositoryImpl. The
 * steps match those in MiddleServerCsvService, with cash type and sales-load status added.
 */
package su.obvaza.meldevex.rest.csv;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.CashType;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepositoryImpl;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;

@Component
public class CashCsvService extends ShopChildExportService<CashDto, CashCSV> {


    @Autowired
    private EnvironmentRepositoryImpl envRepo;

    @Autowired
    private ObjectReadableValue readable;

    /**
     * Keyed by CashType name, so a type missing from the map gives null; for example, a type other
     * than POS, SST or HYBRID leaves the type cell null.
     */
    public static final Map<String, String> CASH_TYPES = ImmutableMap.<String, String>builder()
            .put(CashType.POS.name(), "Рабочее место кассира")
            .put(CashType.SST.name(), "Касса самообслуживания")
            .put(CashType.HYBRID.name(), "Гибридная касса").build();

    @Override
    protected void customMappingCsv(CashDto element, CashCSV csv) {
        csv.setType(CASH_TYPES.get(element.getType().name()));
        csv.setCategories(String.join(",", readable.getCategories(element.getCategories())));
        // Null tags are written as an empty cell without calling readable.
        csv.setTags(element.getTags() == null ? "" : String.join(",", readable.getTags(element.getTags())));
        csv.setExchangeOn(readable.getExchangeOn(element.getSeasonOn(), element.getExchangeOn()));
        // The environment and config tags group columns are set only when an environment id is
        // present, so an empty or null id leaves both as they were.
        if (StringUtils.isNotEmpty(element.getEnvironmentId())) {
            // get(0) is read only when the id has a match. The null check below covers both no
            // match and a null first element.
            List<?> found = envRepo.find(new FilterBuilder().add("id", element.getEnvironmentId()).build(),
                    ObjectConverterType.SHORT);
            Environment environment = found.isEmpty() ? null : (Environment) found.get(0);
            csv.setEnvironmentId(environment == null ? "" : environment.getTitle());
            csv.setConfigTagsGroup(element.getConfigTagsGroup().getName());
        }
        csv.setPuppetReportStatus(readable.getPuppetReportStatus(element.getPuppetReportStatus()));
        csv.setPuppetReportActualStatus(readable.getPuppetReportActualStatus(element.getPuppetReportActualStatus()));
        // Null statuses become empty cells instead of being passed to getExchangeStatus.
        csv.setSaleLastLoadStatus(element.getSaleLastLoadStatus() == null ? "" :
                readable.getExchangeStatus(element.getSaleLastLoadStatus()));
        csv.setDictLastUploadStatus(element.getDictLastUploadStatus() == null ? "" :
                readable.getExchangeStatus(element.getDictLastUploadStatus()));
    }
}
