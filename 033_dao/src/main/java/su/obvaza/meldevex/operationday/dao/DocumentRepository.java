/*
 * Reads the end times of a work shift's receipt documents, newest first.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.Document;

@Repository
public interface DocumentRepository extends PagingAndSortingRepository<Document, Integer> {

    /**
     * Returns a Page of dates rather than one row, so a Pageable of size one gives only the latest
     * time.
     */
    @Query("SELECT d.timeEnd FROM document d WHERE d.workshift.workshiftId = ?1 ORDER BY d.timeEnd DESC")
    Page<Date> findFirstByWorkshiftIdOrderByTimeEndDesc(Integer workshiftId, Pageable pageable);
}
