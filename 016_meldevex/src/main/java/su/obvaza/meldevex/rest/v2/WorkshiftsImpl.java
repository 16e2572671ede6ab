/*
 * Serves workshift records over the v2 REST API by plugging Workshift-specific pieces into the
 * generic LocalBaseImpl: how to read and set the id, which repositories to use, and which
 * MapStruct mapper converts entities to DTOs. The date lookup does not use those repositories: it
 * converts the requested date to a local day and asks ShiftInfoDBProvider for matching shifts,
 * then maps them through the inherited toDto.
 */
package su.obvaza.meldevex.rest.v2;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.WorkshiftRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WorkshiftRepositoryImpl;
import su.obvaza.meldevex.rest.v2.api.WorkshiftsApi;
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftDto;
import su.obvaza.meldevex.rest.v2.mapper.WorkshiftsMapper;

/**
 * REST controller for managing to {@link Workshift}
 */

@Component
public class WorkshiftsImpl extends LocalBaseImpl<Workshift, WorkshiftDto, String, String> implements WorkshiftsApi.Interface {
    /**
     * Returned by getRepository as the paging repository the base class works with.
     */
    @Autowired
    private WorkshiftRepository workshiftMongoRepository;
    @Autowired
    private WorkshiftRepositoryImpl crudReporitory;

    @Autowired
    private ShiftInfoDBProvider shiftInfoDBProvider;

    /**
     * The key of a Workshift is its workshiftId, so the entity and DTO id accessors must stay in
     * step.
     */
    @Override
    protected String getId(Workshift obj) {
        return obj.getWorkshiftId();
    }

    @Override
    public String getIdForDTO(WorkshiftDto dtoObj) {
        return dtoObj.getWorkshiftId();
    }

    @Override
    protected void setIdToDTO(WorkshiftDto dtoObj, String id) {
        dtoObj.setWorkshiftId(id);
    }

    @Override
    protected PagingAndSortingRepository<Workshift, String> getRepository() {
        // The cast is checked at run time against the raw interface, so a bean that does not
        // implement PagingAndSortingRepository fails here with ClassCastException.
        return (PagingAndSortingRepository<Workshift, String>) workshiftMongoRepository;
    }

    @Override
    public ObjectRepositoryCustom<Workshift, String> getCustomRepository() {
        return (ObjectRepositoryCustom<Workshift, String>) crudReporitory;
    }

    @Override
    public List<WorkshiftDto> findWorkshiftsByDateAndStoreIdAndCashCode(String storeId, String cashCode, Date date, Authentication principal, HttpServletRequest request) throws Exception {
        // The day is taken in the JVM default zone: an instant at 22:30 UTC falls on the following
        // calendar day on a server at UTC+3.
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        List<Workshift> workshifts = shiftInfoDBProvider.findWorkshiftsByStoreIdAndCashCodeAndDate(storeId, cashCode, localDate);
        // A null or empty result from the provider becomes an empty list, so callers never receive
        // null.
        if(CollectionUtils.isNotEmpty(workshifts)) {
            return toDto(workshifts);
        }
        return Collections.emptyList();
    }

    @Override
    protected DtoMapper<Workshift, WorkshiftDto> getMapStructMapper() {
        // This mapper singleton is what the inherited toDto uses.
        return WorkshiftsMapper.INSTANCE;
    }
}
