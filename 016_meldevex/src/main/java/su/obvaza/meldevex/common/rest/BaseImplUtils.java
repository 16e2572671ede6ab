/*
 * Turns the filter map of a filtered REST request into a multimap of internal filter objects,
 * keyed by the base (domain) field name. fromDtoFilterToInternalFilter handles each entry in turn.
 * A registered custom converter takes over where one exists. Otherwise getBaseFieldName maps the
 * DTO field name through Dozer class-mapping metadata, getFieldTypeForFilter works out which type
 * the filter must suit, and the subclass hook getSpecific builds the filter, typically with
 * prepareSingleFilter. addFilter merges plain string filters that land on the same field, and
 * field types are resolved by reflection or ModelUtils over dotted paths up to five dots deep.
 */
package su.obvaza.meldevex.common.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.Decimal128;
import org.dozer.Mapper;
import org.dozer.metadata.ClassMappingMetadata;
import org.dozer.metadata.MetadataLookupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.security.core.Authentication;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.core.cashregistry.domain.SimpleMap;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionSizeFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DoubleFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SimpleMapFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

public abstract class BaseImplUtils {

    /**
     * A DTO filter key ending with this suffix, in any case, targets the field named without it,
     * which must be a collection: "tagsCount" filters "tags".
     */
    private static final String COUNT_ENDING = "count";
    private static final String EXCLUDE = "exclude";
    /**
     * Largest number of dots allowed in a field path: "a.b.c.d.e.f" has five dots and passes,
     * while one more dot throws ToBaseFieldNameConverterException.
     */
    private static final int MAX_ENTITY_FIELD_DEPTH = 5;
    /**
     * Formatted with the filter type and then the simple name of the field type.
     */
    private static final String UNSUPPORTED_FILTER_FIELD_MESSAGE = "%s filter can't be apply for %s field";

    private final static Logger log = LoggerFactory.getLogger(BaseImplUtils.class);

    /**
     * Used only when DTO field types are resolved in model mode, through
     * getTypeForCollectionField.
     */
    protected final ModelUtils modelUtils;

    protected BaseImplUtils(ModelUtils modelUtils) {
        this.modelUtils = modelUtils;
    }

