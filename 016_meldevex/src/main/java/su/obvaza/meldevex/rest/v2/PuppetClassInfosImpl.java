/*
 * Serves the REST operations for puppet classes together with their parameters, storing both
 * through repositories and only letting add, update and delete act on the development environment,
 * which is the lowest-order environment for the class's cluster and node type. add validates the
 * body, fills in missing codes, rejects a duplicate code or etalon name, then saves the class, its
 * parameters and a visibility record in that order. update matches incoming parameters to stored
 * ones by name, refuses edits or removals of parameters that non-deleted config tags use,
 * soft-deletes the removed parameters and their files, then saves visibility and the class and
 * flags config tags built on derived classes. Reads convert classes to DTOs and overwrite each
 * class's visibility from the visibility records. Two further endpoints call the puppet server for
 * class validation and CA expiry state.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import okhttp3.ResponseBody;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectVisibility;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFileRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetObjectVisibilityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.puppet.PuppetClient;
import su.obvaza.meldevex.rest.domain.PuppetClassInfo;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.PuppetClassInfosApi;
import su.obvaza.meldevex.rest.v2.api.models.CaStateDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetTemplateConvertor;
import su.obvaza.meldevex.rest.v2.mapper.PuppetClassInfosMapper;

/**
 * DTO field names carry a "puppetClass." prefix because the DTO nests the class inside a wrapper,
 * so the filter, sort, field-name and uniqueness overrides strip that prefix before the names
 * reach storage.
 */
