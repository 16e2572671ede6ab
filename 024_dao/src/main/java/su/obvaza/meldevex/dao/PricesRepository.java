/*
 * Stores prices under the composite PricesPK and can remove every price of one barcode in a single
 * statement.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.Prices;
import su.obvaza.meldevex.dao.domain.PricesPK;

@Repository
@Qualifier("pricesRepository")
public interface PricesRepository extends PagingAndSortingRepository<Prices, PricesPK> {
    /**
     * Bulk JPQL delete running in its own transaction. It bypasses the persistence context, so
     * Prices entities already loaded there are not updated.
     */
    @Transactional
    @Modifying
    @Query("delete from prices p WHERE p.pk.barcode=:barcode")
    void deleteAllByBarcode(@Param("barcode") String barcode);
}