    /**
     * Returns a multimap because one base field can carry several filters. A null or empty filter
     * map gives an empty multimap, which is still passed to the acceptor. Name-mapping and type
     * errors surface as ToBaseFieldNameConverterException, and kind mismatches as
     * UnsupportedFilterFieldException.
     */
    public Multimap<String, AbstractFilter> fromDtoFilterToInternalFilter(FilteredRequestDto filteredRequest,
                                                                          @NotNull Map<String, FilterConverter> customFilterConverters,
                                                                          Class<?> dto, Class<?> base,
                                                                          LoadingCache<DozerConverterKey, Optional<ClassMappingMetadata>> classMappingMetadataCache,
                                                                          Mapper mapper,
                                                                          ObjectMapper objectMapper,
                                                                          Function<Multimap<String, AbstractFilter>, Void> entitySpecifiedFiltersAcceptor,
                                                                          Authentication principal, HttpServletRequest request) throws UnsupportedFilterFieldException, ToBaseFieldNameConverterException {
        Multimap<String, AbstractFilter> internalFilter = ArrayListMultimap.create();

        Map<String, Object> filters = filteredRequest.getFilter();
        if (!CollectionUtils.isEmpty(filters)) {
            for (Map.Entry<String, Object> filter : filters.entrySet()) {

                String baseFieldName;
                AbstractFilter curFilter;
                String dtoFieldName = filter.getKey();
                // Custom converters are looked up by the raw key, before any "count" suffix is
                // stripped, so a custom key is used exactly as sent.
                if (customFilterConverters.containsKey(dtoFieldName)) {
                    log.trace("For field {} will be use custom converter", dtoFieldName);
                    // Use custom filter converter
                    curFilter = customFilterConverters.get(dtoFieldName).convertToFilterFormat((Map<String, Object>) filter.getValue(), dtoFieldName, dto, base);
                    // The converter's own base field name wins; when it is null or empty, the
                    // normal Dozer-based mapping of the DTO name is used instead.
                    baseFieldName = StringUtils.isEmpty(customFilterConverters.get(dtoFieldName).getCustomBaseFieldName())
                            ? getBaseFieldName(dtoFieldName, dto, base, classMappingMetadataCache, mapper)
                            : customFilterConverters.get(dtoFieldName).getCustomBaseFieldName();
                } else {

                    boolean isFieldHasCountEnding = StringUtils.endsWithIgnoreCase(dtoFieldName, COUNT_ENDING);
                    if (isFieldHasCountEnding) {
                        // Remove the ending "count"
                        String newDtoFieldName = StringUtils.removeEndIgnoreCase(dtoFieldName, COUNT_ENDING);
                        log.trace("Field ends with word 'count'. Field name {} will replace on {}", dtoFieldName, newDtoFieldName);
                        dtoFieldName = newDtoFieldName;
                    }

                    // The stripped name is the one that gets mapped, so "tagsCount" is resolved as
                    // "tags".
                    baseFieldName = getBaseFieldName(dtoFieldName, dto, base, classMappingMetadataCache, mapper);

                    // getFieldClass reads bean property descriptors of the base class, so an
                    // unknown base property throws before the collection check is made.
                    if (isFieldHasCountEnding && !Collection.class.isAssignableFrom(getFieldClass(baseFieldName, base))) {
                        throw new UnsupportedFilterFieldException(String.format("Type of field '%s' isn't collection", dtoFieldName));
                    }

                    log.trace("Convert dto field: {} into base field: {}", dtoFieldName, baseFieldName);
                    // The type here is the one getSpecific validates the filter kind against; null
                    // means no rule in getFieldTypeForFilter matched the DTO and base types.
                    Class baseFieldType = getFieldTypeForFilter(dtoFieldName, baseFieldName, dto, base);
                    if (baseFieldType == null) {
                        String message = String.format("Can't transform external field definition into internal definition for %s %s: simple transformation don't work", dto, dtoFieldName);
                        log.warn(message);
                        throw new UnsupportedFilterFieldException(message);
                    }

                    // getSpecific receives the original map entry, so its key still carries any
                    // "count" suffix.
                    curFilter = getSpecific(objectMapper, principal, request, filter, baseFieldType, base);
                }

                // May merge into an existing string filter instead of adding a new entry.
                addFilter(internalFilter, curFilter, baseFieldName);
            }
        }
        // Runs after every request filter is in place, so it can add or alter entries; its return
        // value is ignored.
        if (entitySpecifiedFiltersAcceptor != null) {
            entitySpecifiedFiltersAcceptor.apply(internalFilter);
        }
        return internalFilter;
    }

    /**
     * STRING filters skip the type check only when the base class is in the
     * "su.obvaza.meldevex.dao.domain" package.
     */
    public static AbstractFilter prepareSingleFilter(final Map<String, Object> filter,
                                                     final Class<?> fieldType,
                                                     ObjectMapper objectMapper, Class<?> base)
            throws UnsupportedFilterFieldException {
        // Only an exact package-name match counts; subpackages are not treated as dictionary
        // classes.
        return prepareSingleFilter(filter, fieldType, objectMapper, "su.obvaza.meldevex.dao.domain".equals(base.getPackage().getName()));
    }

