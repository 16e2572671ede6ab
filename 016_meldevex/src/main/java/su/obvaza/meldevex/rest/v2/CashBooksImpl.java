/*
 * Serves as the REST handler for cash books, delegating storage and lifecycle to CashBookService
 * and converting through CashBooksMapper via the BaseOperationDayImpl base. The read paths find,
 * findAll and get fill each DTO's pageNum with the last operation day page number of that cash
 * book, at one OperationDayService call per book. add and archiveById run in transactions on
 * operationDayTransactionManager and pass the caller's name to the service.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.service.CashBookService;
import su.obvaza.meldevex.operationday.service.OperationDayService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.CashBooksApi;
import su.obvaza.meldevex.rest.v2.api.models.CashBookDto;
import su.obvaza.meldevex.rest.v2.api.models.CashBookStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.mapper.CashBooksMapper;

@Component
public class CashBooksImpl extends BaseOperationDayImpl<CashBook, CashBookDto>
        implements CashBooksApi.Interface {

    @Autowired
    private CashBookService cashBookService;
    @Autowired
    private OperationDayService operationDayService;

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void add(CashBookDto body, Authentication principal, HttpServletRequest request) throws Exception {
        CashBook cashBook = convert2Domain(body);
        // The authenticated user's name goes to the service along with the converted cash book.
        cashBookService.add(cashBook, principal.getName());
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void archiveById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        // Archiving goes by id and also records who did it.
        cashBookService.archiveById(id, principal.getName());
    }

    @Override
    public SimpleLongDto count(Authentication principal, HttpServletRequest request) throws Exception {
        return new SimpleLongDto().value(cashBookService.count());
    }

    @Override
    public void deleteById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        cashBookService.deleteById(id);
    }

    @Override
    public List<CashBookDto> find(List<Integer> ids, String storeId, CashBookStatusDto status, Authentication principal,
                                  HttpServletRequest request) throws Exception {
        List<CashBookDto> dtos = new ArrayList<>();
        // A null ids list means no id filter, while an empty list returns an empty result at once
        // without calling the service.
        if (ids != null && ids.isEmpty()) {
            return dtos;
        }
        // A missing status reaches the service as null; otherwise its string value is passed.
        List<CashBook> cashBooks = cashBookService.find(ids, storeId, status != null ? status.getValue() : null);
        for (CashBook cashBook : cashBooks) {
            CashBookDto cashBookDto = convert2Dto(cashBook);
            // pageNum is filled from the operation day service, not by the mapper.
            cashBookDto.setPageNum(operationDayService.getLastOperationDayPageNum(cashBook.getId()));
            dtos.add(cashBookDto);
        }
        return dtos;
    }

    @Override
    public List<CashBookDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        List<CashBook> cashBooks = cashBookService.findAll();
        List<CashBookDto> dtos = new ArrayList<>();
        for (CashBook cashBook : cashBooks) {
            CashBookDto cashBookDto = convert2Dto(cashBook);
            // findAll fills pageNum the same way as find.
            cashBookDto.setPageNum(operationDayService.getLastOperationDayPageNum(cashBook.getId()));
            dtos.add(cashBookDto);
        }
        return dtos;
    }

    @Override
    public CashBookDto get(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        CashBook cashBook = cashBookService.find(id);
        CashBookDto cashBookDto = convert2Dto(cashBook);
        // get fills pageNum the same way for its single book.
        cashBookDto.setPageNum(operationDayService.getLastOperationDayPageNum(cashBook.getId()));
        return cashBookDto;
    }

    @Override
    protected DtoMapper<CashBook, CashBookDto> getMapper() {
        return CashBooksMapper.INSTANCE;
    }
}
