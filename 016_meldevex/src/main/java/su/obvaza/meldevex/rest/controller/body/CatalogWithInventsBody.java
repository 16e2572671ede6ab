package su.obvaza.meldevex.rest.controller.body;

import java.util.List;

import lombok.Data;
import su.obvaza.meldevex.dao.domain.Catalog;
import su.obvaza.meldevex.dao.domain.InventCatalog;

/**
 * Тело запроса со списками {@link Catalog каталогов} и {@link InventCatalog}.
 */
@Data
public class CatalogWithInventsBody {
    private List<Catalog> catalogs;
    private List<InventCatalog> invents;
}
