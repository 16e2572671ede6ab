/*
 * Serves the REST API for property settings, held as Property entities with String ids, on top of
 * LocalBaseImpl. In SINGLE hierarchy mode, three property names that only the middle server uses
 * are hidden. They are hidden twice: as an extra propertyName filter handed to the base query, and
 * by post-filtering findAll results on the DTO key. update saves through the base, then runs any
 * after-update action registered for the property name. Other endpoints read a current setting as
 * a chosen Java type, count distinct keys in a group with Mongo aggregations, and answer existence
 * queries. SMS, price-checker and SSH template handling is passed to PropertyTemplateService,
 * which gets the template type set on the body before each save or edit.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.rest.afterupdate.UpdatePropertyService;
import su.obvaza.meldevex.rest.controller.DefaultLabels;
import su.obvaza.meldevex.rest.service.PropertyTemplateService;
import su.obvaza.meldevex.rest.v2.api.PropertiesApi;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyTemplateTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.SmsPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.SshPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.TargetClassDto;
import su.obvaza.meldevex.rest.v2.mapper.PropertiesMapper;

@Component
public class PropertiesImpl
        extends LocalBaseImpl<Property, PropertyDto, String, String>
        implements PropertiesApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(PropertiesImpl.class);

    /**
     * One bean serves as the paging repository, the custom repository and the source of the
     * existence queries, through raw casts.
     */
    @Autowired
    @Qualifier("propertyRepositoryService")
    private PropertyRepository repository;

    @Autowired
    private DefaultLabels defaultLabels;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private MongoOperations mongoOperations;

    @Autowired
    private PropertyTemplateService propertyTemplateService;

    /**
     * Maps a property name to the action run after that property is updated; it is filled from the
     * afterUpdatePropertyActions bean expression, and names with no entry trigger nothing.
     */
    @Value("#{afterUpdatePropertyActions}")
    private Map<String, UpdatePropertyService> afterUpdatePropertyActions;

    /**
     * Property names hidden from clients in SINGLE hierarchy mode; findAll matches them against
     * the DTO key.
     */
    private final static List<String> USED_ON_MCS_PROPERTIES_ONLY = ImmutableList.of(
            "DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER",
            "SEND_STATUS",
            "MONGO_COLLECTION_SAVE_COUNT"
    );

    /**
     * Built with exclude(true) over the three names and attached to the propertyName filter in
     * SINGLE mode.
     */
    private final static StringFilter USED_ON_MCS_FILTER_PROPERTY = StringFilter.builder()
            .exclude(true)
            .values(USED_ON_MCS_PROPERTIES_ONLY)
            .build();

    /**
     * Base mapping first, then local is forced to false, so every DTO this class produces reports
     * itself as non-local.
     */
    @Override
    public PropertyDto toDto(Property obj) {
        PropertyDto dto = super.toDto(obj);
        dto.setLocal(false);
        return dto;
    }

    @Override
    protected void addEntitySpecifiedFilters(Multimap<String, AbstractFilter> internalFilter) {
        if (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.SINGLE) {
            internalFilter.put("propertyName", USED_ON_MCS_FILTER_PROPERTY);
        }
    }

    @Override
    public List<PropertyDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        if (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.SINGLE) {
            return Lists.newArrayList(Iterables.filter(super.findAll(principal, request), new Predicate<PropertyDto>() {
                @Override
                public boolean apply(PropertyDto input) {
                    if (input != null) {
                        return !USED_ON_MCS_PROPERTIES_ONLY.contains(input.getKey());
                    }
                    return true;
                }
            }));
        }
        return super.findAll(principal, request);
    }

    @Override
    protected String getId(Property obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(PropertyDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(PropertyDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Property, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Property, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    public void update(PropertyDto body, String id, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        super.update(body, id, fields, principal, request);
        if (afterUpdatePropertyActions.containsKey(body.getPropertyName())) {
            afterUpdatePropertyActions.get(body.getPropertyName()).exec(body);
        }
    }

    @Override
    public SimpleObjectDto getPropertyValue(String body, TargetClassDto targetClass, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleObjectDto result = new SimpleObjectDto();
        result.setValue(settingsHolder.getCurrent().getValue(body, getTargetClass(targetClass)));
        return result;
    }

    /**
     * STRING, INTEGER, BOOLEAN and DOUBLE map to their Java classes; any other constant yields
     * null.
     */
    private Class<?> getTargetClass(TargetClassDto targetClassDto) {
        switch (targetClassDto) {
            case STRING: return String.class;
            case INTEGER: return Integer.class;
            case BOOLEAN: return Boolean.class;
            case DOUBLE: return Double.class;
            default:
                return null;
        }
    }

    @Override
    public SimpleLongDto countKeysByGroupName(String groupName, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleLongDto simpleLongDto = new SimpleLongDto();
        simpleLongDto.setValue((long) mongoOperations.aggregate(
                Aggregation.newAggregation(
                                Aggregation.match(Criteria.where("group").is(groupName)),
                                Aggregation.group("key")
                        ), Property.class, String.class
                ).getMappedResults().size());
        return simpleLongDto;
    }

    @Override
    public SimpleLongDto countNotEmptyKeysByGroupName(String groupName, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleLongDto simpleLongDto = new SimpleLongDto();
        simpleLongDto.setValue((long) mongoOperations.aggregate(
                        Aggregation.newAggregation(
                                Aggregation.match(Criteria.where("group").is(groupName).andOperator(Criteria.where("key").ne(""))),
                                Aggregation.group("key")
                        ), Property.class, String.class
                ).getMappedResults().size());
        return simpleLongDto;
    }

    @Override
    public List<SmsPropertyTemplateDto> findSmsPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception {
        // The service returns generic templates; each is cast to the SMS subtype, which throws
        // ClassCastException if the service returns another subtype.
        return propertyTemplateService.findPropertyTemplates(PropertyTemplateTypeDto.SMS).stream()
                .map(o -> (SmsPropertyTemplateDto) o)
                .collect(Collectors.toList());
    }

    @Override
    public SmsPropertyTemplateDto findSmsPropertiesByKey(String key, Authentication principal, HttpServletRequest request) throws Exception {
        return (SmsPropertyTemplateDto) propertyTemplateService.findPropertyTemplateByKey(key, PropertyTemplateTypeDto.SMS);
    }

    @Override
    public SimpleBooleanDto editSmsPropertiesTemplate(SmsPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The type is forced to SMS before saving, so a client can't store the template under
        // another type through this endpoint.
        body.setPropertyTemplateType(PropertyTemplateTypeDto.SMS);
        return propertyTemplateService.editPropertiesTemplate(body);
    }

    @Override
    public SimpleBooleanDto saveSmsPropertiesTemplate(SmsPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        body.setPropertyTemplateType(PropertyTemplateTypeDto.SMS);
        return propertyTemplateService.savePropertiesTemplate(body);
    }

    @Override
    public SimpleBooleanDto deleteSmsPropertiesTemplateByKey(String key, Authentication principal, HttpServletRequest request) throws Exception {
        return propertyTemplateService.deletePropertiesTemplateByKey(key, PropertyTemplateTypeDto.SMS);
    }

    @Override
    public PriceCheckerPropertyTemplateDto findPriceCheckerPropertiesByKey(PriceCheckerTypeDto key, Authentication principal, HttpServletRequest request) throws Exception {
        // The enum's string value serves as the template key.
        return (PriceCheckerPropertyTemplateDto) propertyTemplateService.findPropertyTemplateByKey(key.getValue(), PropertyTemplateTypeDto.PRICECHECKER);
    }

    @Override
    public List<PriceCheckerPropertyTemplateDto> findPriceCheckerPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception {
        return propertyTemplateService.findPropertyTemplates(PropertyTemplateTypeDto.PRICECHECKER).stream()
                .map(o -> (PriceCheckerPropertyTemplateDto) o)
                .collect(Collectors.toList());
    }

    @Override
    public SimpleBooleanDto editPriceCheckerPropertiesTemplate(PriceCheckerPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        body.setPropertyTemplateType(PropertyTemplateTypeDto.PRICECHECKER);
        return propertyTemplateService.editPropertiesTemplate(body);
    }

    @Override
    public SimpleBooleanDto savePriceCheckerPropertiesTemplate(PriceCheckerPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        body.setPropertyTemplateType(PropertyTemplateTypeDto.PRICECHECKER);
        return propertyTemplateService.savePropertiesTemplate(body);
    }

    @Override
    public List<SshPropertyTemplateDto> findSshPropertyTemplates(Authentication principal, HttpServletRequest request) throws Exception {
        return propertyTemplateService.findPropertyTemplates(PropertyTemplateTypeDto.SSH).stream()
                .map(o -> (SshPropertyTemplateDto) o)
                .collect(Collectors.toList());
    }

    @Override
    public SshPropertyTemplateDto findSshPropertiesByKey(String key, Authentication principal, HttpServletRequest request) throws Exception {
        return (SshPropertyTemplateDto) propertyTemplateService.findPropertyTemplateByKey(key, PropertyTemplateTypeDto.SSH);
    }

    @Override
    public SimpleBooleanDto editSshPropertiesTemplate(SshPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        body.setPropertyTemplateType(PropertyTemplateTypeDto.SSH);
        return propertyTemplateService.editPropertiesTemplate(body);
    }

    @Override
    public SimpleBooleanDto saveSshPropertiesTemplate(SshPropertyTemplateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        body.setPropertyTemplateType(PropertyTemplateTypeDto.SSH);
        return propertyTemplateService.savePropertiesTemplate(body);
    }

    @Override
    public SimpleBooleanDto deleteSshPropertiesTemplateByKey(String key, Authentication principal, HttpServletRequest request) throws Exception {
        return propertyTemplateService.deletePropertiesTemplateByKey(key, PropertyTemplateTypeDto.SSH);
    }

    @Override
    public SimpleBooleanDto existByPropertyNameAndValue(String propertyName, String value, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        // Wraps the repository's boolean answer in the API's simple DTO.
        simpleBooleanDto.setValue(repository.existsByPropertyNameAndValue(propertyName, value));
        return simpleBooleanDto;
    }

    @Override
    public SimpleBooleanDto existByGroupAndKey(String groupName, String key, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        simpleBooleanDto.setValue(repository.existsByGroupAndKey(groupName, key));
        return simpleBooleanDto;
    }

    @Override
    protected DtoMapper<Property, PropertyDto> getMapStructMapper() {
        return PropertiesMapper.INSTANCE;
    }
}
