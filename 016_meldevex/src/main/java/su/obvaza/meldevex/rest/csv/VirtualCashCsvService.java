/*
 * Spring component that exports virtual cash DTOs to CSV and fills the columns that plain field
 * copying would not make readable. After the inherited mapping, customMappingCsv replaces
 * categories, tags, exchange and report statuses with text from ObjectReadableValue. It replaces
 * the environment id with the environment's title from the repository and derives the Docker flag
 * from the container id.
 */
package su.obvaza.meldevex.rest.csv;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepositoryImpl;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;

@Component
public class VirtualCashCsvService extends ShopChildExportService<VirtualCashDto, VirtualCashCSV> {

    @Autowired
    private EnvironmentRepositoryImpl envRepo;

    @Autowired
    private ObjectReadableValue readable;

    @Override
    protected void customMappingCsv(VirtualCashDto element, VirtualCashCSV csv) {
        // Categories are joined without a null check, unlike tags on the next line.
        csv.setCategories(String.join(",", readable.getCategories(element.getCategories())));
        // A null tag list becomes an empty cell rather than being passed to the formatter.
        csv.setTags(element.getTags() == null ? "" : String.join(",", readable.getTags(element.getTags())));
        csv.setExchangeOn(readable.getExchangeOn(element.getSeasonOn(), element.getExchangeOn()));
        // The environment lookup and the config tags group are set only when an environment id is
        // present; configTagsGroup must then be non-null.
        if (StringUtils.isNotEmpty(element.getEnvironmentId())) {
            // Filters by id with the short converter and takes the first match; no match gives an
            // empty title.
            Environment environment = envRepo.find(
                    new FilterBuilder().add("id", element.getEnvironmentId()).build(), ObjectConverterType.SHORT)
                    .stream().findFirst().orElse(null);

            csv.setEnvironmentId(environment == null ? "" : environment.getTitle());
            csv.setConfigTagsGroup(element.getConfigTagsGroup().getName());
        }
        csv.setPuppetReportStatus(readable.getPuppetReportStatus(element.getPuppetReportStatus()));
        csv.setPuppetReportActualStatus(readable.getPuppetReportActualStatus(element.getPuppetReportActualStatus()));
        // A null status gives an empty cell.
        csv.setDictLastUploadStatus(element.getDictLastUploadStatus() == null ? "" : readable.getExchangeStatus(element.getDictLastUploadStatus()));
        // Both null and "" count as no container, giving false.
        csv.setIsDockerContainer(StringUtils.isNotEmpty(element.getContainerId()));
    }
}
