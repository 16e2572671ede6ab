/*
 * Serves the scale item dictionary over the shared dictionary base, keyed by the composite
 * TmcScalePK that clients see as a SimpleMapDto and that the converter maps in both directions. An
 * item may own an image kept apart by TmcScaleImageService under a key of plu and group code. find
 * attaches images to the base results, add stores a supplied image before the base add, update
 * stores or removes it, and beforeDelete and prepareBeforeUpdate remove images whose key would
 * otherwise be left behind. postConstruct must run before any id conversion because it creates the
 * converter.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TmcScaleRepository;
import su.obvaza.meldevex.dao.domain.TmcScale;
import su.obvaza.meldevex.dao.domain.TmcScaleImage;
import su.obvaza.meldevex.dao.domain.TmcScaleImagePK;
import su.obvaza.meldevex.dao.domain.TmcScalePK;
import su.obvaza.meldevex.rest.v2.api.TmcScalesApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleDto;
import su.obvaza.meldevex.rest.v2.converter.TmcScalePKConverter;
import su.obvaza.meldevex.rest.v2.mapper.TmcScalesMapper;
import su.obvaza.meldevex.scale.service.TmcScaleImageService;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@Component
@Dictionary
public class TmcScalesImpl extends DictionaryBaseImpl<TmcScale, TmcScaleDto, TmcScalePK, SimpleMapDto> implements TmcScalesApi.Interface
{
	@Autowired
	private ObjectRepositoryCustom<TmcScale, TmcScalePK> customRepository;

	@Autowired
	private TmcScaleRepository repository;

	/**
	 * Not injected; created in postConstruct, so it stays null until that hook has run.
	 */
	private TmcScalePKConverter converter;

	@Autowired
	private TmcScaleImageService tmcScaleImageService;

	@Override
	@PostConstruct
	public void postConstruct()
	{
		super.postConstruct();
		// Built after the base setup; all four convert methods depend on it.
		converter = new TmcScalePKConverter();
	}

	@Override
	protected TmcScalePK getId( TmcScale obj )
	{
		return obj.getPk();
	}

	//реализация шаблонного метода
	@Override
	public SimpleMapDto getIdForDTO( TmcScaleDto dtoObj )
	{
		return dtoObj.getPk();
	}

	@Override
	protected void setIdToDTO( TmcScaleDto dtoObj, SimpleMapDto id )
	{
		dtoObj.setPk( id );
	}

	@Override
	protected PagingAndSortingRepository<TmcScale, TmcScalePK> getRepository()
	{
		return (PagingAndSortingRepository) repository;
	}


	@Override
	public ObjectRepositoryCustom<TmcScale, TmcScalePK> getCustomRepository()
	{
		return customRepository;
	}

	@Override
	public TmcScalePK convertId( SimpleMapDto id )
	{
		return converter.convertTo( id );
	}

	@Override
	public SimpleMapDto convertDbId( TmcScalePK id )
	{
		return converter.convertFrom( id );
	}

	@Override
	public List<SimpleMapDto> convertDbId( List<TmcScalePK> ids )
	{
		// Converts element by element in list order; an empty input gives an empty list.
		List<SimpleMapDto> result = new ArrayList<>();
		for ( TmcScalePK keyPk : ids )
		{
			result.add( converter.convertFrom( keyPk ) );
		}

		return result;
	}

	@Override
	public List<TmcScalePK> convertId( List<SimpleMapDto> ids )
	{
		List<TmcScalePK> result = new ArrayList<>();
		for ( SimpleMapDto value : ids )
		{
			result.add( converter.convertTo( value ) );
		}

		return result;
	}

	@Override
	public List<TmcScaleDto> find( FilteredRequestDto body, String shopId, String clusterId, Integer offset,
									   Integer size, String converterType, Authentication principal, HttpServletRequest request )
			throws Exception
	{
		// The base result is enriched in place and the same DTO objects are returned.
		List<TmcScaleDto> tmcScales = super.find( body, shopId, clusterId, offset, size, converterType, principal, request );

		tmcScales.stream().forEach( tmcScale ->
		{
			try
			{
				// Each row gets its own image lookup in the shop's data source, so N rows mean N
				// lookups and N data source switches.
				TmcScaleImage image = getTmcImageById( tmcScale, shopId, clusterId );
				// Rows with no stored image keep whatever image fields the mapper produced.
				if ( image != null )
				{
					tmcScale.setTmcScaleImage( image.getImage() );
					tmcScale.setTmcScaleImageExtension( image.getExtension() );
				}
			}
			catch ( WrongAccountingClusterException e )
			{
				// When the shop and cluster do not match, the row is still returned, only without
				// an image.
				tmcScale.setTmcScaleImage( null );
			}
		} );

		return tmcScales;
	}


	private TmcScaleImage getTmcImageById( TmcScaleDto tmcScale, String shopId, String clusterId ) throws WrongAccountingClusterException
	{
		// The lookup returned here is restored in finally, so the image read never leaves the data
		// source switched, even when it throws.
		String currentLookup = setDataSourse( shopId, clusterId );
		try
		{
			TmcScaleImage image = tmcScaleImageService.getImageById( new TmcScaleImagePK( tmcScale.getPlu(),
																								  tmcScale.getTmcScaleGroupCode() ) );
			return image;
		}
		finally
		{
			resetDataSource( currentLookup );
		}
	}

	@Override
	public SimpleStringDto add( TmcScaleDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request )
			throws Exception
	{
		// The image is written into the shop's data source before the scale row is added through
		// the base; without an image only the base add runs.
		if ( body.getTmcScaleImage() != null )
		{
			TmcScaleImage tmcScaleImage = new TmcScaleImage();
			tmcScaleImage.setPk( new TmcScaleImagePK( body.getPlu(), body.getTmcScaleGroupCode() ) );
			tmcScaleImage.setImage( body.getTmcScaleImage() );
			tmcScaleImage.setExtension( body.getTmcScaleImageExtension() );

			String currentLookup = setDataSourse( shopId, clusterId );
			try
			{
				tmcScaleImageService.addFromTmcScale( tmcScaleImage );
			}
			finally
			{
				resetDataSource( currentLookup );
			}
		}

		return super.add( body, shopId, clusterId, principal, request );
	}

	@Override
	public void update( TmcScaleDto body, SimpleMapDto id, List<String> fields, Authentication principal, HttpServletRequest request )
			throws Exception
	{
		// The image key comes from the body's plu and group code, not from the id argument.
		TmcScaleImagePK pk = new TmcScaleImagePK( body.getPlu(), body.getTmcScaleGroupCode() );

		if ( body.getTmcScaleImage() != null )
		{
			TmcScaleImage tmcScaleImage = new TmcScaleImage();
			tmcScaleImage.setPk( pk );
			tmcScaleImage.setImage( body.getTmcScaleImage() );
			tmcScaleImage.setExtension( body.getTmcScaleImageExtension() );

			tmcScaleImageService.addFromTmcScale( tmcScaleImage );
		}
		else
		{
			// Sending no image clears it: an update with a null image deletes any image stored
			// under the key.
			tmcScaleImageService.deleteIfExists( pk );
		}

		super.update( body, id, fields, principal, request );
	}

	@Override
	protected void beforeDelete( TmcScalePK id )
	{
		// Reads the stored row to build the image key from its plu and group code; if no row is
		// found, no image is touched and the base hook still runs.
		TmcScale tmcScale = repository.findOne( id );

		if ( tmcScale != null )
		{
			TmcScaleImagePK pk = new TmcScaleImagePK( tmcScale.getPlu(), tmcScale.getTmcScaleGroupCode() );
			tmcScaleImageService.deleteIfExists( pk );
		}

		super.beforeDelete( id );
	}

	@Override
	public void prepareBeforeUpdate( TmcScale obj, TmcScalePK id, List<String> updateFields ) throws Exception
	{
		TmcScale tmcScale = repository.findOne( id );

		// A changed plu changes the image key, so the image under the old key is removed; for
		// example plu 100 becoming 200 in group G drops the image stored at (100, G).
		if ( tmcScale != null && !tmcScale.getPlu().equals( obj.getPlu() ) )
		{
			tmcScaleImageService.deleteIfExists( new TmcScaleImagePK( tmcScale.getPlu(), tmcScale.getTmcScaleGroupCode() ) );
		}

		// The base preparation runs whether or not an image was removed.
		super.prepareBeforeUpdate( obj, id, updateFields );
	}

	@Override
	protected DtoMapper<TmcScale, TmcScaleDto> getMapStructMapper()
	{
		return TmcScalesMapper.INSTANCE;
	}
}
