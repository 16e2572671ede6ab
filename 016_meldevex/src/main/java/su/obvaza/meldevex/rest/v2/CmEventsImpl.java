/*
 * Exposes CmEvent records as a dictionary REST resource by handing DictionaryBaseImpl the
 * event-name id accessors, the CRUD and custom repositories and the MapStruct mapper. No custom
 * filters or checks are added.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CmEventRepository;
import su.obvaza.meldevex.dao.domain.CmEvent;
import su.obvaza.meldevex.rest.v2.api.CmEventsApi;
import su.obvaza.meldevex.rest.v2.api.models.CmEventDto;
import su.obvaza.meldevex.rest.v2.mapper.CmEventsMapper;

@Component
@Dictionary
public class CmEventsImpl extends
        DictionaryBaseImpl<CmEvent, CmEventDto, String, String>
        implements CmEventsApi.Interface
{
    @Autowired
    private ObjectRepositoryCustom<CmEvent, String> api;

    @Autowired
    private CmEventRepository crud;

    @Override
    @PostConstruct
    public void postConstruct()
    {
        // Only delegates to the base initialisation; no custom filter converters are registered
        // for events.
        super.postConstruct();
    }


    @Override
    protected String getId(CmEvent obj)
    {
        // The event name is the string key used both on the entity and in the DTO.
        return obj.getEventName();
    }

    @Override
    public String getIdForDTO(CmEventDto dtoObj)
    {
        return dtoObj.getEventName();
    }

    @Override
    protected void setIdToDTO(CmEventDto dtoObj, String id)
    {
        dtoObj.setEventName(id);
    }

    @Override
    public PagingAndSortingRepository<CmEvent, String> getRepository()
    {
        // The CRUD repository is returned through a raw cast to the paging repository type the
        // base class expects. Unlike in the other resources, this getter is public.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<CmEvent, String> getCustomRepository()
    {
        return api;
    }

    @Override
    protected DtoMapper<CmEvent, CmEventDto> getMapStructMapper()
    {
        return CmEventsMapper.INSTANCE;
    }
}
