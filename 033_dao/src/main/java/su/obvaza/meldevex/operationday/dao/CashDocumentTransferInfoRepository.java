/*
 * Stores transfer records of cash documents per store and type. Deleting by type and store clears
 * those records, and counting by store tells whether any remain.
 */
package su.obvaza.meldevex.operationday.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.CashDocumentTransferInfo;

@Repository
@Qualifier("cashDocumentTransferInfoRepository")
public interface CashDocumentTransferInfoRepository extends PagingAndSortingRepository<CashDocumentTransferInfo, Integer> {
    void deleteByCashDocumentTypeAndStoreId(String cashDocumentType, String storeId);
    long countByStoreId(String storeId);
}
