/*
 * Handles REST requests for document reasons. Each endpoint converts between DocumentReasonDto and
 * DocumentReason through the BaseOperationDayImpl convert helpers, which use the mapper returned
 * by getMapper, and hands the work to DocumentReasonService. The controller keeps no state beyond
 * the injected service. Of the endpoints, only edit checks its input itself.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;
import su.obvaza.meldevex.operationday.service.DocumentReasonService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.DocumentReasonsApi;
import su.obvaza.meldevex.rest.v2.api.models.DocumentReasonDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.mapper.DocumentReasonsMapper;

/**
 * Контроллер для работы с причинами документов
 */
@Component
public class DocumentReasonsImpl extends BaseOperationDayImpl<DocumentReason, DocumentReasonDto> implements DocumentReasonsApi.Interface {

    @Autowired
    private DocumentReasonService documentReasonService;

    /**
     * Добавление причины документа
     */
    @Override
    public void add(DocumentReasonDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The incoming DTO becomes a domain object through the mapper from getMapper and is passed
        // to the service without any local check on its id.
        DocumentReason documentReason = convert2Domain(body);
        documentReasonService.add(documentReason);
    }

    /**
     * Добавление списка причин документов
     */
    @Override
    public void addAll(List<DocumentReasonDto> body, Authentication principal, HttpServletRequest request) throws Exception {
        // The whole list is converted first and passed to the service in a single call, so the
        // service receives every reason at once.
        List<DocumentReason> documentReasons = convertAll2Domain(body);
        documentReasonService.addAll(documentReasons);
    }

    /**
     * Получение количества причин документов
     */
    @Override
    public SimpleLongDto count(Authentication principal, HttpServletRequest request) throws Exception {
        // The service count is wrapped with SimpleLongDto's fluent value setter.
        return new SimpleLongDto().value(documentReasonService.count());
    }

    /**
     * Удаление причины документа по ИД
     */
    @Override
    public void deleteById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        // The id goes straight to the service. What happens for an unknown id depends on
        // DocumentReasonService.
        documentReasonService.deleteById(id);
    }

    /**
     * Модификация причины документа
     */
    @Override
    public void edit(DocumentReasonDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // A missing id is refused with IllegalArgumentException before any conversion or service
        // call. Unlike add, an edit must name the reason it changes.
        if (body.getId() == null) {
            throw new IllegalArgumentException("Document reason id must be specified");
        }
        documentReasonService.edit(convert2Domain(body));
    }

    /**
     * Получение списка причин документов по ИД
     */
    @Override
    public List<DocumentReasonDto> find(List<Integer> ids, Authentication principal, HttpServletRequest request) throws Exception {
        // The list of ids is passed unchanged. Result order and the handling of unknown ids come
        // from the service.
        List<DocumentReason> documentReasons = documentReasonService.find(ids);
        return convertAll2Dto(documentReasons);
    }

    /**
     * Получение списка всех причин документов
     */
    @Override
    public List<DocumentReasonDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        List<DocumentReason> documentReasons = documentReasonService.findAll();
        return convertAll2Dto(documentReasons);
    }

    /**
     * Получение причины документа по ИД
     */
    @Override
    public DocumentReasonDto get(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        // The single-id find overload is used here. Its result is passed to convert2Dto exactly as
        // the service returns it.
        DocumentReason documentReason = documentReasonService.find(id);
        return convert2Dto(documentReason);
    }

    /**
     * Supplies the mapper singleton that convert2Domain, convertAll2Domain, convert2Dto and
     * convertAll2Dto rely on.
     */
    @Override
    protected DtoMapper<DocumentReason, DocumentReasonDto> getMapper() {
        return DocumentReasonsMapper.INSTANCE;
    }
}
