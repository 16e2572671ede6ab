/*
 * Finds WaybillNumbers by number, sets their status in bulk and reads the highest serialnum.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.UpdStatusType;
import su.obvaza.meldevex.dao.domain.WaybillNumbers;

public interface WaybillNumbersRepository extends PagingAndSortingRepository<WaybillNumbers, String> {
    /**
     * The Pageable limits how many matches come back.
     */
    List<WaybillNumbers> findByWaybillnumber(String waybillnumber, Pageable pageable);

    @Modifying
    @Query("update waybillNumbers set waybillstatus = ?1 where waybillnumber = ?2")
    int setWaybillstatusForWaybillNumbers(UpdStatusType updStatusType, String waybill);

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT MAX(serialnum) FROM waybillNumbers")
    Integer getMaxSerialNum();
}
