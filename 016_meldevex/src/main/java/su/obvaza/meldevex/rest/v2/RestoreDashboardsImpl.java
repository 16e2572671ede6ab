/*
 * Serves saved dashboard states through the REST v2 interface, taking generic create, read, update
 * and delete behaviour from the inherited base class and adding two per-user queries. One
 * autowired repository is handed to the base twice, as the paging repository and as the custom
 * object repository, through raw casts. It must therefore implement both interfaces, or the getter
 * that is called throws ClassCastException. Entities become DTOs through the shared mapper
 * instance, and ids are plain strings copied between entity and DTO.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboard;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.RestoreDashboardRepository;
import su.obvaza.meldevex.rest.v2.api.RestoreDashboardsApi;
import su.obvaza.meldevex.rest.v2.api.models.RestoreDashboardDto;
import su.obvaza.meldevex.rest.v2.mapper.RestoreDashboardsMapper;

@Component
public class RestoreDashboardsImpl extends LocalBaseImpl<RestoreDashboard, RestoreDashboardDto, String, String> implements RestoreDashboardsApi.Interface {

    @Autowired
    private RestoreDashboardRepository repository;

    /**
     * Spring calls this once, after the repository field is injected, so the base initialisation
     * can already reach the repository through the getters below.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(RestoreDashboard obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(RestoreDashboardDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RestoreDashboardDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<RestoreDashboard, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<RestoreDashboard, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    public List<RestoreDashboardDto> getStateDashboard(String userId, Authentication principal, HttpServletRequest request) throws Exception {
        // Loads every dashboard stored for the given user and converts the list with the base
        // toDto. The principal and the request are accepted but not consulted here.
        List<RestoreDashboard> dashboards = repository.findByUserId(userId);
        return  toDto(dashboards);
    }

    @Override
    public Integer getCountSaveDashboard(String userId, Authentication principal, HttpServletRequest request) throws Exception {
        // The repository's count is returned unchanged, with no extra filtering or defaulting.
        return repository.getCountByUserId(userId);
    }

    @Override
    protected DtoMapper<RestoreDashboard, RestoreDashboardDto> getMapStructMapper() {
        return RestoreDashboardsMapper.INSTANCE;
    }
}
