package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.LocalPropertiesApi;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;
import su.obvaza.meldevex.rest.v2.mapper.LocalPropertiesMapper;

/**
 * Реализация локального контроллера Свойств
 */
@Component
public class LocalPropertiesImpl extends LocalBaseImpl<LocalProperty, PropertyDto, String, String> implements LocalPropertiesApi.Interface
{
	/**
	 * Репозиторий для работы с Свойствами, реализующий {@link LocalPropertyRepository}
	 * @see LocalPropertyRepository
	 */
	@Autowired
	@Qualifier("localPropertyRepositoryService")
	private LocalPropertyRepository repository;

	/**
	 * Переоприделение стандартного toDto для проставления признака local
	 *
	 * @see BaseImpl#toDto
	 */
	@Override
	public PropertyDto toDto(LocalProperty obj)
	{
		PropertyDto dto = super.toDto(obj);
		// Every DTO mapped by this controller is flagged local, whatever the mapper produced.
		dto.setLocal(true);
		return dto;
	}

	@Override
	protected String getId(LocalProperty obj)
	{
		return obj.getId();
	}

	/**
	 * Переопределение для DTO для соответствия id в доменной сущности и дто
	 * @see BaseImpl#getIdForDTO(Serializable)
	 */
	@Override
	public String getIdForDTO(PropertyDto dtoObj)
	{
		return dtoObj.getId();
	}


	/**
	 * Переопределение для DTO для соответствия id в доменной сущности и дто
	 * @see BaseImpl#setIdToDTO(Serializable, Serializable)
	 */
	@Override
	protected void setIdToDTO(PropertyDto dtoObj, String id)
	{
		dtoObj.setId(id);
	}

	/**
	 * Переопределение для привода к репозиторию, реализующий {@link LocalPropertyRepository}
	 *
	 * @return типизированная  {@link LocalPropertyRepository} для совместимости с {@link BaseImpl}
	 * @see LocalPropertyRepository
	 * @see BaseImpl#getRepository()
	 */
	@Override
	protected PagingAndSortingRepository<LocalProperty, String> getRepository()
	{
		// The raw cast always compiles. The bean named localPropertyRepositoryService must also
		// implement PagingAndSortingRepository, or this throws ClassCastException when called.
		return (PagingAndSortingRepository) repository;
	}

	/**
	 * Для поддержки filter в поиске
	 * @see BaseImpl#getCustomRepository() ()
	 */
	@Override
	public ObjectRepositoryCustom<LocalProperty, String> getCustomRepository()
	{
		// The same bean must also implement ObjectRepositoryCustom, otherwise filtered search
		// fails with ClassCastException.
		return (ObjectRepositoryCustom) repository;
	}

	/**
	 * @see BaseImpl#getMapStructMapper() ()
	 */
	@Override
	protected DtoMapper<LocalProperty, PropertyDto> getMapStructMapper()
	{
		// One shared mapper instance serves all calls.
		return LocalPropertiesMapper.INSTANCE;
	}

}
