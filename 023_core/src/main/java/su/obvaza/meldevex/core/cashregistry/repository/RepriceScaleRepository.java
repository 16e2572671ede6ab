/*
 * Spring Data repository for RepriceScale entities keyed by String, with a single-entity lookup by
 * scale id, barcode and date and a list lookup that takes one date.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.Date;
import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;

public interface RepriceScaleRepository extends PagingAndSortingRepository<RepriceScale, String> {

    RepriceScale findByAll(String scaleId, String barcode, Date effectivedate);

    List<RepriceScale> findByNow(Date now);
}
