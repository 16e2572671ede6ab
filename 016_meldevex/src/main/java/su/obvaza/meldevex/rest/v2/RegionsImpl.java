/*
 * Serves the region REST endpoints through the generic LocalBaseImpl, to which it supplies the
 * region repository, the id accessors and the MapStruct mapper. Before the base initializes, it
 * registers a converter for the "used" filter. It also adds a country filter, taken from the
 * current settings, to the base's filter map. Deletion is refused while any locality still belongs
 * to the region.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Region;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.RegionRepository;
import su.obvaza.meldevex.rest.v2.api.RegionsApi;
import su.obvaza.meldevex.rest.v2.api.models.RegionDto;
import su.obvaza.meldevex.rest.v2.converter.filter.LocalityUsedFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.RegionsMapper;

@Component
public class RegionsImpl extends  LocalBaseImpl<Region, RegionDto, String, String> implements RegionsApi.Interface {

    @Autowired
    private RegionRepository repository;
    @Autowired
    private LocalityRepository localityRepository;
    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private LocalityUsedFilterConverter localityUsedFilterConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Registered before super.postConstruct() runs, so the "used" converter is already in
        // place during the base class's own initialization.
        addCustomFilterConverter("used", localityUsedFilterConverter);
        super.postConstruct();
    }

    @Override
    protected void addEntitySpecifiedFilters(Multimap<String, AbstractFilter> internalFilter) {
        // The current country is read from the settings on each call, so a settings change takes
        // effect on the next query. useRegex(false) matches the country value literally rather
        // than as a pattern.
        internalFilter.put("countryId", new StringFilter().addValuesItem(settingsHolder.getCurrent().getCountry()).useRegex(false));
        super.addEntitySpecifiedFilters(internalFilter);
    }

    @Override
    protected String getId(Region obj) { return obj.getId(); }

    @Override
    public String getIdForDTO(RegionDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RegionDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Region, String> getRepository() {
        // The same RegionRepository bean backs both the paging repository here and the custom
        // repository below.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Region, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        // The base class checks run first. The locality check only applies if they pass.
        super.checkForDelete(id, principal, request);
        // CollectionUtils.isNotEmpty treats null and empty results alike, so deletion proceeds
        // unless at least one locality has this region id.
        if (CollectionUtils.isNotEmpty(localityRepository.findByRegionId(id))) {
            throw new IllegalArgumentException("Перед удалением \"Региона\" сперва необходимо удалить все входящие в него населенные пункты.");
        }
    }

    @Override
    protected DtoMapper<Region, RegionDto> getMapStructMapper() {
        return RegionsMapper.INSTANCE;
    }

}
