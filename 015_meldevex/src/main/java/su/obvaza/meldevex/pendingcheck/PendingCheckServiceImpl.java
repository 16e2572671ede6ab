/*
 * Passes both lookups straight to the pending check repository without changing arguments or
 * results, so the date filtering and JSON shaping are done there.
 */
package su.obvaza.meldevex.pendingcheck;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.dao.PendingCheckRepository;
import su.obvaza.meldevex.dao.domain.PendingCheck;

@Service
public class PendingCheckServiceImpl implements PendingCheckService {

    @Autowired
    private PendingCheckRepository pendingCheckRepository;

    @Override
    public List<PendingCheck> findByShopCode(String shopCode, Date operationDayDate) {
        return pendingCheckRepository.findByShopCode(shopCode, operationDayDate);
    }

    @Override
    public String getPendingChecksInfoJsonData(String documentId) {
        // Returns whatever string the repository gives for the document id, null included.
        return pendingCheckRepository.findDocumentByDocumentId(documentId);
    }
}