    /**
     * Builds the filter named by the "objectType" entry. Field types are compared by identity, so
     * only wrapper classes pass the LONG, DOUBLE and DATE checks, and a primitive long.class is
     * rejected.
     */
    public static AbstractFilter prepareSingleFilter(final Map<String, Object> filter,
                                                     final Class<?> fieldType,
                                                     ObjectMapper objectMapper, boolean isDictClass)
            throws UnsupportedFilterFieldException {
        // "objectType" is cast to String, so a non-string value fails with ClassCastException.
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        switch (filterType) {
            case STRING: {
                // Dictionary classes let a STRING filter apply to a field of any type.
                if (fieldType != String.class && !isDictClass) {
                    throw new UnsupportedFilterFieldException(String.format(UNSUPPORTED_FILTER_FIELD_MESSAGE, filterType, fieldType.getSimpleName()));
                }
                StringFilter stringFilter = new StringFilter();
                // isNotFalse treats a missing or null flag as true, so regex matching is on unless
                // "useRegex" is explicitly false.
                stringFilter.setUseRegex(BooleanUtils.isNotFalse((Boolean) filter.get("useRegex")));
                stringFilter.setValues((List<String>) filter.get("values"));
                // A missing or null flag gives false.
                stringFilter.setExclude(BooleanUtils.toBoolean((Boolean) filter.get(EXCLUDE)));
                return stringFilter;
            }

            case LONG: {
                // LONG covers both Long and Integer fields.
                if (fieldType != Long.class && fieldType != Integer.class) {
                    throw new UnsupportedFilterFieldException(String.format(UNSUPPORTED_FILTER_FIELD_MESSAGE, filterType, fieldType.getSimpleName()));
                }
                LongFilter longFilter = new LongFilter();
                Object longFromRaw = filter.get("from");
                if (longFromRaw != null) {
                    // Parsed from the string form, so JSON integers and numeric strings both work,
                    // while "12.5" throws NumberFormatException.
                    longFilter.setFrom(Long.valueOf(longFromRaw.toString()));
                }

                Object longToRaw = filter.get("to");
                if (longToRaw != null) {
                    longFilter.setTo(Long.valueOf(longToRaw.toString()));
                }

                // Set only when the key is present. The value is parsed from its string form, so
                // "true", "yes" and "on" all give true, and a null value gives false.
                if (filter.containsKey(EXCLUDE)) {
                    longFilter.setExclude(BooleanUtils.toBoolean(filter.get(EXCLUDE) != null ? filter.get(EXCLUDE).toString() : "false"));
                }
                return longFilter;
            }

            case DOUBLE: {
                // DOUBLE covers Double, Float and BigDecimal fields; this branch reads no exclude
                // flag.
                if (fieldType != Double.class && fieldType != Float.class && fieldType != BigDecimal.class) {
                    throw new UnsupportedFilterFieldException(String.format(UNSUPPORTED_FILTER_FIELD_MESSAGE, filterType, fieldType.getSimpleName()));
                }
                DoubleFilter doubleFilter = new DoubleFilter();
                Object doubleFromRaw = filter.get("from");
                if (doubleFromRaw != null) {
                    doubleFilter.setFrom(Double.valueOf(doubleFromRaw.toString()));
                }
                Object doubleToRaw = filter.get("to");
                if (doubleToRaw != null) {
                    doubleFilter.setTo(Double.valueOf(doubleToRaw.toString()));
                }
                return doubleFilter;
            }

            case DATE: {
                if (fieldType != Date.class) {
                    throw new UnsupportedFilterFieldException(String.format(UNSUPPORTED_FILTER_FIELD_MESSAGE, filterType, fieldType.getSimpleName()));
                }
                DateFilter dateFilter = new DateFilter();
                Object dateFromRaw = filter.get("from");
                if (dateFromRaw != null) {
                    // Converted by Jackson, so the accepted input forms are those the supplied
                    // mapper accepts for Date.
                    dateFilter.setFrom(objectMapper.convertValue(dateFromRaw, Date.class));
                }
                Object dateToRaw = filter.get("to");
                if (dateToRaw != null) {
                    dateFilter.setTo(objectMapper.convertValue(dateToRaw, Date.class));
                }
                // A missing flag gives false.
                dateFilter.setExcludeEmpty(BooleanUtils.toBoolean((Boolean) filter.get("excludeEmpty")));
                dateFilter.setExclude(BooleanUtils.toBoolean((Boolean) filter.get(EXCLUDE)));
                return dateFilter;
            }

            case BOOLEAN: {
                // BOOLEAN performs no field-type check.
                BooleanFilter booleanFilter = new BooleanFilter();
                booleanFilter.setChecked(BooleanUtils.toBoolean((Boolean) filter.get("checked")));
                booleanFilter.setExclude(BooleanUtils.toBoolean((Boolean) filter.get("exclude")));
                return booleanFilter;
            }

            case SIMPLE_MAP: {
                // getFieldTypeForFilter passes SimpleMapDto through unchanged, which is what lets
                // this check succeed.
                if (fieldType != SimpleMapDto.class) {
                    throw new UnsupportedFilterFieldException(String.format(UNSUPPORTED_FILTER_FIELD_MESSAGE, filterType, fieldType.getSimpleName()));
                }
                SimpleMapFilter simpleMapFilter = new SimpleMapFilter();
                // "values" must be present; without it the list is null and the forEach below
                // throws NullPointerException.
                List<Object> list = (List<Object>) filter.get("values");
                List<SimpleMap> simples = new ArrayList<>();
                // Each element, typically a JSON object map, is converted by Jackson into a
                // SimpleMap.
                list.forEach(o -> {
                    simples.add(objectMapper.convertValue(o, SimpleMap.class));
                });
                simpleMapFilter.setValues(simples);
                simpleMapFilter.setExclude(BooleanUtils.toBoolean((Boolean) filter.get(EXCLUDE)));
                return simpleMapFilter;
            }
            // COLLECTION_SIZE performs no field-type check, and both of its parameters are
            // optional.
            case COLLECTION_SIZE:
                CollectionSizeFilter sizeFilter = new CollectionSizeFilter();
                Object size = filter.get("size");
                if (size != null) {
                    sizeFilter.setSize(Long.valueOf(size.toString()));
                }

                Object compareOperation = filter.get("compareOperation");
                if (compareOperation != null) {
                    // The operation must match an enum constant name exactly; any other text makes
                    // valueOf throw IllegalArgumentException.
                    sizeFilter.setCompareOperation(CollectionSizeFilter.CompareOperation.valueOf(compareOperation.toString()));
                }

                return sizeFilter;
            default:
                throw new UnsupportedFilterFieldException(String.format("Unsupported format of filter: %s", filterType));
        }
    }


