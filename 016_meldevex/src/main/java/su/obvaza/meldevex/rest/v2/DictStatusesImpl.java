/*
 * Serves dictionary states through the v2 DictStatusesApi on LocalBaseImpl, with the String id as
 * the identifier on DictState and DictStateDto. Both filtered list endpoints build a Sort from the
 * request body, resolve the converter type by name, and pass everything to
 * CustomDictStatusesFilter, which does the querying. The full variant also carries four index
 * values from the filter's page: one each for back office, CS load, generate and cash load.
 * Single-object conversion to DTO stamps each state with its runtime class name as its status
 * type.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatePage;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.DictStatusesApi;
import su.obvaza.meldevex.rest.v2.api.models.DictStateDto;
import su.obvaza.meldevex.rest.v2.api.models.DictStatePageDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestStatusesDto;
import su.obvaza.meldevex.rest.v2.mapper.DictStatesMapper;

@Component
public class DictStatusesImpl extends LocalBaseImpl<DictState, DictStateDto, String, String>
         implements DictStatusesApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(DictStatusesImpl.class);

    /**
     * Does all the filtering, sorting and paging for the two filtered list endpoints below.
     */
    @Autowired
    private CustomDictStatusesFilter filter;

    @Autowired
    @Qualifier("dictBackOfficeRepositoryService")
    private DictBackOfficeRepository dictBackOfficeRepo;

    @PostConstruct
    @Override
    public void postConstruct(){
        super.postConstruct();
    }

    @Override
    protected String getId(DictState obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(DictStateDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(DictStateDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<DictState, String> getRepository() {
        return null;
    }

    @Override
    public ObjectRepositoryCustom<DictState, String> getCustomRepository() {
        return null;
    }

    @Override
    public Integer countFilteredCashStatuses(FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        throw new UnsupportedOperationException("This method not implemented");
    }

    @Override
    public Integer countFilteredStatuses(FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        throw new UnsupportedOperationException("This method not implemented");
    }

    @Override
    public List<DictStateDto> getFilteredCashStatuses(FilteredRequestDto body,
                                           Integer offset,
                                           Integer size,
                                           String converterType,
                                           Authentication principal,
                                           HttpServletRequest servletRequest) throws Exception {
        // ApiUtils builds the Sort from the request body, with this resource passed in alongside
        // it.
        Sort sort = ApiUtils.convertToSort(body, this);
        // Asks the filter for cash-load states only, after the converterType name has been
        // resolved by the inherited getObjectConverterTypeByName.
        List<DictState> dictStates = filter.getFilteredStatusesByCashLoadsOnly(body, offset, size,
                getObjectConverterTypeByName(converterType), sort);
        return toDto(dictStates);
    }

    @Override
    public DictStatePageDto getFilteredStatuses(FilteredRequestStatusesDto body,
                                                Integer offset,
                                                Integer size,
                                                String converterType,
                                                Authentication principal,
                                                HttpServletRequest request) throws Exception {
        // Logs the whole request body at info level on every call, together with the requested
        // offset and page size.
        log.info("Body {} offset {} size {}", body, offset, size);

        Sort sort = ApiUtils.convertToSort(body, this);
        // Unlike the cash variant, the filter here returns a DictStatePage that holds both the
        // matching states and the per-source index values.
        DictStatePage dictStatePage = filter.getFilteredStatuses(body, offset, size,
                getObjectConverterTypeByName(converterType), sort);
        // The DTO is built with fluent setters: the state list is converted first, then the four
        // indexes are copied across unchanged.
        DictStatePageDto dictStatePageDto = (new DictStatePageDto())
                .dictStates(toDto(dictStatePage.getDictStates()));
        dictStatePageDto.indexBackOffice(dictStatePage.getIndexBackOffice())
                .indexCSLoad(dictStatePage.getIndexCSLoad())
                .indexGenerate(dictStatePage.getIndexGenerate())
                .indexCashLoad(dictStatePage.getIndexCashLoad());
        return dictStatePageDto;
    }

    @Override
    public DictStateDto toDto(DictState obj) {
        // The base class produces the mapped DTO. The obj argument must not be null, since its
        // class is read right after.
        DictStateDto dto = super.toDto(obj);
        // Records which concrete state class the entity is, by simple name without the package.
        // For example, an entity whose runtime class is DictGenerate gets the value DictGenerate.
        dto.setDictStatusType(obj.getClass().getSimpleName());
        return dto;
    }

    @Override
    protected DtoMapper<DictState, DictStateDto> getMapStructMapper() {
        return DictStatesMapper.INSTANCE;
    }
}
