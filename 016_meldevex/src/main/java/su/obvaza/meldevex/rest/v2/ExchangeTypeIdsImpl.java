/*
 * Spring REST component that exposes ExchangeTypeId entities through LocalBaseImpl, supplying the
 * repository, a static mapper instance and the id accessors for entity and DTO. Unlike
 * EnvironmentsImpl it does not override postConstruct, so it registers no custom filter converters
 * of its own.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeIdRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.ExchangeTypeIdsApi;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeIdDto;
import su.obvaza.meldevex.rest.v2.mapper.ExchangeTypeIdsMapper;

/**
 * REST интерфейс для работы с ИД типов обмена.
 */
@Component
public class ExchangeTypeIdsImpl extends LocalBaseImpl<ExchangeTypeId, ExchangeTypeIdDto, String, String>
        implements ExchangeTypeIdsApi.Interface {

    /**
     * The qualifier selects the bean named exchangeTypeIdRepositoryService when more than one
     * ExchangeTypeIdRepository implementation is available.
     */
    @Autowired
    @Qualifier("exchangeTypeIdRepositoryService")
    private ExchangeTypeIdRepository repository;

    @Override
    protected String getId(ExchangeTypeId obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(ExchangeTypeIdDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ExchangeTypeIdDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<ExchangeTypeId, String> getRepository() {
        // Both repository getters return this one bean through raw casts, so it must implement
        // PagingAndSortingRepository and ObjectRepositoryCustom or the call fails with
        // ClassCastException.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<ExchangeTypeId, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<ExchangeTypeId, ExchangeTypeIdDto> getMapStructMapper() {
        return ExchangeTypeIdsMapper.INSTANCE;
    }
}
