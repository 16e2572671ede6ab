/*
 * Spring Data repository for Barcodes entities keyed by String ids, adding a lookup from a barcode
 * code to the matching ids.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Barcodes;

@Repository
@Qualifier("barcodesRepository")
public interface BarcodesRepository extends PagingAndSortingRepository<Barcodes, String> {

    /**
     * Selects only the id of each barcode whose code equals the argument, so one code can yield
     * several ids, or an empty list when none match.
     */
    @Query(
            value = "SELECT t.id FROM barcodes t WHERE t.code=?1",
            countQuery ="SELECT count(*) FROM barcodes t WHERE t.code=?1")
    List<String> findBarcodesTmcByCode(String code);
}
