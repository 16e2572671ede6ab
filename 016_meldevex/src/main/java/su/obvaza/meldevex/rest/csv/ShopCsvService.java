/*
 * Fills the shop-specific CSV columns. Label and structural tag names are comma-joined, opening
 * and closing times are converted, and the locality is written along with its region name, which
 * is fetched from the region repository by ID.
 */
package su.obvaza.meldevex.rest.csv;

import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Region;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.RegionRepositoryImpl;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto;

@Component
public class ShopCsvService extends TreeObjectExportServiceImpl<ShopDto, ShopCSV> {

    @Autowired
    private RegionRepositoryImpl regonRepo;

    @Override
    protected void customMappingCsv(ShopDto element, ShopCSV csv) {
        List<String> shopLabelsName = new ArrayList<String>();
        // getShopLabels() and getStructuralTags() must be non-null, because both loops iterate
        // them without a check. Empty lists give empty cells.
        for (ShopLabelDto shopLabel: element.getShopLabels()) {
            shopLabelsName.add(shopLabel.getName());
        }

        List<String> structuralTags = new ArrayList<String>();
        for (StructuralTagDto structuralTag: element.getStructuralTags()) {
            structuralTags.add(structuralTag.getName());
        }
        csv.setShopLabels(String.join(",", shopLabelsName));
        csv.setStructuralTags(String.join(",", structuralTags));
        if (element.getOpeningTime() != null) {
            // java.sql.Time reads the value as milliseconds since the epoch. A null time skips the
            // setter.
            csv.setOpeningTime(new Time(element.getOpeningTime()));
        }
        if (element.getClosingTime() != null) {
            csv.setClosingTime(new Time(element.getClosingTime()));
        }
        if (element.getLocality() != null) {
            csv.setLocality(element.getLocality().getName());
            // The region is looked up by the locality's regionId and the first match is used. An
            // empty result makes get(0) throw IndexOutOfBoundsException, so the region must exist.
            List<Region> regions = regonRepo.find(new FilterBuilder().add("id", element.getLocality().getRegionId()).build(),
                    ObjectConverterType.SHORT);
            csv.setRegion(regions.get(0).getName());
        }
    }
}
