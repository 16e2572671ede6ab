/*
 * Serves the REST API for puppet global parameters on top of BasePuppetImpl, adding duplicate and
 * usage checks to its add, update and delete steps. add fills in a random UUID code when none is
 * given and delegates; the checkForAdd hook then resolves the environment and rejects a
 * non-deleted param with the same name or code in it. checkForUpdate loads the stored entity,
 * refuses a changed type, min or max while non-deleted config tag groups or puppet classes point
 * at it, and rechecks name uniqueness while excluding its own id. delete runs the same reference
 * checks and then only flags the record as deleted.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.rest.v2.api.PuppetGlobalParamsApi;
import su.obvaza.meldevex.rest.v2.api.models.PuppetGlobalParamDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.PuppetGlobalParamsMapper;

@Component
public class PuppetGlobalParamsImpl extends BasePuppetImpl<PuppetGlobalParam, PuppetGlobalParamDto>
        implements PuppetGlobalParamsApi.Interface {
    private final static Logger log = LoggerFactory.getLogger(PuppetGlobalParamsImpl.class);

    /**
     * Used both as a filter key in the uniqueness queries and as the field name looked up in the
     * update field list, so the two must stay in step.
     */
    private static final String NAME = "name";

    /**
     * The same bean is later cast to PagingAndSortingRepository and ObjectRepositoryCustom, so it
     * must implement both or the casts fail at runtime.
     */
    @Autowired
    @Qualifier("puppetGlobalParamRepositoryService")
    private PuppetGlobalParamRepository repository;

    /**
     * Registered below for collectionEnumerations and defaultValue, so filters on those two fields
     * are routed to this converter.
     */
    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;

    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository puppetClassRepository;

    @PostConstruct
    @Override
    public void postConstruct() {
        // Both converters are added before super.postConstruct() runs.
        addCustomFilterConverter("collectionEnumerations", fieldNotSupportFilterConverter);
        addCustomFilterConverter("defaultValue", fieldNotSupportFilterConverter);
        super.postConstruct();
    }

    @Override
    protected PagingAndSortingRepository<PuppetGlobalParam, String> getRepository() {
        // Raw cast with no type check at compile time; a bean lacking this interface gives a
        // ClassCastException here.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PuppetGlobalParam, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    public SimpleStringDto add(PuppetGlobalParamDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // isEmpty is true only for null or "", so a code of "  " is kept as is and not replaced.
        if (StringUtils.isEmpty(body.getCode())) {
            body.setCode(UUID.randomUUID().toString());
        }
        return super.add(body, principal, request);
    }

    @Override
    protected void checkForAdd(PuppetGlobalParamDto body) throws Exception {
        // The DTO node type is mapped by enum constant name; a name with no PuppetNodeType match
        // makes valueOf throw IllegalArgumentException. The id is overwritten with the resolved
        // environment's id so the filters below use it.
        Environment environment = checkAndGetEnvironment(body.getEnvironmentId(), body.getClusterId(), PuppetNodeType.valueOf(body.getNodeType().name()));
        body.setEnvironmentId(environment.getId());
        // One multimap is shared by both queries: the environment and not-deleted filters stay,
        // and only the name filter is swapped for code.
        final Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        filters.put("environmentId", new StringFilter().addValuesItem(body.getEnvironmentId()).useRegex(false));
        filters.put(NAME, new StringFilter().addValuesItem(body.getName()).useRegex(false));
        filters.put("deleted", new BooleanFilter().checked(false));
        // Any returned id means a clash, so the add is rejected before the code check runs.
        Set<String> ids = repository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
        if  (CollectionUtils.isNotEmpty(ids))
            throw new IllegalArgumentException("puppetGlobalParam with name " + body.getName() + " already exists in environment with id " +
                    body.getEnvironmentId());

        // Without removing the name filter the code query would only match records sharing both
        // name and code; e.g. an existing "x" with code "c1" must still block a new "y" with code
        // "c1".
        filters.removeAll(NAME);
        filters.put("code", new StringFilter().addValuesItem(body.getCode()).useRegex(false));
        ids = repository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
        if  (CollectionUtils.isNotEmpty(ids))
            throw new IllegalArgumentException("puppetGlobalParam with code " + body.getCode() + " already exists in environment with id " +
                    body.getEnvironmentId());
        // Base checks run only once both uniqueness checks have passed.
        super.checkForAdd(body);
    }

    @Override
    protected void checkForUpdate(PuppetGlobalParamDto body, String id, List<String> fields) {
        // Environment access is checked against the stored entity's values, not the incoming body,
        // so the body cannot point the check at another environment.
        PuppetGlobalParam param = repository.findOne(id);
        if (param == null)
            throw new IllegalArgumentException("Not found puppetGlobalParam with id " + id);
        checkAndGetEnvironment(param.getEnvironmentId(), param.getClusterId(), param.getNodeType());

        // With an empty field list the reference check is skipped; compareParam only looks at
        // type, min and max when they appear in this list.
        if (CollectionUtils.isNotEmpty(fields)) {
            if (!compareParam(toDto(param), body, fields)) {
                //Если изменяются тип или ограничение, то проверяем, что нет привязок в конфигурационных тэгов и
                //классов
                List<ConfigTagsGroup> configTagsGroups = configTagsGroupRepository.findNotDeletedByPuppetGlobalParamId(id);
                if (!configTagsGroups.isEmpty())
                    throw new IllegalArgumentException("Can't update type of global param because it use in configTagGrops " + configTagsGroups);
                List<PuppetClass> puppetClasses = puppetClassRepository.findNotDeletedByGlobalParamId(id);
                if (!puppetClasses.isEmpty())
                    throw new IllegalArgumentException("Can't type of global param because it use in puppetClasses " +puppetClasses);
            }
        }

        // A rename is checked only when name is among the updated fields and differs, by
        // case-sensitive equals, from the stored name.
        if (fields.contains(NAME) && !param.getName().equals(body.getName())) {
            final Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
            filters.put("environmentId", new StringFilter().addValuesItem(param.getEnvironmentId()).useRegex(false));
            filters.put(NAME, new StringFilter().addValuesItem(body.getName()).useRegex(false));
            filters.put("deleted", new BooleanFilter().checked(false));
            // Excludes this param's own id so its current record does not count as a clash with
            // itself.
            filters.put("_id", new StringFilter().addValuesItem(id).useRegex(false).exclude(true));
            Set<String> ids = repository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
            if  (CollectionUtils.isNotEmpty(ids))
                throw new IllegalArgumentException("puppetGlobalParam with name = " + body.getName() + " and environmentId = " + param.getEnvironmentId() +  " already exists with other id = " + ids.iterator().next());
        }
    }

    /**
     * Returns true when every listed field among type, min and max is equal; unlisted ones are
     * ignored even if they differ, and ObjectUtils.notEqual treats two nulls as equal. Example:
     * fields ["min"], stored min 1, new min 2 gives false.
     */
    private static boolean compareParam(PuppetGlobalParamDto currentParam, PuppetGlobalParamDto newParam, List<String> fields) {
        if (fields.contains("type") && ObjectUtils.notEqual(currentParam.getType(), newParam.getType()))
            return false;
        if (fields.contains("min") && ObjectUtils.notEqual(currentParam.getMin(), newParam.getMin()))
            return false;
        if (fields.contains("max") && ObjectUtils.notEqual(currentParam.getMax(), newParam.getMax()))
            return false;
        return true;
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        PuppetGlobalParam param = repository.findOne(id);
        if (param == null)
            throw new IllegalArgumentException("not found puppetGlobalParam with id " + id);

        checkAndGetEnvironment(param.getEnvironmentId(), param.getClusterId(), param.getNodeType());

        // Puppet classes are checked first, so when both kinds of reference exist the puppet class
        // message is the one thrown.
        List<PuppetClass> puppetClasses = puppetClassRepository.findNotDeletedByGlobalParamId(id);
        if (!puppetClasses.isEmpty())
            throw new IllegalArgumentException("Can't delete global param because it use in puppetClasses " + puppetClasses);

        List<ConfigTagsGroup> configTagsGroups = configTagsGroupRepository.findNotDeletedByPuppetGlobalParamId(id);
        if (!configTagsGroups.isEmpty()) {
            // Only group names go into the message, joined with ", ".
            List<String> nameOfConfigTagsGroups = new ArrayList<>();
            for (ConfigTagsGroup configTagsGroup: configTagsGroups)
                nameOfConfigTagsGroups.add(configTagsGroup.getName());
            throw new IllegalArgumentException("Удаление глобального параметра возможно только в том случае, " +
                    "если ни одна группа конфигурационных меток ее не использует " +
                    "(Группы конфигурационных меток: " + StringUtils.join(nameOfConfigTagsGroups, ", ") + ")");
        }

        log.debug("Mark as deleted global puppet parameter {}", param.getName());
        // Soft delete: the record stays, and since the uniqueness queries filter on deleted=false,
        // its name and code become free for a new param.
        param.setDeleted(true);
        repository.save(param);
    }

    /**
     * Adds nothing; passes straight to the base class.
     */
    @Override
    protected PuppetGlobalParamDto prepareBeforeSending(PuppetGlobalParamDto dtoObj) {
        return super.prepareBeforeSending(dtoObj);
    }

    /**
     * Adds nothing; passes straight to the base class.
     */
    @Override
    protected PuppetGlobalParamDto prepareAfterFind(PuppetGlobalParamDto dtoObj) {
        return super.prepareAfterFind(dtoObj);
    }

    @Override
    protected void validateFields(PuppetGlobalParamDto body) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body);
        String name = body.getName();
        // isBlank rejects null, empty and whitespace-only names, and the regex rejects any name
        // starting with a digit; e.g. "1abc" fails, "a1" passes. Both cases share one message.
        if (StringUtils.isBlank(name) || Pattern.compile("^\\d.*").matcher(name).matches())
            throw new IllegalArgumentException("The parameter name must not start with a number");
    }

    @Override
    protected DtoMapper<PuppetGlobalParam, PuppetGlobalParamDto> getMapStructMapper() {
        // Shared static mapper instance used for entity and DTO conversion.
        return PuppetGlobalParamsMapper.INSTANCE;
    }
}
