/*
 * Provides read access to audit records, with paging by a cursor over record ids. postConstruct
 * registers a converter for the "requestAction" filter field before the base set-up runs. Every
 * found record has its requestAction filled from AuditThesaurus by path. findPage turns the next
 * flag into a direction and the request filters into an internal multimap, then findFromCursor
 * runs the query.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Audit;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CursorFilter;
import su.obvaza.meldevex.core.cashregistry.repository.AuditRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.util.AuditThesaurus;
import su.obvaza.meldevex.rest.v2.api.AuditsApi;
import su.obvaza.meldevex.rest.v2.api.models.AuditDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.converter.filter.AuditActionConverter;
import su.obvaza.meldevex.rest.v2.mapper.AuditsMapper;

@Component
public class AuditsImpl extends LocalBaseImpl<Audit, AuditDto, String, String> implements AuditsApi.Interface {

    @Autowired
    private AuditRepository repository;

    @Autowired
    private AuditActionConverter auditActionConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        addCustomFilterConverter("requestAction", auditActionConverter);
        super.postConstruct();
    }

    @Override
    protected String getId(Audit obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(AuditDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(AuditDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    public List<AuditDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        return super.findAll(principal, request);
    }

    @Override
    protected PagingAndSortingRepository<Audit, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Audit, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected AuditDto prepareAfterFind(AuditDto dtoObj) {
        // requestAction is never taken from storage; it is always derived from the record's path.
        dtoObj.setRequestAction(AuditThesaurus.get(dtoObj.getPath()));
        return super.prepareAfterFind(dtoObj);
    }

    @Override
    protected DtoMapper<Audit, AuditDto> getMapStructMapper() {
        return AuditsMapper.INSTANCE;
    }

    public List<AuditDto> findFromCursor(String cursor, Integer limit, RecordsDirection direction, Multimap<String, AbstractFilter> filters) {

        // Курсор учитывается только при отсутствии фильтров
        String correctedCursor = filters.isEmpty() ? cursor : null;

        // The cursor goes in as a CursorFilter on "id", marked with true for DOWN. A non-null
        // cursor must parse as an ObjectId, and a null cursor adds no bound. UP sorts ids
        // descending and DOWN sorts them ascending, always from offset 0 and up to limit records.
        List<AuditDto> result = toDto(repository.findByFiltersWithPagingAndSorting(
                ImmutableListMultimap.<String, AbstractFilter>builder()
                        .putAll(filters)
                        .put("id", new CursorFilter(RecordsDirection.DOWN == direction, Optional.ofNullable(correctedCursor).map(ObjectId::new).orElse(null)))
                        .build(),
                null,
                0,
                limit,
                new Sort(new Sort.Order(RecordsDirection.UP == direction ? Sort.Direction.DESC : Sort.Direction.ASC, "id")),
                ObjectConverterType.PLAIN));

        // DOWN results come back ascending and are reversed, so both directions return ids newest
        // first. For example, 5,6,7 becomes 7,6,5.
        if (RecordsDirection.DOWN == direction) {
            Collections.reverse(result);
        }

        // The parallel stream keeps encounter order in the collected list, so the order set above
        // survives the mapping.
        return result.parallelStream()
                .map(this::prepareAfterFind)
                .collect(Collectors.toList());
    }

    @Override
    public List<AuditDto> findPage(FilteredRequestDto body, String cursor, Integer limit, Boolean next, Authentication principal, HttpServletRequest request) throws Exception {
        // next true means UP, while false or null means DOWN.
        return findFromCursor(cursor, limit, Boolean.TRUE.equals(next) ? RecordsDirection.UP : RecordsDirection.DOWN, fromDtoFilterToInternalFilter(body, principal, request));
    }

    public enum RecordsDirection {
        UP, DOWN
    }
}
