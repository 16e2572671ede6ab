/*
 * Serves config tag groups over REST on top of BasePuppetImpl, validating every change against the
 * group's environment. On add, the environment is resolved from the body, referenced config tags
 * must exist in that same environment, global-param keys must be params of that environment, and
 * name and code must each be unique among non-deleted groups there. Updates rerun only the checks
 * for the fields being changed, using the stored group's environment. Delete is soft: it refuses
 * while any shop, cash or virtual cash references the group, otherwise it sets the deleted flag
 * and saves the record.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.api.ConfigTagsGroupsApi;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.ConfigTagsGroupsMapper;

@Component
public class ConfigTagsGroupsImpl extends BasePuppetImpl<ConfigTagsGroup, ConfigTagsGroupDto> implements ConfigTagsGroupsApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(ConfigTagsGroupsImpl.class);

    private static final String NAME = "name";
    private static final String ENVIRONMENT_ID = "environmentId";
    private static final String DELETED = "deleted";

    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository repository;

    @Autowired
    @Qualifier("configTagRepositoryService")
    private ConfigTagRepository configTagRepository;

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Autowired
    @Qualifier("puppetGlobalParamRepositoryService")
    private PuppetGlobalParamRepository puppetGlobalParamRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Registered before super.postConstruct(), so a "globalParams" filter goes to
        // FieldNotSupportFilterConverter instead of the base converters.
        addCustomFilterConverter("globalParams", fieldNotSupportFilterConverter);

        super.postConstruct();
    }

    @Override
    protected PagingAndSortingRepository<ConfigTagsGroup, String> getRepository() {
        // The same repository bean is cast raw to both the paging view here and the custom view
        // below.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<ConfigTagsGroup, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForAdd(ConfigTagsGroupDto body) throws Exception {
        super.checkForAdd(body);

        // The DTO node type is converted by enum name into PuppetNodeType, so both enums must
        // share constant names or valueOf throws IllegalArgumentException.
        Environment environment = checkAndGetEnvironment(body.getEnvironmentId(), body.getClusterId(), PuppetNodeType.valueOf(body.getNodeType().name()));

        // Writes the resolved environment id back into the body so the tag, param and uniqueness
        // checks below all use that id.
        body.setEnvironmentId(environment.getId());

        checkConfigTags(body.getConfigTagIds(), environment.getId());
        checkGlobalParams(body.getGlobalParams(), environment.getId());

        // Uniqueness counts only non-deleted groups in the same environment, so a soft-deleted
        // group does not block reuse of its name.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add(ENVIRONMENT_ID, body.getEnvironmentId())
                .add(NAME, body.getName())
                .add(DELETED, false)
                .build();

        if (repository.count(filters) > 0) {
            throw new IllegalArgumentException("configTagsGroup with name " + body.getName() + " already exists in environment with id " + body.getEnvironmentId());
        }

        // Reuses the filter: dropping the name condition and adding an exact, non-regex code match
        // turns the second count into a per-environment code uniqueness check.
        filters.removeAll(NAME);
        filters.put("code", new StringFilter().addValuesItem(body.getCode()).useRegex(false));
        if (repository.count(filters) > 0) {
            throw new IllegalArgumentException("configTagsGroup with code " + body.getCode() + " already exists in environment with id " + body.getEnvironmentId());
        }
    }

    @Override
    protected void checkForUpdate(ConfigTagsGroupDto body, String id, List<String> fields) {
        // Update works from the stored group; environment and uniqueness checks use its
        // environment id, not anything in the body.
        ConfigTagsGroup configTagsGroup = repository.findOne(id);
        if (configTagsGroup == null) {
            throw new IllegalArgumentException("not found configTagsGroup with id " + id);
        }

        checkAndGetEnvironment(configTagsGroup.getEnvironmentId(), configTagsGroup.getClusterId(), configTagsGroup.getNodeType());

        // The name is checked only when it is among the fields being updated and actually differs
        // from the stored name; the "_id" condition built from this id is part of the search, and
        // the error reports the first id returned.
        if (fields.contains(NAME)) {
            if (!configTagsGroup.getName().equals(body.getName())) {
                Multimap<String, AbstractFilter> filters = new FilterBuilder()
                        .add(ENVIRONMENT_ID, configTagsGroup.getEnvironmentId())
                        .add(NAME, body.getName())
                        .add(DELETED, false)
                        .add("_id", id, false, true)
                        .build();

                Set<String> ids = repository.findIds(filters);
                if (!CollectionUtils.isEmpty(ids)) {
                    throw new IllegalArgumentException("configTagsGroup with name = " + body.getName()
                            + " and environmentId = " + configTagsGroup.getEnvironmentId() + " already exists with other id = " + ids.iterator().next());
                }
            }
        }
        // Tags and global params are revalidated only when their field is listed as updated.
        if (fields.contains("configTagIds")) {
            checkConfigTags(body.getConfigTagIds(), configTagsGroup.getEnvironmentId());
        }
        if (fields.contains("globalParams")) {
            checkGlobalParams(body.getGlobalParams(), configTagsGroup.getEnvironmentId());
        }
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        ConfigTagsGroup configTagsGroup = repository.findOne(id);
        if (configTagsGroup == null) {
            throw new IllegalArgumentException("not found configTagsGroup with id = " + id);
        }

        // The environment check runs before any usage lookup; its return value is not used here.
        checkAndGetEnvironment(configTagsGroup.getEnvironmentId(), configTagsGroup.getClusterId(), PuppetNodeType.valueOf(configTagsGroup.getNodeType().name()));

        // One reference filter on configTagsGroup is shared by the shop, cash and virtual cash
        // title lookups.
        Multimap<String, AbstractFilter> configTagsGroupFilter = new FilterBuilder()
                .addRef("configTagsGroup", configTagsGroup.getId())
                .build();

        List<String> nameOfShops = shopRepository.getValues(configTagsGroupFilter, "title", false, true);
        // Any shop using the group stops the delete here, listing shop titles, before cashes are
        // queried.
        if (!nameOfShops.isEmpty()) {
            throw new IllegalArgumentException("Удаление \"Группы конфигурационных меток\" возможно только в том случае, если ни один магазин ее не использует (Магазины: "
                    + StringUtils.join(nameOfShops, ", ") + ")");
        }

        List<String> nameOfCashes = cashRepository.getValues(configTagsGroupFilter, "title", false, true);
        List<String> nameOfVirtualCashes = virtualCashRepository.getValues(configTagsGroupFilter, "title", false, true);

        // Cashes and virtual cashes are both fetched first so a refusal can list both kinds; with
        // neither, the record is kept and only flagged deleted, which is why the add checks filter
        // on deleted=false.
        if (nameOfCashes.isEmpty() && nameOfVirtualCashes.isEmpty()) {
            configTagsGroup.setDeleted(true);
            log.debug("Mark as deleted configTagsGroup {}", configTagsGroup);
            repository.save(configTagsGroup);
        } else {
            throw new IllegalArgumentException("Удаление \"Группы конфигурационных меток\" возможно только в том случае, если ни одна касса ее не использует ("
                    + (nameOfCashes.isEmpty() ? "" : "Кассы: " + StringUtils.join(nameOfCashes, ", "))
                    + (nameOfVirtualCashes.isEmpty() ? "" : "Виртуальные кассы: " + StringUtils.join(nameOfVirtualCashes, ", ")) + ")");
        }
    }

    private void checkConfigTags(List<String> configTagIds, String environmentId) {
        // Tags are loaded by id; the first one found in a different environment fails at once,
        // then any requested id that was not loaded is reported missing. Example: ids [a, b] where
        // only a exists in the environment gives "configTags with ids = [b] not exists".
        List<ConfigTag> configTagsFromDB = configTagRepository.findByIds(configTagIds);
        List<String> configTagIdsFromDB = new ArrayList<>();
        if (configTagsFromDB != null) {
            for (ConfigTag configTag : configTagsFromDB) {
                configTagIdsFromDB.add(configTag.getId());
                if (!environmentId.equals(configTag.getEnvironmentId())) {
                    throw new IllegalArgumentException("configTag with id = " + configTag.getId() + " not exists in environmentId = " + environmentId);
                }
            }
        }
        // ListUtils.removeAll returns a new list of requested ids absent from the loaded ones;
        // CollectionUtils.removeAll recomputes that difference for the message.
        if (!ListUtils.removeAll(configTagIds, configTagIdsFromDB).isEmpty()) {
            throw new IllegalArgumentException("configTags with ids = " + CollectionUtils.removeAll(configTagIds, configTagIdsFromDB) + " not exists");
        }
    }

    private void checkGlobalParams(Map<String, Object> globalParams, String environmentId) {
        // A null map skips the check; otherwise every key must equal the id of a global param of
        // the environment. Example: keys {p1, p2} with only p1 defined gives "Unknown globalParams
        // with ids [p2]"; if the repository returns null, every key is reported.
        List<PuppetGlobalParam> puppetGlobalParams = puppetGlobalParamRepository.findByEnvironmentId(environmentId);
        if (globalParams != null) {
            Set<String> unwantedParams = new HashSet<>(globalParams.keySet());

            if (puppetGlobalParams != null) {
                for (PuppetGlobalParam param : puppetGlobalParams) {
                    unwantedParams.remove(param.getId());
                }
            }

            if (!unwantedParams.isEmpty()) {
                throw new IllegalArgumentException("Unknown globalParams with ids " + unwantedParams);
            }
        }
    }

    @Override
    public List<ConfigTagsGroupDto> getListConfigTagGroupWithOverrideParam(String globalParamId, Authentication principal, HttpServletRequest request) throws Exception {
        // Groups the repository returns as not deleted for the given global param id, converted to
        // DTOs.
        return toDto(repository.findNotDeletedByPuppetGlobalParamId(globalParamId));
    }

    @Override
    protected DtoMapper<ConfigTagsGroup, ConfigTagsGroupDto> getMapStructMapper() {
        // Shared static mapper instance used by the base class for entity and DTO conversion.
        return ConfigTagsGroupsMapper.INSTANCE;
    }
}
