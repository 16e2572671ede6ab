/*
 * Serves REST operations for puppet fact configs on top of the shared BasePuppetImpl flow, which
 * calls the checkForAdd and checkForUpdate hooks before saving. With the EXTENDED converter type,
 * find follows each config whose fact name holds an angle-bracket placeholder with one copy per
 * matching static fact name from PuppetFactNameRepository. Adding requires a resolved environment,
 * and neither the fact name nor the code may already be used by a non-deleted config there.
 * Deleting removes the linked fact names and only flags the config as deleted.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactName;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactConfigRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactNameRepository;
import su.obvaza.meldevex.rest.v2.api.PuppetFactConfigsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactConfigDto;
import su.obvaza.meldevex.rest.v2.mapper.PuppetFactConfigsMapper;

/**
 * puppetFactConfigs services implementation class
 *
 */
@Component
public class PuppetFactConfigsImpl extends BasePuppetImpl<PuppetFactConfig, PuppetFactConfigDto> implements PuppetFactConfigsApi.Interface {
    private final static Logger log = LoggerFactory.getLogger(PuppetFactConfigsImpl.class);

    /**
     * Field name used both as a repository filter key and as a name in the update field list.
     */
    private final static String NAME = "nameFact";

    @Autowired
    @Qualifier("puppetFactConfigRepositoryService")
    private PuppetFactConfigRepository repository;

    @Autowired
    private PuppetFactNameRepository puppetFactNameRepository;

