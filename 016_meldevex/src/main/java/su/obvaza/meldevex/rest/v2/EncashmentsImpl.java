/*
 * Handles REST requests for encashments, delegating to EncashmentService and converting entities
 * with EncashmentsMapper through the BaseOperationDayImpl helpers. add and deleteById run inside
 * transactions of the operationDayTransactionManager. The read endpoints declare no transaction
 * here. The filtered search returns document DTOs built from service projections by a separate
 * EncashmentDocumentsMapper.
 */
package su.obvaza.meldevex.rest.v2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.Encashment;
import su.obvaza.meldevex.operationday.service.EncashmentService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.EncashmentsApi;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.mapper.EncashmentDocumentsMapper;
import su.obvaza.meldevex.rest.v2.mapper.EncashmentsMapper;

/**
 * Контроллер для работы с инкассациями
 */
@Component
public class EncashmentsImpl extends BaseOperationDayImpl<Encashment, EncashmentDto> implements EncashmentsApi.Interface {

    @Autowired
    private EncashmentService encashmentService;

    /**
     * Добавление инкассации
     */
    @Transactional(transactionManager = "operationDayTransactionManager")
    @Override
    public void add(EncashmentDto body, Integer cashBookId, BigDecimal sum, Authentication principal,
            HttpServletRequest request) throws Exception {
        // The service receives the converted encashment, the cash book id, the caller's name and
        // the sum. principal must therefore be non-null, or getName throws NullPointerException
        // before the service is called.
        Encashment encashment = convert2Domain(body);
        encashmentService.add(encashment, cashBookId, principal.getName(), sum);
    }

    /**
     * Получение количества инкассаций
     */
    @Override
    public SimpleLongDto count(Authentication principal, HttpServletRequest request) throws Exception {
        // The service count is wrapped in a SimpleLongDto through its fluent setter.
        return new SimpleLongDto().value(encashmentService.count());
    }

    /**
     * Удаление инкассации по ИД
     */
    @Transactional(transactionManager = "operationDayTransactionManager")
    @Override
    public void deleteById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        // This runs in the operation-day transaction, so the service's deletion work commits or
        // rolls back as one unit.
        encashmentService.deleteById(id);
    }

    /**
     * Получение списка инкассаций по ИД
     */
    @Override
    public List<EncashmentDto> find(List<Integer> ids, Authentication principal, HttpServletRequest request) throws Exception {
        List<Encashment> encashments = encashmentService.find(ids);
        return convertAll2Dto(encashments);
    }

    /**
     * Получение списка документов инкассаций по фильтрам
     */
    @Override
    public List<EncashmentDocumentDto> findAll(String shopId, Date dateCreateBegin, Date dateCreateEnd,
            Authentication principal, HttpServletRequest request) throws Exception {
        // The shop id and creation-date bounds go to the service unchanged. Each returned
        // projection is then mapped one by one into a new list. How null filters are treated is
        // decided by getByFilters.
        return encashmentService.getByFilters(shopId, dateCreateBegin, dateCreateEnd).stream()
            .map(encashmentProjection -> EncashmentDocumentsMapper.INSTANCE.convert2Dto(encashmentProjection))
            .collect(Collectors.toList());
    }

    /**
     * Получение инкассации по ИД
     */
    @Override
    public EncashmentDto get(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        // The service result is converted exactly as returned. The outcome for an unknown id comes
        // from EncashmentService.
        Encashment encashment = encashmentService.find(id);
        return convert2Dto(encashment);
    }

    @Override
    protected DtoMapper<Encashment, EncashmentDto> getMapper() {
        return EncashmentsMapper.INSTANCE;
    }
}