    /**
     * Metadata is looked up per DTO and base class pair; with no cache, or an absent Optional,
     * names pass through unchanged. Dotted paths are first tried whole in the metadata, then
     * mapped one segment at a time.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public String getBaseFieldName(String dtoFieldName, Class<?> dtoClass, Class<?> baseClass, LoadingCache<DozerConverterKey, Optional<ClassMappingMetadata>> classMappingMetadataCache, Mapper mapper) throws ToBaseFieldNameConverterException {
        ClassMappingMetadata metadata = null;
        try {
            if (classMappingMetadataCache != null) {
                // An absent Optional means no mapping metadata exists for this class pair, and it
                // leaves metadata null.
                metadata = classMappingMetadataCache.get(new DozerConverterKey(dtoClass, baseClass, mapper)).orNull();
            }
        } catch (ExecutionException e) {
            throw new ToBaseFieldNameConverterException(e.getMessage(), e);
        }

        if (dtoFieldName.contains(".")) {
            if (metadata != null) {
                try {
                    // A deep mapping declared for the full path wins; MetadataLookupException
                    // means there is none, so segment-wise mapping follows.
                    return metadata.getFieldMappingBySource(dtoFieldName).getDestinationName();
                } catch (MetadataLookupException e) {
                    // NOOP: has not transformation support
                }
            }
            if (StringUtils.countMatches(dtoFieldName, ".") > MAX_ENTITY_FIELD_DEPTH) {
                throw new ToBaseFieldNameConverterException(String.format("Too much field depth (more then %d) for field: %s in dto: %s", MAX_ENTITY_FIELD_DEPTH, dtoFieldName, dtoClass.getSimpleName()));
            }

            // The limit of two splits only the head: "owner.name" gives "owner" and "name", and
            // "a.b.c" gives "a" and "b.c".
            String[] dtoSubFieldNames = dtoFieldName.split("\\.", 2);
            String dtoSubFieldName = dtoSubFieldNames[0];
            Class<?> dtoSubFieldType = getFieldClass(dtoSubFieldName, dtoClass);

            String baseSubFieldName = getBaseFieldName(dtoSubFieldName, dtoClass, baseClass, classMappingMetadataCache, mapper);
            Class<?> baseSubFieldType = getFieldClass(baseSubFieldName, baseClass);

            // The tail is mapped within the head's own DTO and base property types. For example,
            // with owner mapped to user, "owner.name" becomes "user." plus the mapping of "name"
            // between those nested types.
            return baseSubFieldName + "." + getBaseFieldName(dtoSubFieldNames[1], dtoSubFieldType, baseSubFieldType, classMappingMetadataCache, mapper);
        }

        if (metadata != null) {
            // No catch guards this lookup, so an unmapped simple name lets the lookup exception
            // propagate.
            return metadata.getFieldMappingBySource(dtoFieldName).getDestinationName();
        }

        return dtoFieldName;
    }

    /**
     * Returns the raw property class from bean descriptors, inherited properties included; an
     * unknown property throws.
     */
    public Class<?> getFieldClass(String fieldName, Class<?> entityClass) throws ToBaseFieldNameConverterException {
        return (Class) getFieldTypeInternal(fieldName, entityClass, false, true);
    }

