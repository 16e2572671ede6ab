/*
 * Provides the shared REST logic for one entity type, serving create, read, update, delete, count,
 * find, uniqueness and usage requests. At startup, postConstruct reads the concrete type
 * arguments, registers the instance with modelUtils and loads the DTO's static sets of updatable
 * fields, so setBaseImplUtils and setModelUtils must be called before it runs. Each request
 * converts DTOs through the subclass's DtoMapper and turns DTO field names and filters into entity
 * terms through baseImplUtils and a shared Dozer metadata cache. It then calls the subclass's
 * repositories, and empty hook methods let subclasses add checks, preparation and post-processing
 * around each step.
 */
package su.obvaza.meldevex.common.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.constraints.NotNull;
import javax.validation.groups.Default;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;
import org.dozer.metadata.ClassMappingMetadata;
import org.dozer.metadata.MetadataLookupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.exception.ObjectByIdNotFoundException;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.service.RestAuth;

public abstract class BaseImpl<E,
                               T,
                               D extends Serializable,
                               I> {
    private static final Logger log = LoggerFactory.getLogger(BaseImpl.class);

    private static final String NOT_FOUND_OBJECT_WITH_ID = "not found object with id ";

    /**
     * The cache is static, so every subclass shares it, keyed by mapper, DTO class and entity
     * class. It stores Optional because a Guava CacheLoader may not return null, so a pair with no
     * explicit Dozer mapping is cached as absent.
     */
    private static final LoadingCache<DozerConverterKey, Optional<ClassMappingMetadata>> classMappingMetadataCache
            = CacheBuilder.newBuilder()
                          .build(new CacheLoader<DozerConverterKey, Optional<ClassMappingMetadata>>() {
                              @Override
                              public Optional<ClassMappingMetadata> load(DozerConverterKey key) {
                                  try {
                                      // The key's mapper must be a DozerBeanMapper, because only
                                      // that type exposes getMappingMetadata here; any other
                                      // Mapper makes the load fail with a ClassCastException.
                                      return Optional.of(((DozerBeanMapper) key.getMapper())
                                              .getMappingMetadata()
                                              .getClassMapping(key.getDtoClass(),
                                                               key.getBaseClass()));
                                  } catch (MetadataLookupException exception) {
                                      // A failed lookup is logged at trace level, and the absent
                                      // result is cached, so Dozer is not queried again for the
                                      // same pair.
                                      log.trace("For {} class will be use default mapper", key.getDtoClass());
                                      return Optional.fromNullable(null);
                                  }
                              }
                          });

    private Class<E> base;
    private Class<T> dto;
    private Class<I> idDto;
    /**
     * Handed to baseImplUtils so that filter conversion can call back into this instance's
     * addEntitySpecifiedFilters hook; it is built in postConstruct and stays null until then.
     */
    private Function<Multimap<String, AbstractFilter>, Void> entitySpecifiedFiltersAcceptor;
    /**
     * Maps a DTO field name to its converter; it is filled by addCustomFilterConverter and passed
     * on every filter conversion, so a later registration for the same name replaces the earlier
     * one.
     */
    private Map<String, FilterConverter> customFilterConverters = Maps.newHashMap();
    
    /**
     * Starts empty and is replaced in postConstruct by the DTO's public static updatedFields set.
     * If the DTO has no such field, the empty set stays, so any explicit update field list is
     * rejected by preparationField.
     */
    private Set<String> updatedFields = Sets.newHashSet();
    /**
     * Replaced in postConstruct by the DTO's public static multiUpdatedFields set; multiUpdate
     * rejects any field that is not in it.
     */
    private Set<String> multiUpdatedFields = Sets.newHashSet();

    @Autowired
    private Mapper mapper;

    @Autowired
    private ObjectMapper objectMapper;

	@Autowired
	private javax.validation.Validator validator;

    /**
     * Set through setBaseImplUtils, not autowired; every field-name translation and filter
     * conversion goes through it.
     */
    protected BaseImplUtils baseImplUtils;

    protected ModelUtils modelUtils;

    @PostConstruct
    public void postConstruct() {
        // The cast needs the runtime class's generic superclass to be parameterized; a raw
        // subclass fails here, and type-variable arguments fail the Class casts below.
        Type[] paramClazz = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        base = (Class<E>) paramClazz[0];
        dto = (Class<T>) paramClazz[1];
        // The four type arguments arrive in declaration order, so index 3 is I; D at index 2 is
        // not stored.
        if(paramClazz.length > 2) {
        	idDto = (Class<I>) paramClazz[3];
        } else {
        	idDto = (Class<I>) String.class;
        }
        // Registers this instance under the DTO's simple name, so two implementations with
        // same-named DTO classes would share one registry key.
        modelUtils.putDtoImplIntoRegistry(dto.getSimpleName(), this);
        try {
			// Both sets are read from public static fields with get(null). If updatedFields is
			// found but multiUpdatedFields is missing, the first assignment has already happened
			// and only the second keeps its empty default.
			Field updatetedFieldsField = dto.getField("updatedFields");
			updatedFields = (Set<String>)updatetedFieldsField.get(null);
			Field multiUpdatedFieldsField = dto.getField("multiUpdatedFields");
			multiUpdatedFields = (Set<String>)multiUpdatedFieldsField.get(null);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
        	log.error("",e);
		}
        
        // The function returns null because Void has no other value; it exists only to run the
        // hook on the filter multimap.
        entitySpecifiedFiltersAcceptor = new Function<Multimap<String, AbstractFilter>, Void>() {
            @Override
            @Nullable
            public Void apply(@Nullable Multimap<String, AbstractFilter> input) {
                BaseImpl.this.addEntitySpecifiedFilters(input);
                return null;
            }
        };
    }
    
	@SuppressWarnings("unchecked")
	public D convertId(I id) {
		return (D) id;
	}

	@SuppressWarnings("unchecked")
	public I convertDbId(D id) {
		return (I) id;
	}

	/**
	 * The list version casts the whole list and does not call convertId(I), so overriding the
	 * single-id version leaves this one, used by multiUpdate, unchanged.
	 */
	@SuppressWarnings("unchecked")
	public List<D> convertId(List<I> ids) {
		return (List<D>) ids;
	}

	/**
	 * Supplies the converter that toDto and fromDto use in both directions.
	 */
	protected abstract DtoMapper<E,T> getMapStructMapper();

	@SuppressWarnings("unchecked")
	public List<I> convertDbId(List<D> ids) {
		return (List<I>) ids;
	}

    /**
     * A null entity yields a null DTO without calling the mapper.
     */
    public T toDto(E obj) {
    	return obj == null ? null : getMapStructMapper().convert2Dto(obj);
    }

    /**
     * The list must not be null; null elements become null entries, so the result keeps the
     * input's size and order.
     */
    public List<T> toDto(List<E> list) {
        List<T> result = Lists.newArrayListWithCapacity(list.size());
        for (E obj : list) {
            result.add(toDto(obj));
        }
        return result;
    }

    /**
     * Translates using this instance's DTO and entity classes, the shared metadata cache and the
     * injected mapper.
     */
    public String getBaseFieldName(String dtoFieldName)
            throws ToBaseFieldNameConverterException {
        return getBaseFieldName(dtoFieldName, dto, base);
    }

    private String getBaseFieldName(String dtoFieldName,
                                    Class<?> dtoClass,
                                    Class<?> baseClass)
            throws ToBaseFieldNameConverterException {

        return baseImplUtils.getBaseFieldName(dtoFieldName,
                                              dtoClass,
                                              baseClass,
                                              classMappingMetadataCache,
                                              mapper);
    }
    
    protected void addCustomFilterConverter(String dtoFieldName, FilterConverter converter) {
        customFilterConverters.put(dtoFieldName, converter);
    }

    /**
     * Delegates the whole conversion, passing the custom converters and the hook acceptor so that
     * subclass-specific filters join the result.
     */
    protected Multimap<String, AbstractFilter> fromDtoFilterToInternalFilter(
            FilteredRequestDto filteredRequest,
            Authentication principal,
            HttpServletRequest
            request)
            throws UnsupportedFilterFieldException,
                   ToBaseFieldNameConverterException {

        return baseImplUtils.fromDtoFilterToInternalFilter(filteredRequest,
                                                           customFilterConverters,
                                                           dto,
                                                           base,
                                                           classMappingMetadataCache,
                                                           mapper,
                                                           objectMapper,
                                                           entitySpecifiedFiltersAcceptor,
                                                           principal,
                                                           request);
    }

    /**
     * Does nothing by default; subclasses add filters to the multimap, which reaches here through
     * entitySpecifiedFiltersAcceptor during fromDtoFilterToInternalFilter.
     */
    protected void addEntitySpecifiedFilters(Multimap<String, AbstractFilter> internalFilter) {
    }
    
    /**
     * A null DTO yields a null entity without calling the mapper.
     */
    public E fromDto(T obj) {
        return obj == null ? null : getMapStructMapper().convert2Domain(obj);
    }

    public List<E> fromDto(List<T> list) {
        List<E> result = Lists.newArrayListWithCapacity(list.size());
        for (T obj : list) {
            result.add(fromDto(obj));
        }
        return result;
    }

    /**
     * Keeps input order, and the first name that cannot be translated aborts the whole list with
     * the exception.
     */
    public List<String> fromDtoFields(List<String> fieldsDto) throws ToBaseFieldNameConverterException {
        List<String> result = Lists.newArrayListWithCapacity(fieldsDto.size());
        for (String fieldDto : fieldsDto) {
            result.add(getBaseFieldName(fieldDto));
        }
        return result;
    }

    
    /**
     * The order is validation, the id-uniqueness check, the subclass check, conversion, entity
     * preparation, save and postAdd; any thrown exception stops the steps after it, so nothing is
     * saved if a check fails.
     */
    public SimpleStringDto add(T body, 
            Authentication principal, HttpServletRequest request)
                    throws Exception {
        log.trace("Add object with body={}" ,body);
        validateFields(body);
        checkForAdd(body);
        checkForAdd(body, principal, request);
        E obj = fromDto(body);
        prepareBeforeAdd(obj);
        // The id is taken from the instance returned by save, which for Spring Data may differ
        // from obj; getId must not return null, since toString is called on it below.
        D baseId = getId(getRepository().save(obj));
        postAdd(body, baseId, principal, request);
        return new SimpleStringDto().value(baseId.toString());
    }

    /**
     * Пст процессинг после добавления записи.
     * @param body
     * @param baseId
     * @param principal
     * @param request
     */
    
    public void postAdd(T body, D baseId, 
            Authentication principal, HttpServletRequest request) throws Exception{
    }

    /**
     * Подготовка Entity перед сохранением новой записи
     * @param obj
     * @throws Exception 
     */
    
    public void prepareBeforeAdd(E obj) throws Exception {
    }
    
    /**
     * Called only from update(T, I, ...) and only after the entity field list is known to be
     * non-empty; the id-less overload runs first.
     */
    public void prepareBeforeUpdate(T body, Authentication principal,
			HttpServletRequest request) throws Exception {
	}   

    public void prepareBeforeUpdate(T body, I id, Authentication principal,
			HttpServletRequest request) throws Exception {
	} 
    
    protected abstract D getId(E entity);
    
    /**
     * May return null for a new object, in which case checkForAdd skips the existence check.
     */
    public abstract I getIdForDTO(T dto);

	/**
	 * Passes a null field list, which means validating every field.
	 */
	protected void validateFields(T body) throws NoSuchFieldException, IllegalAccessException {
		validateFields(body, null);
	}

	/**
	 * Every DTO class must declare a public field named referencedFields holding a Set of names;
	 * otherwise NoSuchFieldException propagates. Referenced fields have only their target's id
	 * property validated, while other fields get standard property validation.
	 */
	protected void validateFields(T body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
		Assert.notNull(body, "object can't be null");
		Field fieldRef = body.getClass().getField("referencedFields");
		Set<String> refFields = new HashSet<>();
		// When referencedFields is static, the argument to get is ignored, and the fetched set
		// replaces the empty one created above.
		refFields = (Set<String>) fieldRef.get(refFields);
		// With no field list and no referenced fields, the whole bean is validated in one call;
		// for example, add on a DTO with an empty referencedFields set takes this branch.
		if (fieldNames == null && refFields.isEmpty()) {
			handleViolations(validator.validate(body, Default.class));
		} else {
			List<Field> fieldList = getFields(body);
			for (Field field : fieldList) {
				// For example, with fieldNames ["name"], only the field called name is checked and
				// all others are skipped.
				if (fieldNames != null && !fieldNames.contains(field.getName())) {
					continue;
				}
				if (refFields.contains(field.getName())) {
					field.setAccessible(true);
					Object value = field.get(body);
					// The element or declared type of the field is looked up by DTO simple name
					// and field name, and then that type's id field is looked up by its own simple
					// name.
					ModelGenericInfo modelGenericInfo = modelUtils.getTypeForCollectionField(body.getClass().getSimpleName(), field.getName());
					ModelIdInfo idInfo = modelUtils.getIsIdField(modelGenericInfo.getGenericType().getSimpleName());
					if (value != null) {
						// For a list field, the id property of each element is validated, so an
						// element missing its id fails with the joined violation message.
						if (modelGenericInfo.isItList()) {
							for (Object ob : (List<?>) value) {
								handleViolations(validator.validateProperty(ob, idInfo.getNameId(), Default.class));
							}
						} else if (idInfo != null) {
							handleViolations(validator.validateProperty(value, idInfo.getNameId(), Default.class));
						}
					} else {
						// A null referenced value fails only if the field carries @NotNull; the
						// message says, in Russian, that the named field must not be empty.
						if (field.getAnnotation(NotNull.class) != null) {
							StringBuilder message = new StringBuilder();
							message.append("Поле ");
							message.append(field.getName());
							message.append(" не должно быть пустым");
							throw new IllegalArgumentException(message.toString());
						}
					}
				} else {
					// A field that is not a reference is validated as an ordinary property of the
					// DTO itself.
					handleViolations(validator.validateProperty(body, field.getName(), Default.class));
				}
			}
		}
	}

	/**
	 * Walks from the runtime class up to, but not including, Object, collecting non-static
	 * declared fields of every visibility, subclass fields first; t must not be null.
	 */
	private static <T> List<Field> getFields(T t) {
		List<Field> fields = new ArrayList<>();
		Class<?> clazz = t.getClass();
		while (clazz != Object.class) {
			for (Field field : clazz.getDeclaredFields()) {
				if (!java.lang.reflect.Modifier.isStatic((field.getModifiers())))
					fields.add(field);
			}
			clazz = clazz.getSuperclass();
		}

		return fields;
	}

	/**
	 * A null or empty set returns silently; otherwise all violations are joined as "path:message;
	 * ", and one IllegalArgumentException carries them all.
	 */
	private static void handleViolations(Set violations) {
		if (!CollectionUtils.isEmpty(violations)) {
			StringBuilder message = new StringBuilder();
			for (Object obj : violations) {
				ConstraintViolation cv = (ConstraintViolation) obj;
				message.append(cv.getPropertyPath());
				message.append(':');
				message.append(cv.getMessage());
				message.append("; ");
			}
			throw new IllegalArgumentException(message.toString());
		}
	}

    /**
     * Переопределяемая прогверка перед сохранением новой записи
     * @param body
     * @throws Exception 
     */
    
    protected void checkForAdd(T body, Authentication user, HttpServletRequest request) throws Exception    {
    }

    /**
     * Базоввая проверка на уникальность
     * @param body
     * @throws Exception 
     */
    
    protected void checkForAdd(T body) throws Exception {
        // The check runs only when the client supplied an id; getIdForDTO is evaluated up to three
        // times, so it should return the same value each time.
        if(getIdForDTO(body) != null && getRepository().exists(convertId(getIdForDTO(body)))) {
            throw new IllegalArgumentException("object with id = " + getIdForDTO(body) + " already exist");
        }
    }

    public SimpleLongDto count(FilteredRequestDto body,
    		Authentication principal, HttpServletRequest request)
            throws Exception {
        // Passes this instance as apiImpl, so the filters are translated with this DTO's own field
        // mapping.
        return count(body, getCustomRepository(),this, principal, request);
    }

    /**
     * The order is conversion, the existence check (an Assert that throws IllegalArgumentException
     * for an unknown id), beforeDelete, the repository delete and postDelete.
     */
    public void delete(I id, Authentication principal, HttpServletRequest request) throws Exception {
    	D dbId = convertId(id);
        checkForDelete(dbId, principal, request);
        beforeDelete(dbId);
        getRepository().delete(dbId);
        postDelete();
    }

    protected void checkForDelete(D id, Authentication principal, HttpServletRequest request) {
        Assert.isTrue(getRepository().exists(id), NOT_FOUND_OBJECT_WITH_ID + id);
    }

    /**
     * A null converterType selects PLAIN. prepareAfterFind's return value is discarded, so only
     * in-place changes to each DTO reach the caller.
     */
    public List<T> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
    		Authentication principal, HttpServletRequest request) throws Exception {
        List<T> dtoObjects = ApiUtils.find(body, offset, size,
                                           getObjectConverterTypeByName(converterType),
                                           getCustomRepository(),
                                           this, principal, request);
        for (T object : dtoObjects) {
            prepareAfterFind(object);
        }
        return dtoObjects;
    }

    /**
     * Returns the requested field's value keyed by object id; the field name is translated to its
     * entity path, and each key is converted back to the client id type.
     */
    public List<ComplexMapObjectDto> findFieldMap(FilteredRequestDto body, Integer offset, Integer size, String field,
    		Authentication principal, HttpServletRequest request) throws Exception {
    	Multimap<String, AbstractFilter> filter = fromDtoFilterToInternalFilter(body, principal, request);
    	Sort sort = ApiUtils.convertToSort(body, this);
        Map<D, Object> rezDb = getCustomRepository().findFieldMap(filter, null, offset, size, sort, getBaseFieldName(field));
        List<ComplexMapObjectDto> complexMapObject = new ArrayList<>();
        // The result follows the iteration order of the map returned by the repository.
        for (Map.Entry<D, Object> entry : rezDb.entrySet()) {
        	ComplexMapObjectDto mapObject = new ComplexMapObjectDto();
        	mapObject.setKey(convertDbId(entry.getKey()));
        	mapObject.setValue(entry.getValue());
        	complexMapObject.add(mapObject);
        }
        return complexMapObject;
    }

    /**
     * Loads with the PLAIN converter type and no other arguments, then passes every DTO through
     * prepareAfterFind; as in find, only in-place changes take effect.
     */
    public List<T> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        List<T> dtoObjects = toDto(getCustomRepository().findByFiltersWithPagingAndSorting(null,
                                                                                           null,
                                                                                           null,
                                                                                           null,
                                                                                           null,
                                                                                           ObjectConverterType.PLAIN));
        for (T object : dtoObjects) {
            prepareAfterFind(object);
        }
        return dtoObjects;
    }

    /**
     * An unknown id throws ObjectByIdNotFoundException naming the DTO class and id; a found entity
     * is converted and passed through prepareBeforeSending, whose return value is sent.
     */
    public T get(I id, 
            Authentication principal, HttpServletRequest request)
    	    throws Exception {
    	D dbId = convertId(id);
        E item = getRepository().findOne(dbId);
        if (item == null) {
            throw new ObjectByIdNotFoundException(String.format("%s with id: %s not found on server", dto.getSimpleName(), id));
        }
        
        return prepareBeforeSending(toDto(item));
    }

    public boolean isExist(I id) throws Exception {
        return getRepository().exists(convertId(id));
    }

    /**
     * Identity by default; its return value replaces the DTO in get.
     */
    protected T prepareBeforeSending(T dtoObj) {
        return dtoObj;
    }
    
    protected T prepareAfterFind(T dtoObj) {
        return dtoObj;
    }

    /**
     * Jackson converts the raw id to the idDto class and the raw object to the DTO class; a
     * missing id or object throws IllegalArgumentException before anything else runs.
     */
    public void update(UpdateContentDto updateContent, List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        I id = null;
        T body = null;
        if(updateContent.getId() != null) {
            id = objectMapper.convertValue(updateContent.getId(), idDto); 
            if(updateContent.getObject() != null) {
                body = objectMapper.convertValue(updateContent.getObject(), dto);
                // The field list is prepared here and again inside the overload below; a non-empty
                // list that passed the first time comes back unchanged.
                fields = preparationField(fields);
                update(body, id, fields, principal, request);
                return;
            } else {
                throw new IllegalArgumentException("Can't update empty object");
            }
        } else {
            throw new IllegalArgumentException("Can't update object for empty id");
        }
    }
    
    /**
     * The steps run in order: field preparation, id conversion, validation of the listed fields,
     * the existence check, conversion, translation to entity field names, the entity hook, the DTO
     * hooks, the repository update and the post-update hooks.
     */
    public void update(T body, I id, List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
    	fields = preparationField(fields);
    	D dbId = convertId(id);
        validateFields(body, fields);
        checkForUpdate(body, dbId, fields);
        E updateObj = fromDto(body);
        List<String> updateFields = fromDtoFields(fields);
        // The entity hook may remove names from updateFields; if it empties the list, nothing is
        // written, and the DTO hooks and postUpdate do not run.
        prepareBeforeUpdate(updateObj, dbId, updateFields);
        if(CollectionUtils.isEmpty(updateFields)) {
            log.info("After preparation the list of update fields became empty. Don't call update object");
            return;
        }
        prepareBeforeUpdate(body, principal, request);
        prepareBeforeUpdate(body, id, principal, request);
        // Updates a single-id set. A count below 1 is only logged, and the postUpdate hooks still
        // run afterwards.
        int updatedObjectCount = getCustomRepository().update(new HashSet<>(Arrays.asList(dbId)),
                                                              updateObj,
                                                              updateFields);
        if(updatedObjectCount < 1) {
            log.warn("Can't update object with id {}", id);
        } else {
            log.debug("Updated fields {} for object with id {}", fields, id);
        }
        // The first hook receives DTO field names and the second receives the converted entity
        // used for the update.
        postUpdate(id, fields, principal, request);
        postUpdate(updateObj);
    }

    /**
     * Постпроцессинг после обновления
     * @param id
     * @param fields
     * @param principal
     * @param request
     */
    
    protected void postUpdate(I id, List<String> fields, Authentication principal, HttpServletRequest request) {
    }

    protected void postUpdate(E sourceEntry) {
    }

    protected void postUpdate(List<I> ids, List<String> fields) {
    }

    protected void beforeDelete(D id) {
    }


    protected void postDelete() {
    }

    /**
     * A null list becomes a copy of every updatable field and an empty list is rejected; for
     * example, with updatedFields {name, code}, ["name"] passes but ["name", "id"] throws.
     */
    private List<String> preparationField(List<String> fields) {
    	if(fields != null && fields.isEmpty()) {
    		throw new IllegalArgumentException("Can't update object for empty fields list");
        }
        if(fields == null) {
            fields = Lists.newArrayList(updatedFields);
        } else if(!updatedFields.containsAll(fields)) {
            throw new IllegalArgumentException("Not all fields for update contains in available fields " + updatedFields);
        }
        return fields;
    }

    /**
     * Подготовка Entity перед обновлением
     * @param obj
     * @param id 
     * @param updateFields 
     * @throws Exception 
     */
    
    public void prepareBeforeUpdate(E obj, D id, List<String> updateFields) throws Exception {
    }

    /**
     * By default this only asserts that the row exists; subclasses add further checks and can use
     * body and fields for them.
     */
    protected void checkForUpdate(T body, D id, List<String> fields) throws Exception {
    	Assert.isTrue(getRepository().exists(id), NOT_FOUND_OBJECT_WITH_ID + id);
    }
    
    protected abstract void setIdToDTO(T dto, I id);

    
    /**
     * Requires a non-null body, at least one id and at least one field, each field being in
     * multiUpdatedFields; each id must exist, and one repository call then writes the same values
     * to all ids.
     */
    public void multiUpdate(T body, List<I> ids, List<String> fields,
            Authentication principal, HttpServletRequest request) throws Exception {
        Assert.notNull(body, "update object can't be null");
        Assert.notEmpty(ids, "List of ids can't be null or empty");
        Assert.notEmpty(fields, "Can't update object for empty fields list");
        if(!multiUpdatedFields.containsAll(fields)) {
            throw new IllegalArgumentException("Not all fields for multiupdate contains in available fields " + multiUpdatedFields);
        }
        List<D> dbIds = convertId(ids);
        validateFields(body, fields);
        checkForMultiUpdate(body, dbIds, fields);
        E updateObj = fromDto(body);
        List<String> updateFields = fromDtoFields(fields);
        // As in update, the hook may empty updateFields, in which case no write happens and
        // postUpdate is skipped.
        prepareBeforeMultiUpdate(updateObj, updateFields);
        if(CollectionUtils.isEmpty(updateFields)) {
            log.info("After preparation the list of update fields became empty. Don't call update objects");
            return;
        }
        int updatedObjectCount = getCustomRepository().update(new HashSet<>(dbIds),
                                                              updateObj,
                                                              updateFields);
        // The updated count is compared with the id list size; for example, ids [1, 2, 3] with two
        // rows updated logs a warning with counts 2 and 3.
        if(dbIds.size() > updatedObjectCount) {
            log.warn("Not all object is updated. Updated count={}, expected count={}", updatedObjectCount, dbIds.size());
        } else {
            log.debug("Updated {} objects", updatedObjectCount);
        }
        // Unlike single update, this hook receives entity field names, not DTO names.
        postUpdate(ids, updateFields);
    }
    
    /**
     * Подготовка Entity перед множественным обновлением
     * @param obj
     * @param updateFields
     * @throws Exception 
     */
    
    public void prepareBeforeMultiUpdate(E obj, List<String> updateFields) throws Exception {
    }

    /**
     * Checks each id with its own repository call, so the first missing id throws and the rest are
     * not checked.
     */
    protected void checkForMultiUpdate(T body, List<D> ids, List<String> fields) {
        for (D id : ids) {
            Assert.isTrue(getRepository().exists(id), NOT_FOUND_OBJECT_WITH_ID + id);
        }
    }

    protected abstract PagingAndSortingRepository<E, D> getRepository();
    
    public abstract ObjectRepositoryCustom<E, D> getCustomRepository();

    /**
     * Обертка для проверки уникальности.
     * Далее вызываем внутреннии методы для определения правильных путей полей
     * Создаем билдер для уникальности и делегируем все дополнительные заоисимости в конкретной реализации в addAdditionalFiltersForUnique
     */
    public SimpleBooleanDto isUnique(T body, String fieldName, String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        // Translates the DTO field to its entity path and type, builds an equality filter, lets
        // the subclass add filters, and reports true only when no stored object matches.
        log.trace("call check unique for class:{} field:{} value:{}" ,base.getSimpleName(),fieldName,value );

        // Clears the thread user's access-control rules so that the count covers all objects; the
        // cleared rules stay on the thread user after this method returns.
        this.getAllRights();

        //определяем имя поля в базовом классе
        String baseFieldName = getBaseFieldName(fieldName, dto, base);
        //определяем тип поля
        Class<?> baseFiledType = baseImplUtils.getFieldClass(baseFieldName, base);

        log.trace("determined field name:{} type:{} dto name:{}",baseFieldName,baseFiledType,fieldName);

        FilterBuilder builder = new FilterBuilder();
        
        String resolvedFieldName = resolveFieldName(baseFieldName);

        // For Integer or Long fields the value is parsed with Long.valueOf, so "42" is added as
        // 42L twice, and non-numeric text throws NumberFormatException; any other type uses the
        // raw string.
        if(Integer.class.isAssignableFrom(baseFiledType) || Long.class.isAssignableFrom(baseFiledType))
        {
            //long
            builder.add(resolvedFieldName,Long.valueOf(value), Long.valueOf(value));
        }
        else
        {
            //plain
            builder.add(resolvedFieldName, value);
        }
        
        addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        
        int count = getCustomRepository().count(builder.build());
        
        //нам нужно чтобы объекта с этим именем найдено не было.
        return new SimpleBooleanDto().value(count == 0);
    }

    /**
     * Identity by default; subclasses rewrite the entity path used by both isUnique and findUsed.
     */
    protected String resolveFieldName(String baseFieldName) { return baseFieldName; };
    
    /**
     * Дефолтная имплементация чтобы миновать все RBAC
     * для доступа ко всем объектам системы
     */
    protected void getAllRights() 
    {
        // A thread web user must already be set; its rule list is replaced with an empty list and
        // then stored back.
        WebUser currentUser = RestAuth.getThreadWebUser();
        currentUser.setRulesAccessControl(Collections.emptyList());
        RestAuth.setThreadWebUser(currentUser);
    }

    /**
     * Добавление неоходимых фильтров для проверки на уникальность
     * @param builder
     * @param body
     */
    
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, T body, String resolvedFieldName, String valueAsString) {
    }

    /**
     * Lists the objects whose given field equals value, using the same field translation and
     * rights-clearing as isUnique, but with a reference filter for non-scalar fields.
     */
    public List<T> findUsed(String fieldName, String value, 
    		Authentication principal, HttpServletRequest request) throws Exception {
        Assert.notNull(fieldName, "fieldName can't be null");
        Assert.notNull(value, "value can't be null");
        log.trace("call find used for class:{} field:{} value:{}", base.getSimpleName(),fieldName,value);
        
        this.getAllRights();

        //определяем имя поля в базовом классе
        String baseFieldName = getBaseFieldName(fieldName, dto, base);
        //определим тип поля
        Type baseFiledType = baseImplUtils.getFieldType(baseFieldName, base);

        Class<?> baseFiledClass = null;
        
        // A plain class is used as is, and a parameterized type uses its first argument, so a
        // List<Foo> field filters on Foo; any other type falls back to getFieldClass.
        if(baseFiledType instanceof Class<?>)
        {
            //обычный класс
            baseFiledClass = (Class<?>)baseFiledType;
        }
        else if (baseFiledType instanceof ParameterizedType)
        {
            //параметризованный тип, берем первый аргумент
            baseFiledClass = (Class<?>)((ParameterizedType)baseFiledType).getActualTypeArguments()[0];
        }
        else
        {
            baseFiledClass = baseImplUtils.getFieldClass(baseFieldName, base);
        }

        log.trace("determined field name:{} type:{} dto name:{}", baseFieldName, baseFiledClass, fieldName);

        
        FilterBuilder builder = new FilterBuilder();
        
        String resolvedFieldName = resolveFieldName(baseFieldName);
        
        // Integer and Long fields get a parsed long, String fields a plain value, and any other
        // type, such as a link to another entity, gets a reference filter built from the string.
        if(Integer.class.isAssignableFrom(baseFiledClass) || Long.class.isAssignableFrom(baseFiledClass))
        {
            //long
            builder.add(resolvedFieldName, Long.valueOf(value), Long.valueOf(value));
        }
        else
        {
            if(String.class.isAssignableFrom(baseFiledClass))
            {
                //plain string
                builder.add(resolvedFieldName, value);
            }
            else
            {
                //ссылочное поле
                builder.addRef(resolvedFieldName, value);
            }
        }
        
        // Unlike isUnique, the hook receives the original DTO field name rather than the resolved
        // entity path.
        addAdditionalFiltersForUsed(builder, fieldName, value);
        
        // The short results are converted with toDto, and prepareAfterFind is not applied here.
        return toDto(getCustomRepository().findShort(builder.build()));
    }
    
    /**
     * Добавление неоходимых фильтров для проверки на использование
     * @param builder
     * @param fieldName - входное поле для которого поверяем сколько объектов используют значение value на конкретном поле
     * @param value
     */
    
    protected void addAdditionalFiltersForUsed(FilterBuilder builder, String fieldName, String value) { return; }
    
    /**
     * Filters are translated by apiImpl and counted on the given repository, so a caller can count
     * with another implementation's mapping; the result is widened to long.
     */
    public SimpleLongDto count(FilteredRequestDto body,  
    		ObjectRepositoryCustom<?, ?> repository,
            BaseImpl<?, ?, ?, ?> apiImpl, Authentication principal, HttpServletRequest request)
            throws Exception {

        log.trace("body={}" ,body);

        return new SimpleLongDto().value((long)repository.countByFilters(apiImpl.fromDtoFilterToInternalFilter(body, principal, request), null));
    }

    /**
     * Null selects PLAIN; any other string must match an ObjectConverterType constant name
     * exactly, or Enum.valueOf throws IllegalArgumentException.
     */
    protected ObjectConverterType getObjectConverterTypeByName(String converterType) {
        ObjectConverterType objConverterType;
        if(converterType == null) {
            objConverterType = ObjectConverterType.PLAIN;
        } else {
            objConverterType = ObjectConverterType.valueOf(converterType);
        }
        return objConverterType;
    }
    
    public Class<E> getBase() {
        return base;
    }

    public Mapper getMapper() {
        return mapper;
    }

    /**
     * Must be called before postConstruct, which, like every field translation, relies on it.
     */
    public void setBaseImplUtils(BaseImplUtils baseImplUtils) {
        this.baseImplUtils = baseImplUtils;
    }

    /**
     * Must be called before postConstruct, which registers this instance in the registry it holds.
     */
    public void setModelUtils(ModelUtils modelUtils) {
        this.modelUtils = modelUtils;
    }

}