@Component
public class PuppetClassInfosImpl extends LocalBaseImpl<PuppetClassInfo, PuppetClassInfoDto, String, String>
        implements PuppetClassInfosApi.Interface {
    private static final Logger log = LoggerFactory.getLogger(PuppetClassInfosImpl.class);

    /**
     * Filter key excluding soft-deleted records; deletes in this class set the flag instead of
     * removing rows, so most lookups add it with false.
     */
    private static final String KEY_DELETED = "deleted";
    /**
     * The only field listed when an existing visibility record is updated, so the record's other
     * columns are left as stored.
     */
    private static final String VISIBILITY = "visibility";
    /**
     * Filter key for the etalon flag, which decides whether a class takes part in the
     * per-environment name uniqueness check.
     */
    private static final String KEY_ETALON = "etalon";

    /**
     * Used both through its own interface and cast to PagingAndSortingRepository and
     * ObjectRepositoryCustom by getRepository, getCustomRepository and count.
     */
    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository repository;
    @Autowired
    @Qualifier("puppetParamRepositoryService")
    private PuppetParamRepository puppetParamRepository;
    @Autowired
    @Qualifier("configTagRepositoryService")
    private ConfigTagRepository configTagRepository;
    @Autowired
    private EnvironmentRepository environmentRepository;
    @Autowired
    private PuppetFileRepository puppetFileRepository;
    @Autowired
    private PuppetClient puppetClient;
    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;
    @Autowired
    private PuppetObjectVisibilityRepository puppetObjectVisibilityRepository;
    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;
    @Autowired
    private PuppetTemplateConvertor puppetTemplateConvertor;

    /**
     * Registers dedicated filter converters for the visibility and template DTO fields, then hands
     * over to the base setup.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        addCustomFilterConverter("puppetClass.visibility", fieldNotSupportFilterConverter);
        addCustomFilterConverter("puppetClass.template", puppetTemplateConvertor);
        super.postConstruct();
    }

    /**
     * Builds the filter in the base class, then moves every entry from its prefixed key to the
     * stripped key, e.g. "puppetClass.name" becomes "name". The key set is copied first because
     * removeAll and putAll change the multimap while it is being walked; a key without the prefix
     * is removed and put back unchanged.
     */
    @Override
    protected Multimap<String, AbstractFilter> fromDtoFilterToInternalFilter(FilteredRequestDto filteredRequest,
                                                                             Authentication principal, HttpServletRequest request)
            throws UnsupportedFilterFieldException, ToBaseFieldNameConverterException {
        Multimap<String, AbstractFilter> filter = super.fromDtoFilterToInternalFilter(filteredRequest, principal, request);
        for (String key : new HashSet<String>(filter.keySet())) {
            filter.putAll(key.replaceAll("puppetClass.", ""), filter.removeAll(key));
        }
        return filter;
    }

    /**
     * Applies the same prefix stripping to single field names resolved by the base class.
     */
    @Override
    public String getBaseFieldName(String dtoFieldName) throws ToBaseFieldNameConverterException {
        //Data storage has no knowledge about DTO aggregated properties.
        //So we must use original values for DTO fields - not "aggregated" ones.
        return super.getBaseFieldName(dtoFieldName).replaceAll("puppetClass.", "");
    }

    /**
     * Creates a class plus its parameters in the development environment and returns the new class
     * id.
     */
    @Override
    public SimpleStringDto add(PuppetClassInfoDto body, Authentication principal, HttpServletRequest request) throws Exception {
        validateFields(body);

        // A class code is generated only when a visibility value was sent; with visibility null an
        // empty code is passed on as it is.
        if (body.getPuppetClass().getVisibility() != null) {
            if (StringUtils.isEmpty(body.getPuppetClass().getCode())) {
                body.getPuppetClass().setCode(UUID.randomUUID().toString());
            }
        }
        // Every parameter without a code gets a random UUID, so each stored parameter has a code
        // that update can later carry over.
        if (CollectionUtils.isNotEmpty(body.getPuppetParams())) {
            for (PuppetParamDto param : body.getPuppetParams()) {
                if (StringUtils.isEmpty(param.getCode())) {
                    param.setCode(UUID.randomUUID().toString());
                }
            }
        }

        PuppetClassInfo puppetClassInfo = fromDto(body);

        PuppetClass puppetClass = puppetClassInfo.getPuppetClass();

        log.debug("Importing puppetClass {}", puppetClass.getName());

        List<PuppetParam> puppetParams = puppetClassInfo.getPuppetParams();

        // Throws when the cluster and node type have no environment, so nothing is written in that
        // case.
        Environment minEnvironment = getDevelopmentEnvironment(puppetClass.getClusterId(), puppetClass.getNodeType());

        // Rejects the request when a non-deleted class with the same code already sits in the
        // development environment.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("code", puppetClass.getCode())
                .add("environmentId", minEnvironment.getId())
                .add(KEY_DELETED, false).build();
        Set<String> classIds = repository.findIds(filters);
        if (CollectionUtils.isNotEmpty(classIds)) {
            throw new IllegalArgumentException("puppetClass with code " + puppetClass.getCode()
                    + " already exists in environment with id " + minEnvironment.getId());
        }

        // A class sent without an etalon flag is stored as an etalon and so is subject to the
        // unique-name check below.
        if (puppetClass.getEtalon() == null) {
            puppetClass.setEtalon(true);
        }

        //1 local check
        if (BooleanUtils.isTrue(puppetClass.getEtalon())) {
            checkForUniqueName(puppetClass.getName(), minEnvironment.getId());
        }

        puppetClass.setEnvironmentId(minEnvironment.getId());
        puppetClass.setUpdateTime(new Date());

        // The class is saved first because its generated id is stamped on every parameter before
        // the parameters are saved.
        PuppetClass resultPuppetClass = repository.save(puppetClass);
        if (puppetParams != null) {
            for (PuppetParam param : puppetParams) {
                param.setPuppetClassId(resultPuppetClass.getId());
                param.setEnvironmentId(minEnvironment.getId());
            }
            puppetParamRepository.save(puppetParams);
        }
        // The visibility record is keyed by the saved class code and takes visibility and required
        // from the request body; nothing is written when visibility is null.
        savePuppetObjectVisibility(resultPuppetClass.getCode(), PuppetObjectType.CLASS,
                body.getPuppetClass().getVisibility(), body.getPuppetClass().getRequired());

        log.debug("PuppetClass {} imported", puppetClass.getName());
        return new SimpleStringDto().value(resultPuppetClass.getId());
    }

    @Override
    public SimpleLongDto count(FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Delegates to the base count with the repository viewed as ObjectRepositoryCustom.
        return count(body, (ObjectRepositoryCustom) repository, this, principal, request);
    }

    /**
     * Soft-deletes a development-environment class and its parameters, refusing while any
     * non-deleted config tag refers to the class.
     */
    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {

        PuppetClass puppetClass = repository.findOne(id);
        if (puppetClass == null) {
            throw new IllegalArgumentException("Not found puppetClass with id " + id);
        }
        Environment minEnvironment = getDevelopmentEnvironment(puppetClass.getClusterId(),
                puppetClass.getNodeType());
        // A class whose environment is not the lowest-order one for its cluster and node type
        // cannot be deleted here.
        if (!minEnvironment.getId().equals(puppetClass.getEnvironmentId())) {
            throw new IllegalArgumentException("Can't work with puppetClass from not development environment");
        }

        List<ConfigTag> configTags = configTagRepository.findNotDeletedByPuppetClassId(id);
        // The error lists the names of every non-deleted config tag that still uses the class, and
        // nothing has been changed yet at this point.
        if (CollectionUtils.isNotEmpty(configTags)) {
            List<String> configTagsNames = new ArrayList<>();
            for (ConfigTag configTag : configTags) {
                configTagsNames.add(configTag.getName());
            }
            throw new IllegalArgumentException("Can't delete puppetClass with id " + id
                    + ". configTags with names " + configTagsNames + " use current puppetClass");
        }

        log.debug("Delete puppet class with id {}", id);

        List<PuppetParam> params = puppetParamRepository.findByPuppetClass(id);
        // Parameters are flagged deleted and saved before the class itself is flagged.
        if (CollectionUtils.isNotEmpty(params)) {
            for (PuppetParam param : params) {
                param.setDeleted(true);
            }
            puppetParamRepository.save(params);
        }

        puppetClass.setDeleted(true);
        repository.save(puppetClass);
    }

    /**
     * Rebuilds each sort order with the same direction and the prefix removed from its property,
     * e.g. descending "puppetClass.name" becomes descending "name"; a null sort stays null.
     */
    private static Sort fromDtoSortToInternalSort(Sort sort) {
        if (sort == null) {
            return null;
        }
        Iterator<Sort.Order> orderIterator = sort.iterator();
        List<Sort.Order> internalOrders = new ArrayList<>();
        while (orderIterator.hasNext()) {
            Sort.Order order = orderIterator.next();
            internalOrders.add(new Sort.Order(order.getDirection(), order.getProperty().replaceAll("puppetClass.", "")));
        }
        return new Sort(internalOrders);
    }

    /**
     * Filters and sorts classes in storage, pages them by offset and size, attaches parameters
     * according to the converter type, and converts the result to DTOs.
     */
    @Override
    public List<PuppetClassInfoDto> find(FilteredRequestDto body, Integer offset, Integer size, String dtoConverterType,
                                                   Authentication principal, HttpServletRequest request)
            throws Exception {

        Multimap<String, AbstractFilter> filter = fromDtoFilterToInternalFilter(body, principal, request);
        Sort sort = fromDtoSortToInternalSort(ApiUtils.convertToSort(body, this));

        // The converter type named in the request controls how much of each class is loaded and
        // whether parameters are attached at all.
        ObjectConverterType converterType = getObjectConverterTypeByName(dtoConverterType);

        List<PuppetClass> puppetClasses = repository.findByFiltersWithPagingAndSorting(filter, null,
                offset, size, sort, converterType);

        List<PuppetClassInfo> puppetClassInfos = puppetClassToPuppetClassInfo(puppetClasses, converterType);

        List<PuppetClassInfoDto> dtoObjects = toDto(puppetClassInfos);

        // The visibility in every returned DTO is replaced by the stored visibility record, or by
        // true when there is none.
        for(PuppetClassInfoDto object : dtoObjects){
            object.getPuppetClass().setVisibility(enrichmentObjectVisibility(object.getPuppetClass().getCode(), PuppetObjectType.CLASS, object.getPuppetClass().getEnvironmentId()));
        }
        return dtoObjects;
    }

    /**
     * Looks up the visibility record by object code and type; when no record exists or its
     * visibility is null the result is true, so objects count as visible by default.
     */
    private Boolean enrichmentObjectVisibility(String code, PuppetObjectType type, String environmentId) {
        PuppetObjectVisibility objectVisibility = puppetObjectVisibilityRepository.findByPuppetObjectCodeAndType(code, type);
        if(objectVisibility != null && objectVisibility.getVisibility() != null){
            return objectVisibility.getVisibility();
        }
        return true;
    }

    /**
     * Wraps each class in a PuppetClassInfo; for every type except SHORT it runs one parameter
     * query per class for non-deleted parameters sorted by "order". A null input gives an empty
     * list.
     */
    private List<PuppetClassInfo> puppetClassToPuppetClassInfo(Iterable<PuppetClass> puppetClasses, ObjectConverterType converterType) {
        List<PuppetClassInfo> puppetClassInfos = Lists.newArrayList();

        if (puppetClasses != null) {
            // One filter multimap is reused for every class and cleared before each query so the
            // previous class id does not remain.
            Multimap<String, AbstractFilter> filter = ArrayListMultimap.create();
            for (PuppetClass puppetClass : puppetClasses) {
                PuppetClassInfo puppetClassInfo = new PuppetClassInfo();
                puppetClassInfo.setPuppetClass(puppetClass);

                if (converterType != ObjectConverterType.SHORT) {
                    filter.clear();
                    filter.put("puppetClassId", new StringFilter().addValuesItem(puppetClass.getId()).useRegex(false));
                    filter.put(KEY_DELETED, new BooleanFilter().checked(false));
                    List<PuppetParam> params = puppetParamRepository.find(filter, new Sort(new String[]{"order"}),
                            converterType == ObjectConverterType.FULL ? converterType : ObjectConverterType.PLAIN);
                    puppetClassInfo.setPuppetParams(params);
                }

                puppetClassInfos.add(puppetClassInfo);
            }
        }
        return puppetClassInfos;
    }

    /**
     * Returns every class the repository holds with FULL parameter loading; no deleted filter is
     * applied to the classes, though their parameters are still limited to non-deleted ones.
     */
    @Override
    public List<PuppetClassInfoDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {

        List<PuppetClassInfoDto> dtoObjects = toDto(puppetClassToPuppetClassInfo(repository.findAll(), ObjectConverterType.FULL));
        for(PuppetClassInfoDto object : dtoObjects){
            object.getPuppetClass().setVisibility(enrichmentObjectVisibility(object.getPuppetClass().getCode(), PuppetObjectType.CLASS, object.getPuppetClass().getEnvironmentId()));
        }
        return dtoObjects;
    }

    /**
     * Loads one class with its non-deleted parameters; only a missing id raises an error, so a
     * soft-deleted class is still returned.
     */
    @Override
    public PuppetClassInfoDto get(String id, Authentication principal, HttpServletRequest request) throws Exception {
        PuppetClassInfo classInfo = new PuppetClassInfo();
        PuppetClass puppetClass = repository.findOne(id);
        if (puppetClass == null) {
            throw new IllegalArgumentException("Not found puppetClass with id " + id);
        }
        classInfo.setPuppetClass(puppetClass);
        classInfo.setPuppetParams(puppetParamRepository.findNotDeletedByPuppetClass(id));
        PuppetClassInfoDto dtoObjects = toDto(classInfo);
        dtoObjects.getPuppetClass().setVisibility(enrichmentObjectVisibility(dtoObjects.getPuppetClass().getCode(), PuppetObjectType.CLASS, dtoObjects.getPuppetClass().getEnvironmentId()));
        return dtoObjects;
    }

    /**
     * Replaces a development-environment class and its parameter list from the body, keeping the
     * stored code and the path id.
     */
    @Override
    public void update(PuppetClassInfoDto body, String id, List<String> fields, Authentication principal,
                                    HttpServletRequest request) throws Exception {

        validateFields(body);

        PuppetClass puppetClassFromDb = repository.findOne(id);
        if (puppetClassFromDb == null) {
            throw new IllegalArgumentException("Not found puppetClass with id " + id);
        }
        // A soft-deleted class cannot be updated.
        if (puppetClassFromDb.isDeleted()) {
            throw new IllegalArgumentException("puppetClass with id " + id + " was deleted");
        }

        // Runs before any write, so a refused multiTagsAvailable switch leaves the stored data
        // unchanged.
        checkAllowedMultiTagsAvailableOff(body, id, fields, puppetClassFromDb);

        PuppetClassInfo puppetClassInfo = fromDto(body);
        PuppetClass puppetClass = puppetClassInfo.getPuppetClass();

        Environment minEnvironment = getDevelopmentEnvironment(puppetClass.getClusterId(),
                puppetClass.getNodeType());
        // The environment is resolved from the cluster and node type in the body but compared with
        // the stored class's environment, so the class must already live in that development
        // environment.
        if (!minEnvironment.getId().equals(puppetClassFromDb.getEnvironmentId())) {
            throw new IllegalArgumentException("Can't work with puppetClass from not development environment");
        }

        // The unique-name check runs only for an etalon class whose name changes; keeping the same
        // name never conflicts with itself.
        if (BooleanUtils.isTrue(puppetClass.getEtalon()) &&
                ObjectUtils.notEqual(puppetClass.getName(), puppetClassFromDb.getName())) {
            checkForUniqueName(puppetClass.getName(), minEnvironment.getId());
        }

        log.debug("Updating puppetClass with id {}", id);

        List<PuppetParam> puppetParams = puppetClassInfo.getPuppetParams();
        puppetClass.setId(id);
        puppetClass.setEnvironmentId(minEnvironment.getId());

        //code can't be edited - overwrite
        puppetClass.setCode(puppetClassFromDb.getCode());

        //params from the body with the same name as params in DB take over their id and code
        List<PuppetParam> puppetParamsFromDB = puppetParamRepository.findNotDeletedByPuppetClass(id);
        List<String> puppetParamIdsForDel = new ArrayList<>();
        // When the body has no parameter list at all, no deletion candidates are collected and the
        // stored parameters stay untouched.
        if (puppetParams != null) {
            for(PuppetParam p : puppetParamsFromDB){
                puppetParamIdsForDel.add(p.getId());
                for(PuppetParam paramFromReq : puppetParams){
                    if(p.getName().equals(paramFromReq.getName())){
                        paramFromReq.setId(p.getId());
                        paramFromReq.setCode(p.getCode());
                        break;
                    }
                }
            }
        }

        if (puppetParams != null) {
            for (PuppetParam param : puppetParams) {
                if(param.getId() != null) {
                    // Any body parameter that carries a stored id is kept, so it leaves the
                    // candidate list; in the example above only id2 remains for deletion.
                    puppetParamIdsForDel.remove(param.getId());
                }
                param.setEnvironmentId(minEnvironment.getId());
                param.setPuppetClassId(id);
            }

            // Stored parameters indexed by id, so each body parameter can be compared with the
            // version it replaces.
            Map<String, PuppetParam> currentMapParam = new HashMap<>();
            for(PuppetParam param : puppetParamsFromDB){
                currentMapParam.put(param.getId(),param);
            }
            Set<String> paramEditIds = new HashSet<>();
            for(PuppetParam param : puppetParams){
                PuppetParam currentParam = currentMapParam.get(param.getId());
                // Edits are detected only when a field list was sent and only for body parameters
                // that matched a stored one; new parameters are never counted as edits.
                if(CollectionUtils.isNotEmpty(fields)) {
                    if(currentParam != null && !compareParam(currentParam, param, fields)) {
                        paramEditIds.add(param.getId());
                    }
                }
            }
            //проверка используется ли какой-либо редактируемый параметр
            if(CollectionUtils.isNotEmpty(paramEditIds)){
                List<ConfigTag> listTagOverrideParam = new ArrayList<>();
                for(String idParam : paramEditIds){
                    listTagOverrideParam.addAll(configTagRepository.findNotDeletedByPuppetParamId(idParam));
                }
                if(!listTagOverrideParam.isEmpty()){
                    Set<String> paramsName = new HashSet<>();
                    for(ConfigTag param : listTagOverrideParam){
                        paramsName.add(param.getName());
                    }
                    throw new IllegalArgumentException("Can't override used params: " + paramsName);
                }
            }
            //проверка используется ли какой-либо удаляемый параметр
            if(CollectionUtils.isNotEmpty(puppetParamIdsForDel)){
                List<ConfigTag> listTagOverrideParam = new ArrayList<>();
                for(String idParam : puppetParamIdsForDel){
                    listTagOverrideParam.addAll(configTagRepository.findNotDeletedByPuppetParamId(idParam));
                }
                if(!listTagOverrideParam.isEmpty()){
                    Set<String> paramsName = new HashSet<>();
                    for(ConfigTag param : listTagOverrideParam){
                        paramsName.add(param.getName());
                    }
                    throw new IllegalArgumentException("Can't delete used params: " + paramsName);
                }
            }
        }

        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        if (puppetParams != null) {
            // All body parameters are saved, both those that took a stored id and new ones that
            // still have none.
            Iterable<PuppetParam> savedParams = puppetParamRepository.save(puppetParams);
            savedParams.iterator();
        }
        Set<String> idsForDel = new HashSet<>();
        // Collects the remaining deletion candidates into a set, dropping any duplicates.
        for(PuppetParam p : puppetParamsFromDB){//находим старые значения для удаления
            if(puppetParamIdsForDel.contains(p.getId())) {
                idsForDel.add(p.getId());
            }
        }
        if(!idsForDel.isEmpty()){
            // Removal is a partial update that writes only the deleted flag on the listed ids.
            PuppetParam param = new PuppetParam();
            param.setDeleted(true);
            puppetParamRepository.update(idsForDel, param, Arrays.asList(KEY_DELETED));

            // Puppet files referring to any removed parameter are looked up with null paging and
            // sorting arguments and soft-deleted the same way.
            filters.clear();
            CollectionFilter paramIdFilter = new CollectionFilter().collection(idsForDel);
            filters.put("puppetParamId", paramIdFilter);
            Set<String> puppetFileIds = puppetFileRepository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
            if(CollectionUtils.isNotEmpty(puppetFileIds)){
                PuppetFile puppetFile = new PuppetFile();
                puppetFile.setDeleted(true);
                puppetFileRepository.update(puppetFileIds, puppetFile, Arrays.asList(KEY_DELETED));
            }
        }

        // The visibility record is saved before the class itself, under the code kept from
        // storage.
        savePuppetObjectVisibility(puppetClass.getCode(), PuppetObjectType.CLASS, body.getPuppetClass().getVisibility(),
                body.getPuppetClass().getRequired());

        puppetClass.setUpdateTime(new Date());
        repository.save(puppetClass);

        // Runs after the class is saved, so derived classes and their tags are flagged against the
        // updated class.
        setNewPuppetClassVersionAvailable(puppetClass);

        log.debug("PuppetClass with id {} updated", id);
    }

    /**
     * Refuses to switch multiTagsAvailable off while any non-deleted config tags group holds more
     * than one of this class's non-deleted config tags. The check applies when no field list was
     * sent or the list names the flag, the body value is not true and the stored value is true.
     */
    private void checkAllowedMultiTagsAvailableOff(PuppetClassInfoDto body, String id, List<String> fields, PuppetClass puppetClassFromDb) {
        if ((fields == null || fields.contains("puppetClass.multiTagsAvailable")) &&
                BooleanUtils.isNotTrue(body.getPuppetClass().getMultiTagsAvailable()) &&
                BooleanUtils.isTrue(puppetClassFromDb.getMultiTagsAvailable())) {
            Multimap<String, AbstractFilter> filters = new FilterBuilder()
                    .add("puppetClassId", id)
                    .add(KEY_DELETED, false)
                    .build();

            Set<String> configTagIds = configTagRepository.findIds(filters);
            if (CollectionUtils.isNotEmpty(configTagIds)) {
                filters = new FilterBuilder()
                        .add("configTagIds", configTagIds)
                        .add(KEY_DELETED, false)
                        .build();
                List<ConfigTagsGroup> configTagGroups = configTagsGroupRepository.find(filters, ObjectConverterType.PLAIN);

                if (CollectionUtils.isNotEmpty(configTagGroups)) {
                    List<String> idsConfigTagGroupsWithMultiTags = new ArrayList<>();
                    for (ConfigTagsGroup ctg : configTagGroups) {
                        // Narrows each loaded group's tag list to this class's tags before
                        // counting. Example: group tags {t1, t2, x} with class tags {t1, t2}
                        // leaves 2, so that group blocks the change.
                        ctg.getConfigTagIds().retainAll(configTagIds);
                        if (ctg.getConfigTagIds().size() > 1) {
                            idsConfigTagGroupsWithMultiTags.add(ctg.getId());
                        }
                    }

                    if (CollectionUtils.isNotEmpty(idsConfigTagGroupsWithMultiTags)) {
                        throw new IllegalArgumentException("Can't off multiTagsAvailable, " +
                                "because several configTags of current class is used in configTagGroups with ids: " + idsConfigTagGroupsWithMultiTags);
                    }
                }
            }
        }
    }

    /**
     * Marks the config tags, and the groups holding them, that are built on non-etalon,
     * non-deleted classes derived from this class in the same environment and node type, so they
     * show that a newer parent version exists.
     */
    private void setNewPuppetClassVersionAvailable(PuppetClass puppetClass) {
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("parentClassId", puppetClass.getId())
                .add(KEY_ETALON, false)
                .add(KEY_DELETED, false)
                .add("nodeType", puppetClass.getNodeType().name())
                .add("environmentId", puppetClass.getEnvironmentId())
                .build();
        Set<String> ids = repository.findIds(filters);

        if (CollectionUtils.isNotEmpty(ids)) {
            // The filter is reused: parentClassId and etalon are swapped for puppetClassId, so
            // deleted, nodeType and environmentId still restrict the config tag search.
            filters.removeAll(KEY_ETALON);
            filters.removeAll("parentClassId");
            filters.put("puppetClassId", new StringFilter().values(ids));
            Set<String> configTagsIds = configTagRepository.findIds(filters);

            if (CollectionUtils.isNotEmpty(configTagsIds)) {
                // Only the isNewPuppetClassAvailable field is written on the matching tags.
                configTagRepository.update(configTagsIds, ConfigTag.builder()
                                .isNewPuppetClassAvailable(true).build(),
                        Collections.singletonList("isNewPuppetClassAvailable"));
                // puppetClassId is swapped for configTagIds so the same remaining restrictions
                // select the groups containing any of the flagged tags.
                filters.removeAll("puppetClassId");
                filters.put("configTagIds", new StringFilter().values(configTagsIds));
                Set<String> configTagGroupIds = configTagsGroupRepository.findIds(filters);

                if (CollectionUtils.isNotEmpty(configTagGroupIds)) {
                    configTagsGroupRepository.update(configTagGroupIds,
                            ConfigTagsGroup.builder()
                            .isNewPuppetClassAvailable(true).build(),
                            Collections.singletonList("isNewPuppetClassAvailable"));
                }
            }
        }
    }

    /**
     * Writes the visibility of an object identified by code and type; a null visibility writes
     * nothing. When the object is required and invisible nothing is persisted and only a trace
     * message is logged.
     */
    private void savePuppetObjectVisibility(String code, PuppetObjectType type, Boolean visibility, Boolean required) {
        if (visibility != null) {
            PuppetObjectVisibility objectVisibility = new PuppetObjectVisibility();
            objectVisibility.setPuppetObjectCode(code);
            objectVisibility.setType(type);
            objectVisibility.setVisibility(visibility);
            if(BooleanUtils.isTrue(required) && !visibility){
                log.trace("Invisibility and binding cannot be established at the same time.");
            } else {
                PuppetObjectVisibility baseObjectVisibility = puppetObjectVisibilityRepository
                        .findByPuppetObjectCodeAndType(code, type);
                // An existing record is updated in its visibility field only; otherwise a new
                // record with code, type and visibility is saved.
                if (baseObjectVisibility != null) {
                    puppetObjectVisibilityRepository.update(new HashSet<>(Arrays.asList(baseObjectVisibility.getId())),
                            objectVisibility, Arrays.asList(VISIBILITY));
                } else {
                    puppetObjectVisibilityRepository.save(objectVisibility);
                }
            }
        }
    }

    /**
     * Returns false when any of type, min or max is listed in fields and differs between the two
     * parameters; unlisted fields are ignored, and two nulls count as equal.
     */
    private static boolean compareParam(PuppetParam currentParam, PuppetParam newParam, List<String> fields) {
        if(fields.contains("type") && ObjectUtils.notEqual(currentParam.getType(), newParam.getType())){
            return false;
        } else if(fields.contains("min") && ObjectUtils.notEqual(currentParam.getMin(), newParam.getMin())){
            return false;
        } else if(fields.contains("max") && ObjectUtils.notEqual(currentParam.getMax(), newParam.getMax())){
            return false;
        }
        return true;
    }

    /**
     * Does nothing, so bulk updates of classes have no effect through this endpoint.
     */
    @Override
    public void multiUpdate(PuppetClassInfoDto body, List<String> ids, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        //ignore
    }

    /**
     * Sends the body to the puppet validation API synchronously and returns the response body,
     * which Retrofit gives as null for an unsuccessful response.
     */
    @Override
    public String validatePuppetClass(String body, Authentication principal, HttpServletRequest request) throws Exception {
        Response<String> response = puppetClient.getValidationApi().validate(body).execute();
        String responseBody = response.body();
        if (responseBody != null) {
            log.debug("Received response for class validation.");
        }
        return responseBody;
    }

    /**
     * Always returns null; add and update take the class id from the nested class or from the path
     * instead.
     */
    @Override
    protected String getId(PuppetClassInfo obj) {
        return null;
    }

    @Override
    public String getIdForDTO(PuppetClassInfoDto dtoObj) {
        return null;
    }

    /**
     * Does nothing, so base logic that sets an id on the wrapper DTO has no effect.
     */
    @Override
    protected void setIdToDTO(PuppetClassInfoDto dtoObj, String id) {
        //ignore
    }

    @Override
    protected PagingAndSortingRepository getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    /**
     * The lowest-order environment for a cluster and node type is used as the development
     * environment; a missing one stops the calling operation with an error.
     */
    private Environment getDevelopmentEnvironment(String clusterId, PuppetNodeType nodeType) {
        Environment environment = environmentRepository.getEnvironmentWithMinOrder(clusterId, nodeType);
        if (environment == null) {
            throw new IllegalArgumentException("Can't found environment for save puppetClass");
        }
        return environment;
    }

    /**
     * Fails when a non-deleted etalon class with the same name already exists in the environment;
     * non-etalon classes may share names.
     */
    private void checkForUniqueName(String puppetClassName, String environmentId) {
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("name", puppetClassName)
                .add(KEY_ETALON, true)
                .add("environmentId", environmentId)
                .add(KEY_DELETED, false)
                .build();
        if (!repository.findIds(filters).isEmpty()) {
            throw new IllegalArgumentException("puppetClass with name " + puppetClassName
                    + " already exists in environment with id " + environmentId);
        }
    }

    /**
     * Extends the base uniqueness filter: name checks only compare with etalon classes, and every
     * check is limited to the body's environment and to non-deleted classes.
     */
    @Override
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, PuppetClassInfoDto body,
                                                 String resolvedFieldName, String value) {
        super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        if (builder.containsKey("name")) {
            builder.add(KEY_ETALON, true);
        }
        builder.add("environmentId", body.getPuppetClass().getEnvironmentId());
        builder.add(KEY_DELETED, false);
    }

    /**
     * Drops the first 12 characters, the length of "puppetClass.", e.g. "puppetClass.name" becomes
     * "name"; the input is expected to carry that prefix.
     */
    @Override
    protected String resolveFieldName(String baseFieldName) {
        //strip the "puppetClass." prefix
        return baseFieldName.substring(12);
    }

    /**
     * After the base validation every parameter name must be non-blank and must not start with a
     * digit, e.g. "1port" is rejected while "port1" passes; an empty or null parameter list skips
     * the check.
     */
    @Override
    protected void validateFields(PuppetClassInfoDto body) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body);
        List<PuppetParamDto> puppetParamDtoList = body.getPuppetParams();
        if (CollectionUtils.isEmpty(puppetParamDtoList)) {
            return;
        }
        for (PuppetParamDto puppetParamDto : puppetParamDtoList) {
            String name = puppetParamDto.getName();
            //If puppet param name is blank or starts with number - throw an exception
            if (StringUtils.isBlank(name) || Pattern.compile("^\\d.*").matcher(name).matches()) {
                throw new IllegalArgumentException("The puppet parameter name must not start with a number!");
            }
        }
    }

    /**
     * Mapper converting between the PuppetClassInfo domain object and its DTO.
     */
    @Override
    protected DtoMapper<PuppetClassInfo, PuppetClassInfoDto> getMapStructMapper() {
        return PuppetClassInfosMapper.INSTANCE;
    }

    /**
     * Reads the CA expiry state from the puppet server and parses a successful body as JSON into
     * CaStateDto. A failed status or any exception, including a parse error, is logged and
     * answered with an all-null state rather than thrown.
     */
    @Override
    public CaStateDto getExpiredDays(Authentication principal, HttpServletRequest request) throws Exception {
        try {
            Response<ResponseBody> response = puppetClient.getApi().getCaExpireState().execute();
            if(response.isSuccessful()) {
                return new Gson().fromJson(response.body().string(), CaStateDto.class);
            }
            log.error("Request expire date from puppet-master finished with not 200 status. " +
                    "Current status is {}", response.code());
        } catch (Exception e) {
            log.error("", e);
        }

        return resolveNullCaState();
    }

    /**
     * Fallback state whose four fields are set to null, so callers can see that no data was
     * received.
     */
    private static CaStateDto resolveNullCaState() {
        CaStateDto caState = new CaStateDto();
        caState.setPuppet(null);
        caState.setPuppetDb(null);
        caState.setRootCert(null);
        caState.setRootCRL(null);
        return caState;
    }
}
