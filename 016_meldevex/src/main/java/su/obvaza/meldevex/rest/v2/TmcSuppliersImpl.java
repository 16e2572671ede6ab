/*
 * Serves the supplier dictionary over the shared dictionary base, keyed by the composite
 * TmcSupplierPK that clients see as a SimpleMapDto. The converter built in postConstruct maps ids
 * in both directions, singly and in lists, and the same hook registers a custom converter for the
 * tmcName filter field. No endpoint is overridden here, so find, add, update and delete run in the
 * base through the repository, custom repository and mapper this class supplies.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TmcSupplierRepository;
import su.obvaza.meldevex.dao.domain.TmcSupplier;
import su.obvaza.meldevex.dao.domain.TmcSupplierPK;
import su.obvaza.meldevex.rest.v2.api.TmcSuppliersApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSupplierDto;
import su.obvaza.meldevex.rest.v2.converter.TmcSupplierPKConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.TmcNameFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.TmcSuppliersMapper;

@Component
@Dictionary
public class TmcSuppliersImpl extends DictionaryBaseImpl<TmcSupplier, TmcSupplierDto, TmcSupplierPK, SimpleMapDto> implements TmcSuppliersApi.Interface
{
	@Autowired
	private ObjectRepositoryCustom<TmcSupplier, TmcSupplierPK> customRepository;

	@Autowired
	private TmcSupplierRepository repository;

	/**
	 * Created in postConstruct rather than injected; the convert methods fail until that hook has
	 * run.
	 */
	private TmcSupplierPKConverter converter;

	@Autowired
	private TmcNameFilterConverter tmcNameFilterConverter;

	@Override
	@PostConstruct
	public void postConstruct()
	{
		super.postConstruct();
		converter = new TmcSupplierPKConverter();
		// Registers the injected converter under the filter field name tmcName, after the base
		// setup has run.
		addCustomFilterConverter( "tmcName", tmcNameFilterConverter );
	}

	@Override
	protected TmcSupplierPK getId( TmcSupplier obj )
	{
		return obj.getPk();
	}

	//реализация шаблонного метода
	@Override
	public SimpleMapDto getIdForDTO( TmcSupplierDto dtoObj )
	{
		return dtoObj.getPk();
	}

	@Override
	protected void setIdToDTO( TmcSupplierDto dtoObj, SimpleMapDto id )
	{
		dtoObj.setPk( id );
	}

	@Override
	protected PagingAndSortingRepository<TmcSupplier, TmcSupplierPK> getRepository()
	{
		// The raw cast lets the supplier repository be returned under the base's paging type.
		return (PagingAndSortingRepository) repository;
	}


	@Override
	public ObjectRepositoryCustom<TmcSupplier, TmcSupplierPK> getCustomRepository()
	{
		return customRepository;
	}

	@Override
	public TmcSupplierPK convertId( SimpleMapDto id )
	{
		return converter.convertTo( id );
	}

	@Override
	public SimpleMapDto convertDbId( TmcSupplierPK id )
	{
		return converter.convertFrom( id );
	}

	@Override
	public List<SimpleMapDto> convertDbId( List<TmcSupplierPK> ids )
	{
		// Converts keys one by one in list order; an empty list gives an empty result.
		List<SimpleMapDto> result = new ArrayList<>();
		for ( TmcSupplierPK keyPk : ids )
		{
			result.add( converter.convertFrom( keyPk ) );
		}

		return result;
	}

	@Override
	public List<TmcSupplierPK> convertId( List<SimpleMapDto> ids )
	{
		// Reverse of the list convertDbId: each client map becomes a TmcSupplierPK, in the same
		// order.
		List<TmcSupplierPK> result = new ArrayList<>();
		for ( SimpleMapDto value : ids )
		{
			result.add( converter.convertTo( value ) );
		}

		return result;
	}

	@Override
	protected DtoMapper<TmcSupplier, TmcSupplierDto> getMapStructMapper()
	{
		return TmcSuppliersMapper.INSTANCE;
	}
}
