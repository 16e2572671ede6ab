/*
 * Exposes lookups and status edits of excise marks through a SalesDBProvider rather than a Spring
 * Data repository. findExciseMarks turns a filter body into a list of mark ids and one excise
 * type, builds probe ExciseMark objects and queries the given cluster with a SQL template.
 * editStatus loads the rows for one mark and takes the one with the greatest id. It saves that row
 * with a new status, a cleared id, the current date and a generated identifier, and reports
 * success only when exactly one element comes back.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;
import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.ExciseMarksApi;
import su.obvaza.meldevex.rest.v2.api.models.ExciseMarkDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.mapper.ExciseMarksMapper;

@Component
public class ExciseMarksImpl extends LocalBaseImpl<ExciseMark, ExciseMarkDto, Integer, Integer> implements ExciseMarksApi.Interface{

    /**
     * Shared by both endpoints: getById reads marks for a cluster using a SQL template, and save
     * writes them.
     */
    @Autowired
    @Qualifier("excisemarksDBProvider")
    private SalesDBProvider<List<ExciseMark>, Collection<ExciseMark>> excisemarksDBProvider;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(ExciseMark obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(ExciseMarkDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ExciseMarkDto dtoObj, Integer id) {
    }

    @Override
    protected PagingAndSortingRepository<ExciseMark, Integer> getRepository() {
        return null;
    }

    @Override
    public ObjectRepositoryCustom<ExciseMark, Integer> getCustomRepository() {
        return null;
    }

    /**
     * Holds the parsed request: every requested mark id, plus the single excise type that all of
     * them are queried with.
     */
    @Data
    private static class ExciseFindData {
        List<String> exciseIds;
        ExciseType type;
    }

    @Override
    public List<ExciseMarkDto> findExciseMarks(FilteredRequestDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        ExciseFindData efd = handlingExcise(body);

        List<ExciseMark> requestExciseMarks = new ArrayList<>();
        // Builds one probe per id, each with the same type, matching the query's IN list and its
        // single excisetype parameter.
        for (String exciseMark : efd.getExciseIds()) {
            requestExciseMarks.add(new ExciseMark(exciseMark, efd.getType()));
        }

        // The SQL selects rows whose excisemarkid is among the requested ids and whose type
        // matches. It orders them newest status_date first, with the higher id first on ties.
        List<ExciseMark> excisemarkStatuses = excisemarksDBProvider.getById(requestExciseMarks, null, clusterId, "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarks WHERE (excisemarkid) IN (:excisemarkid) AND excisetype=:excisetype ORDER BY status_date DESC, id DESC");
        return toDto(excisemarkStatuses);
    }

    private ExciseFindData handlingExcise(FilteredRequestDto body) throws UnsupportedFilterFieldException {
        // The body, its filter, and both the exciseMarkId and exciseType keys are required; each
        // missing piece throws IllegalArgumentException with its own message.
        if (body == null || body.getFilter() == null) {
            throw new IllegalArgumentException("Necessary parameters for working with exciseMarks are not specified!");
        }

        if (!body.getFilter().containsKey("exciseMarkId")) {
            throw new IllegalArgumentException("No id exciseMarks specified!");
        }

        if (!body.getFilter().containsKey("exciseType")) {
            throw new IllegalArgumentException("No type exciseMarks specified!");
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> filterId = (Map<String, Object>) body.getFilter().get("exciseMarkId");
        // Each filter map is converted as a String filter and then cast to StringFilter; any other
        // filter type would fail the cast with a ClassCastException.
        AbstractFilter convertedId = BaseImplUtils.prepareSingleFilter(filterId, String.class, null, false);
        StringFilter stringFilterId = (StringFilter) convertedId;

        @SuppressWarnings("unchecked")
        Map<String, Object> filterType = (Map<String, Object>) body.getFilter().get("exciseType");
        AbstractFilter covertedType = BaseImplUtils.prepareSingleFilter(filterType, String.class, null, false);
        StringFilter stringFilter = (StringFilter) covertedType;
        // Only the first value of the type filter is used. An empty value set makes next() throw
        // NoSuchElementException, and a name that is not an ExciseType constant makes valueOf
        // throw IllegalArgumentException.
        String typeString = stringFilter.getValues().iterator().next();
        ExciseType type = ExciseType.valueOf(typeString);

        List<String> excisemarks = new ArrayList<>(stringFilterId.getValues());

        ExciseFindData efd = new ExciseFindData();
        efd.setExciseIds(excisemarks);
        efd.setType(type);
        return efd;
    }

    @Override
    public SimpleBooleanDto editStatus(String exciseId, String type, Integer newStatus, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        List<ExciseMark> requestExciseMarks = new ArrayList<>();
        requestExciseMarks.add(new ExciseMark(exciseId, ExciseType.valueOf(type)));
        List<ExciseMark> excisemarkStatuses = excisemarksDBProvider.getById(requestExciseMarks, null, clusterId, "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarks WHERE (excisemarkid) IN (:excisemarkid) AND excisetype=:excisetype ORDER BY status_date DESC, id DESC");

        // Picks the row with the largest id, not the first one in status_date order; an empty
        // result gives null and the edit is refused.
        ExciseMark lastExcise = excisemarkStatuses.stream().max(Comparator.comparing(ExciseMark::getId)).orElse(null);
        if (lastExcise == null) {
            throw new IllegalArgumentException("Failed to get excisemark by id and type for edit!");
        }

        lastExcise.setStatus(newStatus);
        // The id is cleared on the loaded object, so the mark passed to save carries no id of the
        // row it was read from.
        lastExcise.setId(null);
        lastExcise.setStatusDate(new Date());
        // The identifier is 'CS-', then the principal name, then the current epoch milliseconds;
        // for example, user 'op1' at 1700000000000 gives 'CS-op1-1700000000000'.
        lastExcise.setIdentifier(String.format("CS-%s-%s", principal.getName(), System.currentTimeMillis()));

        requestExciseMarks.clear();
        requestExciseMarks.add(lastExcise);

        List<ExciseMark> saveElements = excisemarksDBProvider.save(requestExciseMarks, "CS", clusterId);

        SimpleBooleanDto result = new SimpleBooleanDto().value(false);

        // Success requires a non-null result with exactly one element; a null, empty or larger
        // result leaves the value false.
        if (saveElements != null && saveElements.size() == 1) {
            result.setValue(true);
        }

        return result;
    }

    @Override
    protected DtoMapper<ExciseMark, ExciseMarkDto> getMapStructMapper() {
        return ExciseMarksMapper.INSTANCE;
    }
}