    /**
     * Returns the declared field's generic type, searching up the superclass chain, so generic
     * information such as List<String> is kept.
     */
    public Type getFieldType(String fieldName, Class<?> entityClass) throws ToBaseFieldNameConverterException {
        return (Type) getFieldTypeInternal(fieldName, entityClass, false, false);
    }

    /**
     * Picks the type a filter must suit, trying the rules below in order, or returns null when
     * none applies. Any exception, including a null base type reaching isEnum, is rethrown as
     * ToBaseFieldNameConverterException carrying only its message.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    Class getFieldTypeForFilter(String dtoFieldName, String baseFieldName, Class<?> dtoClass, Class<?> baseClass) throws ToBaseFieldNameConverterException {
        try {
            ModelGenericInfo dtoModelInfo = getFieldTypeForDtoUseModelUtils(dtoFieldName, dtoClass);
            Class dtoType = dtoModelInfo.getFieldType();
            Class baseType = getFieldClass(baseFieldName, baseClass);

            // For matching list types the element type is returned, so a List<String> field is
            // validated as String.
            if (dtoType == baseType) {
                if (dtoModelInfo.isItList()) {
                    return dtoModelInfo.getGenericType();
                }
                return baseType;
            }
            // ModelUtils knew no DTO type, so the base type decides.
            if (dtoType == null) {
                return baseType;
            }

            // Enum pairs, and enum DTOs over String base fields, are filtered as strings.
            if (dtoType.isEnum() && baseType.isEnum()) {
                return String.class;
            }
            if (dtoType.isEnum() && String.class.isAssignableFrom(baseType)) {
                // Will use string
                return String.class;
            }
            // For example, base int with DTO Integer gives Integer, which the wrapper-only checks
            // in prepareSingleFilter accept.
            if (baseType.isPrimitive() && ClassUtils.primitiveToWrapper(baseType) == dtoType) {
                return dtoType;
            }
            if (ServerObjectDto.class.isAssignableFrom(dtoType)) {
                return dtoType;
            }
            if (SimpleMapDto.class.isAssignableFrom(dtoType)) {
                return dtoType;
            }
            // A String DTO over an Integer base field is filtered as a string.
            if (String.class.isAssignableFrom(dtoType) && Integer.class.isAssignableFrom(baseType)) {
                return String.class;
            }
            // Numeric base fields exposed as DTO strings keep the base type.
            if ((BigDecimal.class.isAssignableFrom(baseType) || Decimal128.class.isAssignableFrom(baseType)) && String.class.isAssignableFrom(dtoType)) {
                return baseType;
            }
            return null;
        } catch (Exception e) {
            throw new ToBaseFieldNameConverterException(String.format("Can't check type transformation support: %s", e.getMessage()));
        }
    }

    /**
     * Resolves through ModelUtils, keyed by the DTO's simple class name and the field name.
     */
    private ModelGenericInfo getFieldTypeForDtoUseModelUtils(String fieldName, Class<?> entityClass) throws ToBaseFieldNameConverterException {
        return (ModelGenericInfo) getFieldTypeInternal(fieldName, entityClass, true, false);
    }

