/*
 * Serves the scale group dictionary over the shared dictionary base, keyed by the group code
 * string taken from the entity and the DTO. Each shop-scoped endpoint forwards to the base with
 * the fixed shop value "All" in place of the caller's shopId, so groups are handled the same
 * whatever shop is requested. Delete first walks every shop id and switches the data source for
 * each, removing the group's scales there, and only then deletes the group through the base.
 * Renaming a group through an update moves the scales that carried the old code onto the new code
 * before the base checks run, and beforeDelete refuses while scales still reference the code.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.dao.TmcScaleGroupRepository;
import su.obvaza.meldevex.dao.domain.TmcScaleGroup;
import su.obvaza.meldevex.rest.util.TransactionUtils;
import su.obvaza.meldevex.rest.v2.api.TmcScaleGroupsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcScaleGroupsMapper;

@Component
@Dictionary
public class TmcScaleGroupsImpl extends DictionaryBaseImpl<TmcScaleGroup, TmcScaleGroupDto, String, String> implements TmcScaleGroupsApi.Interface
{
	/**
	 * Custom query repository handed to the base through getCustomRepository.
	 */
	@Autowired
	private ObjectRepositoryCustom<TmcScaleGroup, String> api;

	/**
	 * Spring Data repository used both as the base's paging repository and for the name lookup by
	 * code.
	 */
	@Autowired
	private TmcScaleGroupRepository crud;

	@Autowired
	private TmcScalesImpl tmcScalesRepository;

	/**
	 * Shop source whose id set drives the per-shop scale removal in delete.
	 */
	@Autowired
	@Qualifier( "shopRepositoryOriginal" )
	private ShopRepository shopRepository;

	/**
	 * Scale store consulted on rename and on delete to find scales that carry a given group code.
	 */
	@Autowired
	@Qualifier( "scaleRepositoryService" )
	private ScaleRepository scaleRepository;

	/**
	 * Runs the scale removal for one group in a transaction, once per shop data source.
	 */
	@Autowired
	private TransactionUtils transactionalUtils;

	@Override
	@PostConstruct
	public void postConstruct()
	{
		super.postConstruct();
	}

	@Override
	protected String getId( TmcScaleGroup obj )
	{
		// The group code is the key, so the same string identifies the entity, the DTO and the
		// REST id.
		return obj.getTmcScaleGroupCode();
	}

	//реализация шаблонного метода
	@Override
	public String getIdForDTO( TmcScaleGroupDto dtoObj )
	{
		return dtoObj.getTmcScaleGroupCode();
	}

	@Override
	protected void setIdToDTO( TmcScaleGroupDto dtoObj, String id )
	{
		dtoObj.setTmcScaleGroupCode( id );
	}

	@Override
	protected PagingAndSortingRepository<TmcScaleGroup, String> getRepository()
	{
		// The raw cast lets the group repository be returned under the base's paging type.
		return (PagingAndSortingRepository) crud;
	}


	@Override
	public void delete( String id, Authentication principal, HttpServletRequest request ) throws Exception
	{
		super.delete( id, principal, request );
	}

	@Override
	public void multiUpdate( TmcScaleGroupDto body, List<String> ids, List<String> fields, Authentication principal, HttpServletRequest request ) throws Exception
	{
		super.multiUpdate( body, ids, fields, principal, request );
	}

	@Override
	public ObjectRepositoryCustom<TmcScaleGroup, String> getCustomRepository()
	{
		return api;
	}

	@Override
	public SimpleStringDto getNameById( String id, Authentication principal, HttpServletRequest request ) throws Exception
	{
		SimpleStringDto result = new SimpleStringDto();

		// The response value is whatever the repository's lookup by code returns for this id.
		result.setValue( crud.findByTmcScaleGroupCode( id ) );

		return result;
	}

	@Override
	public TmcScaleGroupDto get( String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request ) throws Exception
	{
		// The caller's shopId is dropped and the base receives "All"; count, find, add, update and
		// isUnique below do the same.
		return super.get( id, "All", clusterId, principal, request );
	}

	@Override
	public SimpleLongDto count( FilteredRequestDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request ) throws Exception
	{
		return super.count( body, "All", clusterId, principal, request );
	}

	@Override
	public List<TmcScaleGroupDto> find( FilteredRequestDto body, String shopId, String clusterId, Integer offset, Integer size, String converterType, Authentication principal, HttpServletRequest request ) throws Exception
	{
		return super.find( body, "All", clusterId, offset, size, converterType, principal, request );
	}

	@Override
	public SimpleStringDto add( TmcScaleGroupDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request ) throws Exception
	{
		return super.add( body, "All", clusterId, principal, request );
	}

	@Override
	public void delete( String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request ) throws Exception
	{
		// remove the group's scales in every shop's data source first
		Set<String> shopIds = shopRepository.findIds( null );
		// Holds the lookup that setDataSourse returns, so the finally block can restore it after
		// each shop.
		String currentLookup;
		for ( String shopIdentifier : shopIds )
		{
			// Each pass points the data source at one shop of the given cluster; with shops S1 and
			// S2 the group's scales are removed twice, once in each store.
			currentLookup = setDataSourse( shopIdentifier, clusterId );
			try
			{
				transactionalUtils.transactionalDeleteScales( id );
			}
			finally
			{
				// Restoring in finally keeps a failed removal in one shop from leaving later calls
				// on that shop's data source; the exception still ends the loop and the group is
				// not deleted.
				resetDataSource( currentLookup );
			}
		}

		// Only after every shop has been processed is the group itself deleted through the base,
		// again with shop "All".
		super.delete( id, "All", clusterId, principal, request );
	}

	@Override
	public void update( UpdateContentDto body, String shopId, String clusterId, List<String> fields, Authentication principal, HttpServletRequest request ) throws Exception
	{
		super.update( body, "All", clusterId, fields, principal, request );
	}

	@Override
	protected void checkForUpdate( TmcScaleGroupDto body, String id, List<String> fields ) throws Exception
	{
		// A code in the body that differs from id means the group is being renamed; id must be
		// non-null here because equals is called on it.
		if ( !id.equals( body.getTmcScaleGroupCode() ) )
		{
			List<Scale> scales = scaleRepository.findByTmcscalegroupcode( id );
			// Collects the codes of the scales still pointing at the old group code.
			List<String> scalesIds = scales.stream().map( item -> item.getCode() ).collect( Collectors.toList() );

			if ( CollectionUtils.isNotEmpty( scalesIds ) )
			{
				// Template Scale carrying only the new group code; the field list below limits the
				// update to tmcscalegroupcode, so no other scale column changes. Example: renaming
				// G1 to G2 with scales A and B sets both A and B to G2.
				Scale scale = new Scale();
				scale.setTmcscalegroupcode( body.getTmcScaleGroupCode() );

				scaleRepository.update( new HashSet<>( scalesIds ), scale, Arrays.asList( "tmcscalegroupcode" ) );
			}
		}

		// Base validation runs only after the scales have been moved to the new code.
		super.checkForUpdate( body, id, fields );
	}

	@Override
	protected void beforeDelete( String id )
	{
		List<Scale> usedScales = scaleRepository.findByTmcscalegroupcode( id );

		// Any scale still carrying this group code blocks the delete; the message lists their
		// codes joined by a comma and a space, for example "A, B".
		if ( CollectionUtils.isNotEmpty( usedScales ) )
		{
			String scaleIds = usedScales.stream()
										.map( item -> item.getCode() )
										.collect( Collectors.joining( ", " ) );
			throw new IllegalArgumentException( "Can`t delete. Scale group is used by cashes with ids: " + scaleIds );
		}
	}

	@Override
	public SimpleBooleanDto isUnique( TmcScaleGroupDto body, String field, String shopId, String clusterId, String value, Authentication principal, HttpServletRequest request ) throws Exception
	{
		return super.isUnique( body, field, "All", clusterId, value, principal, request );
	}

	@Override
	protected DtoMapper<TmcScaleGroup, TmcScaleGroupDto> getMapStructMapper()
	{
		return TmcScaleGroupsMapper.INSTANCE;
	}
}
