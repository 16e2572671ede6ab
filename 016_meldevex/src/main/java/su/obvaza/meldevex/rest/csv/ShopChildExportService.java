/*
 * Adds a combined shop column to the CSV rows of objects that have a parent shop, after the parent
 * class's own list mapping has run. Titles and display codes for all parent IDs come from two bulk
 * repository calls instead of one call per row.
 */
package su.obvaza.meldevex.rest.csv;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectDto;

@Service
public class ShopChildExportService<T extends TreeObjectDto, C extends BaseShopChildCSV> extends TreeObjectExportServiceImpl<T, C> {

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Override
    protected void customMappingCsvList(List<T> elements, List<C> csvs) {
        super.customMappingCsvList(elements, csvs);
        List<String> ids = elements.stream().map(TreeObjectDto::getParentId).collect(Collectors.toList());
        Map<String, String> shopTitles = shopRepository.findFieldMapByIds(ids, "title");
        Map<String, String> shopDisplayCodes = shopRepository.findFieldMapByIds(ids, "displayCode");

        // elements and csvs are read at the same index, so csvs must be at least as long as
        // elements and in the same order.
        for (int i = 0; i < elements.size(); i++) {
            T dto = elements.get(i);
            C csv = csvs.get(i);
            String parentId = dto.getParentId();
            // A shop missing from either map gives an empty part. For example, title "Central"
            // with no display code becomes "Central ()".
            String title = Optional.ofNullable(shopTitles.get(parentId)).orElse("");
            String displayCode = Optional.ofNullable(shopDisplayCodes.get(parentId)).orElse("");
            String titleAndDisplayCode = String.format("%s (%s)", title, displayCode);
            csv.setTitleAndDisplayCode(titleAndDisplayCode);
        }
    }

}