    /**
     * One resolver serves three modes: ModelUtils info, bean property class, or reflected generic
     * Type. A dotted path resolves its head first, then resolves the tail in the head's type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Object getFieldTypeInternal(String fieldName, Class<?> entityClass, boolean useModelUtils, boolean returnClass) throws ToBaseFieldNameConverterException {
        if (fieldName.contains(".")) {
            if (StringUtils.countMatches(fieldName, ".") > MAX_ENTITY_FIELD_DEPTH) {
                throw new ToBaseFieldNameConverterException(String.format("Too much field depth (more then %d) for field: %s in dto: %s", MAX_ENTITY_FIELD_DEPTH, fieldName, entityClass.getSimpleName()));
            }

            String[] subFieldNames = fieldName.split("\\.", 2);
            String subFieldName = subFieldNames[0];
            Object typeOfField = getFieldTypeInternal(subFieldName, entityClass, useModelUtils, returnClass);

            // In model mode the path descends into the generic type, such as a list's element
            // type; otherwise the head's result is cast to Class.
            return getFieldTypeInternal(subFieldNames[1], useModelUtils ? ((ModelGenericInfo) typeOfField).getGenericType() : (Class) typeOfField, useModelUtils, returnClass);
        }
        // Only field
        if (useModelUtils) {
            return modelUtils.getTypeForCollectionField(entityClass.getSimpleName(), fieldName);
        } else {
            if (returnClass) {
                PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(entityClass, fieldName);
                if (descriptor == null) {
                    throw new ToBaseFieldNameConverterException(String.format("Can't find property %s in class %s", fieldName, entityClass.getSimpleName()));
                }
                return descriptor.getPropertyType();
            } else {
                try {
                    // Only this class's own declared fields are scanned, private ones included,
                    // before the search moves up to the superclass.
                    Field[] fields = entityClass.getDeclaredFields();
                    for (Field field : fields) {
                        if (fieldName.equals(field.getName())) {
                            return field.getGenericType();
                        }
                    }
                    // The search climbs until getSuperclass returns null. For an unknown field
                    // this ends at Object, where getDeclaredField throws and the catch returns
                    // Object.class.
                    if (entityClass.getSuperclass() != null) {
                        return getFieldTypeInternal(fieldName, entityClass.getSuperclass(), useModelUtils, returnClass);
                    }
                    return entityClass.getDeclaredField(fieldName).getGenericType();
                } catch (NoSuchFieldException | SecurityException e) {
                    log.error("Can't get type of property {} from class {}", fieldName, entityClass, e);
                    // Lookup failure yields Object.class instead of an exception.
                    return Object.class;
                }
            }
        }
    }

    /**
     * When both filters are STRING without regex, the new one is merged into every qualifying
     * stored filter and not added. For example, include [a,b,c] with include [b,c,d] gives [b,c];
     * exclude [a] with exclude [b] gives [a,b]; include [a,b] with exclude [b] gives [a]. Stored
     * value lists must be non-null and mutable.
     */
    public static void addFilter(Multimap<String, AbstractFilter> internalFilter, AbstractFilter curFilter, String baseFieldName) {
        boolean addNewFilter = true;
        if (internalFilter.containsKey(baseFieldName)) {
            for (AbstractFilter f : internalFilter.get(baseFieldName)) {
                // Regex string filters and filters of other kinds are always added as separate
                // entries.
                if (f.filterType() == AbstractFilter.FilterType.STRING
                        && curFilter.filterType() == AbstractFilter.FilterType.STRING
                        && !((StringFilter) f).isUseRegex() && !((StringFilter) curFilter).isUseRegex()
                ) {
                    addNewFilter = false;

                    // When the exclude flags match, include values are intersected and exclude
                    // values are united. When they differ,
                    // the new filter's values are removed from the existing list. The existing
                    // list is changed in place.
                    if (((StringFilter) f).isExclude() == ((StringFilter) curFilter).isExclude()) {
                        if (((StringFilter) f).isExclude()) {
                            ((StringFilter) f).getValues().addAll(((StringFilter) curFilter).getValues()); // unite sets
                        } else {
                            ((StringFilter) f).getValues().retainAll(((StringFilter) curFilter).getValues()); // intersect sets
                        }
                    } else {
                        ((StringFilter) f).getValues().removeAll(((StringFilter) curFilter).getValues()); // multiset difference
                    }
                }
            }
        }
        if (addNewFilter) {
            internalFilter.put(baseFieldName, curFilter);
        }
    }

    /**
     * Subclass hook that builds a filter from the raw entry; fieldType comes from
     * getFieldTypeForFilter, and principal and request are passed through for the subclass to use.
     */
    protected abstract AbstractFilter getSpecific(ObjectMapper objectMapper, Authentication principal,
                                                  HttpServletRequest request, Map.Entry<String, Object> filter,
                                                  final Class<?> fieldType, Class<?> base)
            throws UnsupportedFilterFieldException;

    /**
     * Wraps an identifier and a payload into an UpdateContentDto.
     */
    public static UpdateContentDto getUpdateContent(Object id, Object body) {
        UpdateContentDto uc = new UpdateContentDto();
        uc.setId(id);
        uc.setObject(body);
        return uc;
    }
}
