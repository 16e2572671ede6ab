package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Locality;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.RegionRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.v2.api.LocalitiesApi;
import su.obvaza.meldevex.rest.v2.api.models.LocalityDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.converter.filter.LocalityUsedFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.LocalitiesMapper;

/**
 * Реализация локального контроллера Локаций
 */
@Component
public class LocalitiesImpl extends LocalBaseImpl<Locality, LocalityDto, String, String> implements LocalitiesApi.Interface
{
	private static final Logger log = LoggerFactory.getLogger(LocalitiesImpl.class);

	/**
	 * Репозиторий для работы с Локациями, реализующий {@link LocalityRepository}
	 * @see LocalityRepository
	 */
	@Autowired
	private LocalityRepository repository;

	/**
	 * Репозиторий для работы с Регионами, реализующий {@link RegionRepository}
	 * @see RegionRepository
	 */
	@Autowired
	private RegionRepository regionRepository;

	/**
	 * Репозиторий для работы с Магазинами, реализующий {@link ShopRepository}
	 * @see ShopRepository
	 */
	@Autowired
	@Qualifier("shopRepositoryService")
	private ShopRepository shopRepository;

	/**
	 * Конвертер для фильтра
	 */
	@Autowired
	private LocalityUsedFilterConverter localityUsedFilterConverter;

	/**
	 * Переоридения post construct из филлтр конвертера для фильтрации по признаку used
	 *
	 * @see BaseImpl#postConstruct()
	 */
	@Override
	@PostConstruct
	public void postConstruct()
	{
		// The converter is registered under "used" before super.postConstruct(), so it is already
		// present when the base initialisation runs.
		addCustomFilterConverter("used", localityUsedFilterConverter);
		super.postConstruct();
	}

	/**
	 * Переоридения поиска всех, для отображения использованых в магазине Локациях
	 *
	 * @see BaseImpl#findAll(Authentication, HttpServletRequest)
	 */
	@Override
	public List<LocalityDto> findAll(Authentication principal, HttpServletRequest request) throws Exception
	{
		// This always returns only the localities from findUsedLocalities(null). Principal and
		// request are ignored, so request filters and paging do not apply. The result is copied
		// into a new ArrayList before mapping.
		return toDto(new ArrayList<>(repository.findUsedLocalities(null)));
	}

	/**
	 * возвращает id доменной сущности
	 *
	 * @see BaseImpl#getId(Serializable)
	 */
	@Override
	protected String getId(Locality obj)
	{
		return obj.getId();
	}

	/**
	 * Переопределение для DTO для соответствия id в доменной сущности и дто
	 * @see BaseImpl#getIdForDTO(Serializable)
	 */
	@Override
	public String getIdForDTO(LocalityDto dtoObj)
	{
		return dtoObj.getId();
	}

	/**
	 * Переопределение для DTO для соответствия id в доменной сущности и дто
	 * @see BaseImpl#setIdToDTO(Serializable, Serializable)
	 */
	@Override
	protected void setIdToDTO(LocalityDto dtoObj, String id)
	{
		dtoObj.setId(id);
	}

	/**
	 * Переопределение для привода к репозиторию, реализующий {@link LocalityRepository}
	 *
	 * @return типизированная {@link LocalityRepository} для совместимости с {@link BaseImpl}
	 * @see LocalityRepository
	 * @see BaseImpl#getRepository()
	 */
	@Override
	protected PagingAndSortingRepository<Locality, String> getRepository()
	{
		return (PagingAndSortingRepository) repository;
	}


	/**
	 * @see BaseImpl#getCustomRepository()
	 */
	@Override
	public ObjectRepositoryCustom<Locality, String> getCustomRepository()
	{
		return (ObjectRepositoryCustom) repository;
	}

	/**
	 * Переопределение для генерации ID для новых Локаций
	 *
	 * @see BaseImpl#add(Serializable, Authentication, HttpServletRequest)
	 */
	@Override
	public SimpleStringDto add(LocalityDto body, Authentication principal, HttpServletRequest request) throws Exception
	{
		// StringUtils.isEmpty covers both null and "". A whitespace-only id is not empty and is
		// kept as given. Any supplied id is kept.
		if (StringUtils.isEmpty(body.getId()))
		{
			// This mutates the caller's body, so super.add and its checks see the generated id.
			body.setId(UUID.randomUUID().toString());
		}
		return super.add(body, principal, request);
	}

	@Override
	protected void checkForAdd(LocalityDto body) throws Exception
	{
		// The base checks run first. The region check only runs if they pass.
		super.checkForAdd(body);
		checkLocality(body);
	}

	/**
	 * Проверка при обновлении
	 *
	 * @see BaseImpl#checkForUpdate(Serializable, String, List)
	 */
	@Override
	protected void checkForUpdate(LocalityDto body, String id, List<String> fields) throws Exception
	{
		super.checkForUpdate(body, id, fields);
		// Если список полей не задан или в нем есть regionId
		if (fields == null || fields.contains("regionId"))
		{
			// A partial update that leaves out regionId skips the region check. A null field list
			// (a full update) always runs it.
			checkLocality(body);
		}
	}

	@Override
	protected void checkForDelete(String id, Authentication principal, HttpServletRequest request)
	{
		super.checkForDelete(id, principal, request);

		// This collects the titles of shops whose locality reference equals this id.
		List<String> nameOfShops = shopRepository.getValues(new FilterBuilder()
				.addRef("locality", id)
				.build(), "title", false, true);

		// Deletion is refused while any shop uses the locality. The message lists those shop
		// titles, joined by ", ".
		if(!nameOfShops.isEmpty())
		{
			throw new IllegalArgumentException("Удаление населенного пункта только в том случае, если ни один магазин ее не использует (Магазины: " + StringUtils.join(nameOfShops, ", ") +")");
		}
	}

	/**
	 * Проверяет, что id Региона задан и такой Регион существует
	 */
	private void checkLocality(LocalityDto body)
	{
		// Assert.notNull throws IllegalArgumentException, so a missing region and an unknown
		// region surface as the same exception type.
		Assert.notNull(body.getRegionId(), "regionId can't be null");
		// regionId is known to be non-null here, so exists() always receives an id.
		if (!regionRepository.exists(body.getRegionId()))
		{
			throw new IllegalArgumentException("not found region with Id = " + body.getRegionId());
		}
	}

	@Override
	protected DtoMapper<Locality, LocalityDto> getMapStructMapper()
	{
		return LocalitiesMapper.INSTANCE;
	}
}
