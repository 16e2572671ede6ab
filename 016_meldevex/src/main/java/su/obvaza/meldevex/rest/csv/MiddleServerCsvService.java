/*
 * Fills the MiddleServerCSV columns that need lookups or readable text by overriding
 * customMappingCsv from TreeObjectExportServiceImpl for MiddleServerDto. Categories and tags are
 * joined with commas, and ObjectReadableValue turns flags and statuses into labels. The
 * environment id is replaced by that environment's title from EnvironmentRepositoryImpl.
 */
package su.obvaza.meldevex.rest.csv;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepositoryImpl;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;

@Component
public class MiddleServerCsvService extends TreeObjectExportServiceImpl<MiddleServerDto, MiddleServerCSV> {

    @Autowired
    private EnvironmentRepositoryImpl envRepo;

    @Autowired
    private ObjectReadableValue readable;

    @Override
    protected void customMappingCsv(MiddleServerDto element, MiddleServerCSV csv) {
        csv.setCategories(String.join(",", readable.getCategories(element.getCategories())));
        // Null tags are written as an empty cell without calling readable.
        csv.setTags(element.getTags() == null ? "" : String.join(",", readable.getTags(element.getTags())));
        csv.setExchangeOn(readable.getExchangeOn(element.getSeasonOn(), element.getExchangeOn()));
        // No match or a null element becomes an empty title.
        if (StringUtils.isNotEmpty(element.getEnvironmentId())) {
            List<?> found = envRepo.find(new FilterBuilder().add("id", element.getEnvironmentId()).build(),
                    ObjectConverterType.SHORT);
            Environment environment = found.isEmpty() ? null : (Environment) found.get(0);
            csv.setEnvironmentId(environment == null ? "" : environment.getTitle());
            // This is set only inside the branch, so an empty environment id leaves the config
            // tags group column unset.
            csv.setConfigTagsGroup(element.getConfigTagsGroup().getName());
        }
        csv.setPuppetReportStatus(readable.getPuppetReportStatus(element.getPuppetReportStatus()));
        csv.setPuppetReportActualStatus(readable.getPuppetReportActualStatus(element.getPuppetReportActualStatus()));
        // A null status becomes an empty cell rather than a readable label.
        csv.setDictLastUploadStatus(element.getDictLastUploadStatus() == null ? "" :
                readable.getExchangeStatus(element.getDictLastUploadStatus()));
        // Three-way mapping of a nullable Boolean: true gives Да, false gives Нет, and null gives
        // Неизвестно rather than an error.
        csv.setInited(BooleanUtils.toString(element.getInited(), "Да", "Нет", "Неизвестно"));
    }
}
