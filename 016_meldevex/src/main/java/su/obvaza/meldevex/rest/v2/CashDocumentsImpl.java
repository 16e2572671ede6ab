/*
 * Serves as the REST handler for cash documents, covering creation, editing, deletion, lookup,
 * storno listing and repair of document numbering per store. DTOs pass through CashDocumentsMapper
 * into CashDocumentService, while numbering checks go through DocumentNumerationService against
 * the store's active cash book. The delete-and-fix and edit-and-fix calls run the change first and
 * then the renumbering. Both steps happen inside one method annotated @Transactional on
 * operationDayTransactionManager.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.service.CashBookService;
import su.obvaza.meldevex.operationday.service.CashDocumentService;
import su.obvaza.meldevex.operationday.service.DocumentNumerationService;
import su.obvaza.meldevex.operationday.service.OperationDayService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.CashDocumentsApi;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentEditDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.StornoCashDocumentDto;
import su.obvaza.meldevex.rest.v2.converter.StornoCashDocumentConverter;
import su.obvaza.meldevex.rest.v2.mapper.CashDocumentsMapper;

@Component
public class CashDocumentsImpl extends BaseOperationDayImpl<CashDocument, CashDocumentDto>
        implements CashDocumentsApi.Interface {

    @Autowired
    private CashDocumentService cashDocumentService;
    @Autowired
    private OperationDayService operationDayService;
    @Autowired
    private CashBookService cashBookService;
    @Autowired
    private DocumentNumerationService documentNumerationService;
    /**
     * The qualifier selects the shopRepositoryService bean, used by getStornoCashDocuments to
     * check that the store exists.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void add(CashDocumentDto body, Integer cashBookId, Authentication principal, HttpServletRequest request)
            throws Exception {
        CashDocument cashDocument = convert2Domain(body);
        // The document is stamped with the caller's name before the service attaches it to the
        // cash book given by cashBookId.
        cashDocument.setCsUser(principal.getName());

        cashDocumentService.addByCashBookId(cashDocument, cashBookId);
    }

    @Override
    public SimpleLongDto count(Authentication principal, HttpServletRequest request) throws Exception {
        return new SimpleLongDto().value(cashDocumentService.count());
    }

    @Override
    public void deleteById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        cashDocumentService.deleteById(id);
    }

    @Override
    public SimpleBooleanDto isDocumentsNumerationBroken(String storeId, Authentication principal,
                HttpServletRequest request) throws Exception {

        // Only reports the check result and changes nothing; the repair is done by
        // fixDocumentsNumeration.
        return new SimpleBooleanDto().value(documentNumerationService.isDocumentsNumerationBroken(storeId));
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void deleteAndFixDocumentsNumeration(Integer id, String storeId, Authentication principal,
                                                HttpServletRequest request) throws Exception {
        // Deletion comes first so renumbering runs over the documents that remain.
        deleteById(id, principal, request);
        fixDocumentsNumeration(storeId, principal, request);
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void editAndFixDocumentsNumeration(CashDocumentEditDto body, String storeId, Authentication principal,
                                              HttpServletRequest request) throws Exception {
        // The edit comes first, since it may move the document to another operation day, and only
        // then is numbering fixed for storeId.
        edit(body, principal, request);
        fixDocumentsNumeration(storeId, principal, request);
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void edit(CashDocumentEditDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Integer cashDocumentId = body.getId();
        // A null id skips the lookup and ends in the same not-found error as an unknown id.
        CashDocument entity = cashDocumentId != null ? cashDocumentService.find(cashDocumentId) : null;
        if (entity == null) {
            throw new IllegalArgumentException("Can't find cash document with handed id: " + body.getId());
        }

        // The target operation day comes from the edit body and must exist.
        OperationDay operationDay  = operationDayService.find(body.getOperationDayId());
        if (operationDay == null) {
            throw new IllegalArgumentException("Can't find operation day with handed id: " + body.getOperationDayId());
        }

        // A document may move only between cash books of the same shop. Its current shop code,
        // reached through its operation day and cash book, must equal the target day's. For
        // example, a document of shop S1 sent to an operation day of shop S2 is rejected.
        String shopcode = entity.getOperationDay().getCashBook().getShopCode();
        if (!shopcode.equals(operationDay.getCashBook().getShopCode())) {
            throw new IllegalArgumentException("Can't move document to cash book from the other shop!");
        }

        // The mapper builds the updated document from the edit DTO and the stored entity. The
        // service receives the shop code, the updated document and the original entity.
        CashDocument updateDocument = ((CashDocumentsMapper)getMapper()).convert2DomainOnEdit(body, entity);
        cashDocumentService.edit(shopcode, updateDocument , entity);
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public SimpleStringDto fixDocumentsNumeration(String storeId, Authentication principal,
                                                  HttpServletRequest request) throws Exception {

        // Numbering is repaired only for the store's active cash book, and a missing active book
        // is an error.
        CashBook cashBook = cashBookService.getActiveCashBookByStoreId(storeId);
        if (cashBook == null) {
            throw new IllegalArgumentException("Can't find cashbook with handed store id!");
        }
        documentNumerationService.fixNumeration(cashBook);
        SimpleStringDto resultMessage = new SimpleStringDto();
        // The reply is the literal Ok, and it is reached only when the repair did not throw.
        resultMessage.setValue("Ok");
        return resultMessage;
    }

    @Override
    public List<CashDocumentDto> find(List<Integer> ids, String shopId, Date dateCreateBegin, Date dateCreateEnd,
                                      List<Integer> operationDayShiftId, Boolean isEncashment,
                                      Authentication principal, HttpServletRequest request) throws Exception {

        // The filters go to the service unchanged, and the results are converted by the base
        // class's convertAll2Dto.
        List<CashDocument> cashDocuments = cashDocumentService.getByFilters(ids, shopId, dateCreateBegin, dateCreateEnd,
                    operationDayShiftId, isEncashment);
        return convertAll2Dto(cashDocuments);
    }

    @Override
    public List<CashDocumentDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        List<CashDocument> cashDocuments = cashDocumentService.findAll();
        return convertAll2Dto(cashDocuments);
    }

    @Override
    public List<StornoCashDocumentDto> getStornoCashDocuments(String storeId,
                Authentication principal, HttpServletRequest request) throws Exception {

        // The double negation reads as: storeId is non-empty and the store exists. An empty id
        // never reaches shopRepository.exists and, like an unknown store, goes to the else branch.
        if (!(StringUtils.isEmpty(storeId) || !shopRepository.exists(storeId))) {
            CashBook cashBook = cashBookService.getActiveCashBookByStoreId(storeId);
            if (cashBook == null) {
                throw new IllegalArgumentException("Can't find cashbook with handed storeId!");
            }

            // Storno documents are listed only for the store's open operation day, so both an
            // active cash book and an open day are required.
            Integer operationDayId = operationDayService.getOpenOperationDayIdByStoreId(storeId);
            if (operationDayId == null) {
                throw new IllegalArgumentException("No active operation day was found for this store");
            }

            // Each projection from the service is turned into a DTO by
            // StornoCashDocumentConverter.
            return cashDocumentService.getStornoCashDocuments(operationDayId, storeId).stream()
                    .map(stornoCashDocumentProjection ->
                            StornoCashDocumentConverter.convert2Dto(stornoCashDocumentProjection))
                    .collect(Collectors.toList());

        } else {
            throw new IllegalArgumentException("There is no store with this storeId");
        }
    }

    @Override
    public CashDocumentDto get(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        CashDocument cashDocument = cashDocumentService.find(id);
        return convert2Dto(cashDocument);
    }

    @Override
    protected DtoMapper<CashDocument, CashDocumentDto> getMapper() {
        // edit casts this mapper to CashDocumentsMapper to call convert2DomainOnEdit, so it has to
        // stay a CashDocumentsMapper.
        return CashDocumentsMapper.INSTANCE;
    }

}
