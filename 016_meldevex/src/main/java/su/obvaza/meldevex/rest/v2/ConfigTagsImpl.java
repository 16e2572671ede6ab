/*
 * Serves the REST operations for config tags on top of BasePuppetImpl, adding validation, per-tag
 * copies of Puppet classes and soft deletion. On add, checkForAdd validates the DTO, then
 * prepareBeforeAdd gives the tag its own non-etalon copy of the chosen Puppet class and moves the
 * tag's parameter overrides and files to the copy's parameters. On update, checkForUpdate
 * validates the change, prepareBeforeUpdate swaps the class copy when the class changes, and
 * postUpdate refreshes a flag on every non-deleted group containing the tag. Delete refuses tags
 * still used by a group, then marks the tag's files and the tag deleted and removes its class
 * copy. Reads attach group names and default parameter values to the DTO.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParamType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFileRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.rest.v2.api.ConfigTagsApi;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigGroupExistFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigParamExpressionFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.ConfigTagsMapper;

@Component
public class ConfigTagsImpl extends BasePuppetImpl<ConfigTag, ConfigTagDto> implements ConfigTagsApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(ConfigTagsImpl.class);

    /**
     * Field names used as keys in repository filters and as entries of the list of fields an
     * update touches.
     */
    private static final String NAME = "name";
    private static final String ENVIRONMENT_ID = "environmentId";
    private static final String DELETED = "deleted";
    private static final String PUPPETCLASS_ID = "puppetClassId";

    @Autowired
    @Qualifier("configTagRepositoryService")
    private ConfigTagRepository repository;
    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;
    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;
    @Autowired
    private ConfigGroupExistFilterConverter configGroupExistFilterConverter;
    @Autowired
    private ConfigParamExpressionFilterConverter configParamExpressionFilterConverter;
    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository puppetClassRepository;
    @Autowired
    @Qualifier("puppetParamRepositoryService")
    private PuppetParamRepository puppetParamRepository;
    @Autowired
    private PuppetFileRepository puppetFileRepository;
    /**
     * Used to read a Puppet class together with its parameters, to save copies of it and to delete
     * the copy a tag owns.
     */
    @Autowired
    private PuppetClassInfosImpl puppetClassInfosImpl;

    /**
     * The converters are registered before the base setup runs, so list filters on params,
     * configGroups and paramsExpression are handled by them.
     */
    @Override
    @PostConstruct
    public void postConstruct() {

        addCustomFilterConverter("params", fieldNotSupportFilterConverter);
        addCustomFilterConverter("configGroups", configGroupExistFilterConverter);
        addCustomFilterConverter("paramsExpression", configParamExpressionFilterConverter);

        super.postConstruct();
    }

    @Override
    protected PagingAndSortingRepository<ConfigTag, String> getRepository() {

        return repository;
    }

    @Override
    public ObjectRepositoryCustom<ConfigTag, String> getCustomRepository() {

        return repository;
    }

    /**
     * Validation order matters: the environment is resolved first because both uniqueness checks
     * are scoped to the resolved environment id.
     */
    @Override
    protected void checkForAdd(ConfigTagDto body) throws Exception {

        super.checkForAdd(body);
        // The node type is mapped by enum name from the DTO enum to PuppetNodeType, and the
        // resolved id is written back so the filters and the saved tag use it.
        Environment environment = checkAndGetEnvironment(body.getEnvironmentId(), body.getClusterId(),
                PuppetNodeType.valueOf(body.getNodeType().name()));
        body.setEnvironmentId(environment.getId());
        checkPuppetClass(body.getPuppetClassId());
        checkParams(body.getParams(), body.getPuppetClassId());
        // The name must be unique among non-deleted tags of the same environment.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add(ENVIRONMENT_ID, body.getEnvironmentId())
                .add(NAME, body.getName())
                .add(DELETED, false)
                .build();
        if (repository.count(filters) > 0) {
            throw new IllegalArgumentException("configTag with name " + body.getName()
                    + " already exists in environment with id " + body.getEnvironmentId());
        }
        // The same filter is reused with the name condition swapped for an exact, non-regex match
        // on code, so code uniqueness is checked in the same environment among non-deleted tags.
        filters.removeAll(NAME);
        filters.put("code", new StringFilter().addValuesItem(body.getCode()).useRegex(false));
        if (repository.count(filters) > 0) {
            throw new IllegalArgumentException("configTag with code " + body.getCode()
                    + " already exists in environment with id " + body.getEnvironmentId());
        }
    }

    @Override
    public void prepareBeforeAdd(ConfigTag obj) throws Exception {


        // The tag is bound to its own copy of the class before the base preparation runs.
        createCopyEtalonClass(obj);
        super.prepareBeforeAdd(obj);
    }

    /**
     * Saves a copy of the tag's current Puppet class and rebinds the tag to it, re-keying every
     * override and FILE or DIRECTORY file found for the old parameters to the parameter of the
     * copy with the same name. If the class can't be read, the tag is left unchanged.
     */
    private void createCopyEtalonClass(ConfigTag obj) throws Exception {


        PuppetClassInfoDto puppetClass = puppetClassInfosImpl.get(obj.getPuppetClassId(), null, null);
        if (puppetClass != null && puppetClass.getPuppetClass() != null) {
            //Create a non-etalon copy of the class, add new class
            if (BooleanUtils.isTrue(puppetClass.getPuppetClass().getEtalon())) {
                puppetClass.getPuppetClass().setParentClassId(puppetClass.getPuppetClass().getId());
            }

            // Clearing the ids and codes of the class and its parameters makes add create new
            // records, so the copy gets its own ids and codes.
            puppetClass.getPuppetClass().setId(null);
            puppetClass.getPuppetClass().setCode(null);
            puppetClass.getPuppetClass().setEtalon(Boolean.FALSE);
            for (PuppetParamDto param : puppetClass.getPuppetParams()) {
                param.setId(null);
                param.setCode(null);
            }

            SimpleStringDto saveResult = puppetClassInfosImpl.add(puppetClass, null, null);
            // Parameters of the copy are keyed by name; Collectors.toMap throws
            // IllegalStateException if two parameters share a name.
            Map<String, PuppetParam> newParams = puppetParamRepository.findShort(new FilterBuilder()
                    .add("puppetClassId", saveResult.getValue()).build())
                    .stream().collect(Collectors.toMap(PuppetParam::getName, p -> p));

            //move files and params overrides of configTag to the params of the new class
            for (PuppetParam oldParam : puppetParamRepository.findShortByIds(obj.getParams().keySet())) {
                PuppetParam newParam = newParams.get(oldParam.getName());

                // The override is taken out under the old id and put back under the new id below,
                // so each override found this way ends up keyed by the copy's parameter.
                Object paramValue = obj.getParams().remove(oldParam.getId());
                if (oldParam.getType() == PuppetParamType.FILE || oldParam.getType() == PuppetParamType.DIRECTORY) {
                    // For file and directory parameters the value holds the parameter code, e.g.
                    // with old code a1 and new code b2 the value a1/T/x.conf becomes b2/T/x.conf.
                    paramValue = StringUtils.replace((String) paramValue, oldParam.getCode(), newParam.getCode());
                    List<PuppetFile> puppetFiles = puppetFileRepository.findShort(new FilterBuilder()
                            .add("deleted", false)
                            .add("puppetParamId", oldParam.getId())
                            .add("configTagCode", obj.getCode())
                            .build());
                    for (PuppetFile file : puppetFiles) {
                        file.setPuppetParamId(newParam.getId());
                        // A file named x.conf of tag code T under new parameter code b2 gets code
                        // b2/T/x.conf; only puppetParamId and code are written back.
                        file.setCode(newParam.getCode() + "/" + obj.getCode() + "/" + file.getName());
                        puppetFileRepository.update(Arrays.asList(file.getId()), file,
                                Arrays.asList("puppetParamId", "code"));
                    }
                }

                obj.getParams().put(newParam.getId(), paramValue);
            }
            // Set last, after the overrides and files point at the copy, so the tag refers to the
            // copy's id.
            obj.setPuppetClassId(saveResult.getValue());
        }
    }

    /**
     * Validates an update against the stored tag: it must exist, a changed name must stay unique
     * in its environment, and changed params must fit the class in effect.
     */
    @Override
    protected void checkForUpdate(ConfigTagDto body, String id, List<String> fields) {

        ConfigTag configTag = repository.findOne(id);
        if (configTag == null) {
            throw new IllegalArgumentException("not found configTag with id " + id);
        }
        // Environment lookup uses the stored environment, cluster and node type, not values from
        // the body.
        checkAndGetEnvironment(configTag.getEnvironmentId(), configTag.getClusterId(), configTag.getNodeType());
        // Skipped when the name is not among the updated fields or is unchanged; the first
        // conflicting id found is named in the message.
        if (fields.contains(NAME) && !configTag.getName().equals(body.getName())) {
            Multimap<String, AbstractFilter> filters = new FilterBuilder()
                    .add(ENVIRONMENT_ID, configTag.getEnvironmentId())
                    .add(NAME, body.getName())
                    .add(DELETED, false)
                    .add("_id", id, false, true)
                    .build();
            Set<String> ids = repository.findIds(filters);
            if (!CollectionUtils.isEmpty(ids)) {
                throw new IllegalArgumentException("configTag with name = " + body.getName()
                        + " and environmentId = " + configTag.getEnvironmentId()
                        + " already exists with other id = " + ids.iterator().next());
            }
        }
        if (fields.contains("params")) {
            // Params are checked against the new class when puppetClassId is updated together with
            // them, otherwise against the stored class.
            checkParams(body.getParams(), fields.contains(PUPPETCLASS_ID) ? body.getPuppetClassId() : configTag.getPuppetClassId());
        }
    }

    /**
     * Handles a class change: the requested class must be the parent of the tag's current class,
     * the tag gets a fresh copy of it, and the old copy is detached and deleted.
     */
    @Override
    public void prepareBeforeUpdate(ConfigTag obj, String id, List<String> updateFields) throws Exception {

        ConfigTag configTag = repository.findOne(id);
        if (configTag == null) {
            throw new IllegalArgumentException("not found configTag with id " + id);
        }

        if (updateFields.contains(PUPPETCLASS_ID)
                && !configTag.getPuppetClassId().equals(obj.getPuppetClassId())) {
            // Only a switch to the class the current copy was made from is allowed, i.e. a stored
            // class whose parentClassId equals the requested id.
            if (puppetClassRepository.count(new FilterBuilder()
                    .add("id", configTag.getPuppetClassId())
                    .add("parentClassId", obj.getPuppetClassId())
                    .build()) < 1) {
                throw new IllegalArgumentException("Changing puppetClass is only available to parent puppetClass");
            }

            // A failed copy is logged and stops the update.
            try {
                // obj already carries the requested class id here, so the copy is made from that
                // class and obj is re-keyed to it.
                createCopyEtalonClass(obj);
            } catch (Exception e) {
                log.error("Can't create copy etalon puppet class for configTag", e);
                throw e;
            }

            String oldPuppetClassId = configTag.getPuppetClassId();
            // The stored tag is detached from the old class, writing only puppetClassId, before
            // that class is deleted.
            configTag.setPuppetClassId(null);
            repository.update(new HashSet<>(Arrays.asList(configTag.getId())),
                    configTag, Arrays.asList(PUPPETCLASS_ID));
            try {
                // A failed delete is only logged; the update continues and the old class stays
                // behind.
                puppetClassInfosImpl.delete(oldPuppetClassId, null, null);
            } catch (Exception e) {
                log.error("Can't delete old puppet class from previos configTag version", e);
            }
        }

        super.prepareBeforeUpdate(obj, id, updateFields);
    }

    /**
     * Soft-deletes a tag after checking that no non-deleted group lists it; its files are marked
     * deleted and its class copy is deleted.
     */
    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {

        ConfigTag configTag = repository.findOne(id);
        if (configTag == null) {
            throw new IllegalArgumentException("not found configTag with id = " + id);
        }
        Environment environment = checkAndGetEnvironment(configTag.getEnvironmentId(), configTag.getClusterId(), configTag.getNodeType());
        // Collects names of non-deleted groups whose configTagIds contain this tag; a non-empty
        // list aborts the delete with a message naming them.
        List<String> nameOfConfigTagsGroups = configTagsGroupRepository.getValues(new FilterBuilder()
                .add(DELETED, false)
                .add("configTagIds", id)
                .build(), NAME, false, true);
        if (!nameOfConfigTagsGroups.isEmpty()) {
            throw new IllegalArgumentException("Удаление конфигурационной метки возможно только в том случае, " +
                    "если ни одна группа конфигурационных меток ее не использует (Группы конфигурационных меток: "
                    + StringUtils.join(nameOfConfigTagsGroups, ", ") + ")");
        }

        clearPuppetFilesForConfigTag(configTag, environment);

        configTag.setDeleted(true);
        log.debug("Mark as deleted configTag {}", configTag);
        // The tag record stays with deleted set to true instead of being removed.
        repository.save(configTag);
        puppetClassInfosImpl.delete(configTag.getPuppetClassId(), null, null);
    }


    /**
     * Marks deleted all files in the tag's environment that belong to this tag code and to
     * parameters of the tag's class. Nothing happens if the class or its parameters are not found.
     */
    private void clearPuppetFilesForConfigTag(ConfigTag configTag, Environment environment) {
        List<PuppetClass> puppetClasses = puppetClassRepository.findShortByIds(new HashSet<>(Arrays.asList(configTag.getPuppetClassId())));
        if (!CollectionUtils.isEmpty(puppetClasses)) {
            Multimap<String, AbstractFilter> filters = new FilterBuilder().add("puppetClassId", puppetClasses.get(0).getId()).build();
            Set<String> paramIds = puppetParamRepository.findIds(filters);
            if (!CollectionUtils.isEmpty(paramIds)) {
                filters = new FilterBuilder().add("environmentId", environment.getId())
                        .add("configTagCode", configTag.getCode())
                        .add("puppetParamId", paramIds).build();
                Set<String> puppetFileIds = puppetFileRepository.findIds(filters);
                // A template object with only deleted set, and the field list limited to deleted,
                // so the bulk update changes no other field.
                PuppetFile puppetFileForUpdate = new PuppetFile();
                puppetFileForUpdate.setDeleted(true);
                puppetFileRepository.update(puppetFileIds, puppetFileForUpdate, Arrays.asList(DELETED));
            }
        }
    }

    private void checkPuppetClass(String puppetClassId) {

        if (!puppetClassRepository.exists(puppetClassId)) {
            throw new IllegalArgumentException("puppetClass with id = " + puppetClassId + " not exists");
        }
    }

    /**
     * Enforces two rules: every key in params must be a parameter id of the class, and every
     * required parameter without a default needs a non-null value. E.g. with class parameters p1
     * (required, no default) and p2, params {p3: x} fail as unwanted; params {p2: v} fail with the
     * name of p1 as missing.
     */
    private void checkParams(Map<String, Object> params, String puppetClassId) {

        List<PuppetParam> puppetParams = puppetParamRepository.findByPuppetClass(puppetClassId);
        // A null params map skips the unwanted check and counts every required parameter without a
        // default as missing.
        if (params != null) {
            Set<String> unwantedParams = new HashSet<>(params.keySet());
            if (puppetParams != null) {
                for (PuppetParam param : puppetParams) {
                    unwantedParams.remove(param.getId());
                }
            }
            if (!unwantedParams.isEmpty()) {
                throw new IllegalArgumentException("Unwanted params " + unwantedParams);
            }
        }
        if (puppetParams != null) {
            List<String> notInputParams = new ArrayList<>();
            for (PuppetParam param : puppetParams) {
                if (param.getDefaultValue() == null && param.getRequired()
                        && (params == null || params.get(param.getId()) == null)) {

                    notInputParams.add(param.getName());
                }
            }
            if (!notInputParams.isEmpty()) {
                throw new IllegalArgumentException("Not input values for params " + notInputParams);
            }
        }
    }

    @Override
    public List<ConfigTagDto> getListConfigTagWithOverrideParam(String puppetParamId, Authentication principal,
                                                                HttpServletRequest request) throws Exception {

        // Returns non-deleted tags that override the given parameter, converted with the shared
        // DTO mapping.
        return toDto(repository.findNotDeletedByPuppetParamId(puppetParamId));
    }

    /**
     * After an update, each non-deleted group containing the tag gets isNewPuppetClassAvailable
     * true if at least one of its tags has that flag set, false otherwise; all groups are saved
     * together.
     */
    @Override
    protected void postUpdate(String id, List<String> fields, Authentication principal, HttpServletRequest request) {

        ConfigTag updatedObj = repository.findOne(id);
        if (updatedObj != null) {
            List<ConfigTagsGroup> groups = configTagsGroupRepository.findNotDeletedByConfigTag(id);
            groups.forEach(group -> {
                        long configTagsWithNewPuppetClass = repository.count(new FilterBuilder()
                                .add("id", group.getConfigTagIds())
                                .add("isNewPuppetClassAvailable", true)
                                .build());
                        group.setIsNewPuppetClassAvailable(configTagsWithNewPuppetClass > 0);
                    }
            );
            configTagsGroupRepository.save(groups);
        }
    }

    @Override
    protected ConfigTagDto prepareBeforeSending(ConfigTagDto dtoObj) {
        // Fills configGroups with names of non-deleted groups listing this tag, then merges
        // parameter defaults before the base preparation.
        List<String> configTagsGroups = configTagsGroupRepository.getValues(new FilterBuilder()
                .add(DELETED, false)
                .add("configTagIds", dtoObj.getId())
                .build(), NAME, false, true);
        dtoObj.setConfigGroups(configTagsGroups);
        return super.prepareBeforeSending(prepareBeforeReturn(dtoObj));
    }

    @Override
    protected ConfigTagDto prepareAfterFind(ConfigTagDto dtoObj) {
        // Same group-name and parameter merge as prepareBeforeSending, applied to DTOs returned by
        // find.
        List<String> configTagsGroups = configTagsGroupRepository.getValues(new FilterBuilder()
                .add(DELETED, false)
                .add("configTagIds", dtoObj.getId())
                .build(), NAME, false, true);
        dtoObj.setConfigGroups(configTagsGroups);
        return super.prepareAfterFind(prepareBeforeReturn(dtoObj));
    }

    /**
     * Builds the parameter map from defaultValue of the tag's parameters, fetched sorted by order,
     * then overlays the tag's own values. E.g. defaults {p1: 1, p2: 2} with stored {p2: 5} give
     * {p1: 1, p2: 5}.
     */
    private ConfigTagDto prepareBeforeReturn(ConfigTagDto dtoObj) {

        Map<String, Object> params = dtoObj.getParams();
        Map<String, Object> sortedParams = puppetParamRepository.findFieldMap(null, params.keySet(), null, null,
                new Sort("order"), "defaultValue");
        // Stored values replace defaults for the same id, and ids the lookup did not return are
        // still added.
        for (String paramId : params.keySet()) {
            sortedParams.put(paramId, params.get(paramId));
        }
        dtoObj.setParams(sortedParams);
        return dtoObj;
    }

    @Override
    protected DtoMapper<ConfigTag, ConfigTagDto> getMapStructMapper() {

        return ConfigTagsMapper.INSTANCE;
    }
}