    /**
     * Get list puppet fact configs
     * 
     * @param body
     *                     Contains parameters for filtering, sortings and so on.
     * @param offset
     *                     offset of first item at page. It use with parameter size.
     * @param size
     *                     count of items at page.
     * @param converterType
     *                     name of the object converter type
     * @return List of elements.
     */
    @Override
    public List<PuppetFactConfigDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Only the EXTENDED converter type expands dynamic names; every other type returns the
        // base result unchanged.
        ObjectConverterType converterTypeValue = getObjectConverterTypeByName(converterType);
        if (converterTypeValue == ObjectConverterType.EXTENDED) {
            List<PuppetFactConfigDto> result = new ArrayList<>();
            for (PuppetFactConfigDto puppetFactConfigDto : super.find(body, offset, size, converterType, principal,
                    request)) {
                // Each source config is added before its expansions, so the result lists a config
                // and then its copies.
                result.add(puppetFactConfigDto);
                // A name counts as dynamic when it holds a placeholder such as "disk_<device>";
                // plain names are returned as they are.
                if (puppetFactConfigDto.getNameFact().matches(".*<.+>.*")) {
                    List<PuppetFactName> factNames = puppetFactNameRepository
                            .findByDynamicName(puppetFactConfigDto.getNameFact());
                    for (PuppetFactName factName : factNames) {
                        PuppetFactConfigDto factWithStaticName = new PuppetFactConfigDto();
                        // Commons BeanUtils takes the destination first, so every readable
                        // property of the source DTO is copied into the new one.
                        BeanUtils.copyProperties(factWithStaticName, puppetFactConfigDto);
                        factWithStaticName.setName(factName.getStaticName());
                        // The copy's id is the source id followed by the static fact name. For
                        // example, id "42" and static name "disk_sda" give "42disk_sda". Each copy
                        // made from the same config therefore gets its own id.
                        factWithStaticName.setId(factWithStaticName.getId() + factName.getStaticName());
                        result.add(factWithStaticName);
                    }
                }
            }
            return result;
        }
        return super.find(body, offset, size, converterType, principal, request);
    }

    @Override
    protected PagingAndSortingRepository<PuppetFactConfig, String> getRepository() {
        // The single injected repository bean is cast to both the paging and the custom interface;
        // it must implement both, or the cast fails at runtime.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PuppetFactConfig, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForAdd(PuppetFactConfigDto body) throws Exception {
        super.checkForAdd(body);

        // The DTO's node type is converted to the domain enum by constant name, so valueOf throws
        // IllegalArgumentException if the names differ.
        Environment environment = checkAndGetEnvironment(body.getEnvironmentId(), body.getClusterId(),
                PuppetNodeType.valueOf(body.getNodeType().name()));

        // The body takes the resolved environment id, so both duplicate queries below and the
        // stored config use it.
        body.setEnvironmentId(environment.getId());

        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        // The null value also matches configs with no environment, so these count as conflicts
        // too.
        filters.put("environmentId", new StringFilter()
                .addValuesItem(body.getEnvironmentId())
                .addValuesItem(null)
                .useRegex(false));
        filters.put(NAME, new StringFilter()
                .addValuesItem(body.getNameFact())
                .useRegex(false));
        // Soft-deleted configs are ignored, so a deleted config's name or code can be reused.
        filters.put("deleted", new BooleanFilter().checked(false));
        // Any matching id means a duplicate; no paging or sorting is needed for this existence
        // test.
        if (CollectionUtils.isNotEmpty(repository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null))) {
            throw new IllegalArgumentException(
                    "puppetFactConfig with nameFact " + body.getNameFact() + " and environmentId = "
                            + body.getEnvironmentId() + " already exists");
        }
        // The same filter map is reused: the name criterion is swapped for code, while the
        // environment and deleted criteria stay, so the second query checks code uniqueness under
        // the same scope.
        filters.removeAll(NAME);
        filters.put("code", new StringFilter()
                .addValuesItem(body.getCode())
                .useRegex(false));
        if (CollectionUtils.isNotEmpty(repository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null))) {
            throw new IllegalArgumentException("puppetFactConfig with code " + body.getCode()
                    + " and environmentId = " + body.getEnvironmentId() + " already exists");
        }
    }

    @Override
    protected void checkForUpdate(PuppetFactConfigDto body, String id, List<String> fields) {
        PuppetFactConfig puppetFact = repository.findOne(id);
        if (puppetFact == null) {
            throw new IllegalArgumentException("Not found puppetFactConfig with id " + id);
        }

        // The environment is checked against the stored config's values, not against those sent in
        // the body.
        checkAndGetEnvironment(puppetFact.getEnvironmentId(), puppetFact.getClusterId(),
                puppetFact.getNodeType());

        // Name conflicts are only checked when the name is among the updated fields and actually
        // changes.
        if ((fields.contains(NAME)) && !puppetFact.getNameFact().equals(body.getNameFact())) {
            PuppetFactConfig puppetFactConfigByName = repository.findByEnvironmentIdAndNameFact(body.getEnvironmentId(), body.getNameFact());
            // A config with the same name is a conflict only when it is not deleted and has a
            // different code; one sharing the code is tolerated.
            if ((puppetFactConfigByName != null) && !puppetFactConfigByName.isDeleted()
                    && !puppetFactConfigByName.getCode().equals(body.getCode())) {
                throw new IllegalArgumentException("puppetFactConfig with name " + body.getNameFact()
                        + " already exists with other code " + puppetFactConfigByName.getCode());
            }
        }

    }

    /**
     * Delete puppetFactConfig with delete id. With delete linked puppet fact names.
     * Parameter puppet fact config will be mark as deleted.
     * 
     * @param id
     *               puppetFactConfig ID.
     */
    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        PuppetFactConfig puppetFactConfig = repository.findOne(id);
        if (puppetFactConfig == null) {
            throw new IllegalArgumentException("not found puppetFactConfig with id " + id);
        }
        checkAndGetEnvironment(puppetFactConfig.getEnvironmentId(), puppetFactConfig.getClusterId(),
                puppetFactConfig.getNodeType());
        
        log.debug("Mark as deleted puppetFactConfig {}", id);
        // Fact names whose dynamic name equals this config's name are deleted outright, before the
        // config is flagged; the config row itself is kept with deleted set.
        List<PuppetFactName> factNames = puppetFactNameRepository.findByDynamicName(puppetFactConfig.getNameFact());
        if (CollectionUtils.isNotEmpty(factNames)) {
            puppetFactNameRepository.delete(factNames);
        }

        puppetFactConfig.setDeleted(true);
        repository.save(puppetFactConfig);
    }

    @Override
    protected DtoMapper<PuppetFactConfig, PuppetFactConfigDto> getMapStructMapper() {
        return PuppetFactConfigsMapper.INSTANCE;
    }

}
