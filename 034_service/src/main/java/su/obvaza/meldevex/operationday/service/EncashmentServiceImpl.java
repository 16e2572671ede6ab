/*
 * Records encashments and pairs each one with an executed RKO cash document whose reason is the
 * system reason found by type and name. Adding saves the encashment first so its generated id can
 * be stored on the document. The document is then added to the given cash book through the cash
 * document service. Deleting removes the linked document first and then the encashment, while
 * other reads go straight to the repository.
 */
package su.obvaza.meldevex.operationday.service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.operationday.dao.EncashmentRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.Encashment;
import su.obvaza.meldevex.operationday.dao.domain.utils.EncashmentDocument;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;

@Service
public class EncashmentServiceImpl implements EncashmentService {
    private static final Logger log = LoggerFactory.getLogger(EncashmentServiceImpl.class);

    @Autowired
    private EncashmentRepository encashmentRepository;
    @Autowired
    private CashDocumentService cashDocumentService;
    @Autowired
    private DocumentReasonService documentReasonService;

    @Override
    public void add(Encashment encashment, Integer cashBookId, String csUser, BigDecimal sum) {
        CashDocument cashDocument = createEncashmentDocument(encashment, csUser, sum);
        cashDocumentService.addByCashBookId(cashDocument, cashBookId);
    }

    private CashDocument createEncashmentDocument(Encashment encashment, String csUser, BigDecimal sum) {
        // The id is taken from the entity returned by save, because the document must reference
        // the stored encashment.
        Integer encashmentId = encashmentRepository.save(encashment).getId();
        CashDocument cashDocument = new CashDocument();
        cashDocument.setEncashment(encashmentId);
        // If no system reason matches, the id is null and the document is created without a
        // reason.
        Integer documentReasonId = documentReasonService.getSystemDocumentReasonId("RKO", "Инкассация");
        cashDocument.setDocumentReason(documentReasonId);
        // The document is dated with the encashment's creation date, not the current time.
        cashDocument.setDateCreate(encashment.getDateCreate());
        cashDocument.setSum(sum);
        cashDocument.setStatus(ExecutionStatus.EXECUTED.getValue());
        cashDocument.setCsUser(csUser);
        return cashDocument;
    }

    @Override
    public long count() {
        return encashmentRepository.count();
    }

    @Override
    public void deleteById(Integer id) {
        // The linked document is removed before the encashment. A missing link only logs a
        // warning, so the encashment is still deleted.
        Integer cashDocumentId = cashDocumentService.getIdByEncashmentId(id);
        if (cashDocumentId == null) {
            log.warn("There is no cashDocument associated with encashment with id {}", id);
        } else {
            cashDocumentService.deleteById(cashDocumentId);
        }
        encashmentRepository.delete(id);
    }

    @Override
    public List<Encashment> find(List<Integer> ids) {
        return (List<Encashment>) encashmentRepository.findAll(ids);
    }

    @Override
    public List<Encashment> findAll() {
        return (List<Encashment>) encashmentRepository.findAll();
    }

    @Override
    public Encashment find(Integer id) {
        return encashmentRepository.findOne(id);
    }

    @Override
    public List<EncashmentDocument> getByFilters(String shopId, Date dateCreateBegin, Date dateCreateEnd) {
        // Spring Data's Between includes both bounds, so documents created exactly at either date
        // are returned.
        return encashmentRepository.findByShopIdAndDateCreateBetween(shopId, dateCreateBegin, dateCreateEnd);
    }
}
