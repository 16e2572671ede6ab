/*
 * Stores a catalog upload as one unit: the body is checked, the catalogs are saved and the invents
 * are batch-inserted, all in a single transaction.
 */
package su.obvaza.meldevex.rest.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.CatalogRepository;
import su.obvaza.meldevex.dao.InventCatalogRepository;
import su.obvaza.meldevex.rest.controller.body.CatalogWithInventsBody;

@Service
public class CatalogService {

    private final CatalogRepository catalogRepository;
    private final InventCatalogRepository inventCatalogRepository;

    /**
     * This is the number of rows per insert batch: 5000 unless catalog.invents.batch-size is set.
     */
    private final int inventsInsertBatchSize;

    @Autowired
    public CatalogService(CatalogRepository catalogRepository,
                          InventCatalogRepository inventCatalogRepository,
                          @Value("${catalog.invents.batch-size:5000}") int inventsInsertBatchSize
    ) {
        this.catalogRepository = catalogRepository;
        this.inventCatalogRepository = inventCatalogRepository;
        this.inventsInsertBatchSize = inventsInsertBatchSize;
    }

    /**
     * rollbackFor Exception also rolls back on checked exceptions, so a failed invent insert
     * undoes the saved catalogs too.
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveWithInvents(CatalogWithInventsBody body) {
        // Validation runs first, so a rejected body throws IllegalArgumentException before any
        // write.
        validate(body);
        catalogRepository.save(body.getCatalogs());
        inventCatalogRepository.batchInsert(body.getInvents(), inventsInsertBatchSize);
    }

    /**
     * Both lists must be present and non-empty; a body with catalogs but no invents is refused as
     * a whole.
     */
    private static void validate(CatalogWithInventsBody body) {
        if (body == null) {
            throw new IllegalArgumentException("body must not be null");
        }
        if (body.getCatalogs() == null || body.getCatalogs().isEmpty()) {
            throw new IllegalArgumentException("catalogs must not be null or empty");
        }
        if (body.getInvents() == null || body.getInvents().isEmpty()) {
            throw new IllegalArgumentException("invents must not be null or empty");
        }
    }
}
