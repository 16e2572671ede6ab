/*
 * Implements ScalesMapper by copying each Scale field to or from ScaleDto, renaming where the two
 * sides differ, and delegating tags and categories element by element to the TagsMapper and
 * CategoriesMapper instances. convert2Domain fills a Scale builder and always attaches a new
 * CashCommon built from exchangeOn and seasonOn; convert2Dto reads those two flags back out of
 * cashCommon. Enum fields go either through the interface's name-based barcode converters or
 * through local switches that throw IllegalArgumentException on a constant with no counterpart. A
 * null scale, list or enum maps to null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleCasProtocolTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;
import su.obvaza.netscales.cas.ProtocolType;

public class ScalesMapperImpl implements ScalesMapper {

    /**
     * The shared INSTANCE of each used mapper, taken once per ScalesMapperImpl; every tag and
     * category element is converted through these.
     */
    private final TagsMapper tagsMapper = TagsMapper.INSTANCE;
    private final CategoriesMapper categoriesMapper = CategoriesMapper.INSTANCE;

    @Override
    public Scale convert2Domain(ScaleDto object) {
        if ( object == null ) {
            return null;
        }

        // Fields are collected on the builder, and the Scale is created only by build() at the
        // end.
        Scale.ScaleBuilder scale = Scale.builder();

        // Always non-null here, since scaleDtoToCashCommon returns null only for a null DTO, which
        // was rejected above.
        scale.cashCommon( scaleDtoToCashCommon( object ) );
        // The DTO's id becomes the domain code and the DTO's code becomes displayCode; convert2Dto
        // swaps them back.
        scale.code( object.getId() );
        scale.displayCode( object.getCode() );
        scale.parent( parentIdToParent( object.getParentId() ) );
        scale.title( object.getName() );
        // Name-based lookups from ScalesMapper; an unknown name fails with
        // IllegalArgumentException rather than mapping to null.
        scale.weightBarcodeType( barcodeFormatTypeToDomain( object.getWeightBarcodeType() ) );
        scale.pieceBarcodeType( barcodeFormatTypeToDomain( object.getPieceBarcodeType() ) );
        scale.ip( object.getIp() );
        scale.clusterId( object.getClusterId() );
        scale.meldevexId( object.getMeldevexId() );
        scale.tags( tagDtoListToTagList( object.getTags() ) );
        scale.type( scaleTypeDtoToScaleType( object.getType() ) );
        scale.tmcscalegroupcode( object.getTmcscalegroupcode() );
        scale.port( object.getPort() );
        scale.labelNumber( object.getLabelNumber() );
        scale.password( object.getPassword() );
        scale.globalTmcScaleGroup( object.getGlobalTmcScaleGroup() );
        scale.state( treeObjectStateDtoToTreeObjectState( object.getState() ) );
        scale.deptCode( object.getDeptCode() );
        scale.loadFormatsOnFullUnload( object.getLoadFormatsOnFullUnload() );
        scale.weightBarcodeFormat( object.getWeightBarcodeFormat() );
        scale.pieceBarcodeFormat( object.getPieceBarcodeFormat() );
        // Only DEFAULT and DYNAMIC_MEMORY are accepted here; see
        // scaleCasProtocolTypeDtoToProtocolType.
        scale.scaleCasProtocolType( scaleCasProtocolTypeDtoToProtocolType( object.getScaleCasProtocolType() ) );
        scale.categories( categoryDtoListToCategoryList( object.getCategories() ) );

        return scale.build();
    }

    @Override
    public ScaleDto convert2Dto(Scale object) {
        if ( object == null ) {
            return null;
        }

        ScaleDto scaleDto = new ScaleDto();

        // Null only when the scale has no cashCommon; in that case seasonOn is left unset on the
        // DTO instead of being derived.
        Boolean putDictInQueueMode = objectCashCommonPutDictInQueueMode( object );
        if ( putDictInQueueMode != null ) {
            // Inverted back, so putDictInQueueMode true gives seasonOn false. A DTO that went in
            // with seasonOn null therefore comes back with seasonOn false, because null became
            // true on the way in.
            scaleDto.setSeasonOn( putDictInQueueModeToSeasonOn( putDictInQueueMode ) );
        }
        // Only the parent's code is carried to the DTO; the rest of the parent object is dropped.
        scaleDto.setParentId( parentToParentId( object.getParent() ) );
        scaleDto.setWeightBarcodeType( barcodeFormatTypeToDto( object.getWeightBarcodeType() ) );
        scaleDto.setPieceBarcodeType( barcodeFormatTypeToDto( object.getPieceBarcodeType() ) );
        scaleDto.setId( object.getCode() );
        scaleDto.setCode( object.getDisplayCode() );
        scaleDto.setName( object.getTitle() );
        // Null when cashCommon is absent; otherwise the boxed scheduleActive value.
        scaleDto.setExchangeOn( objectCashCommonScheduleActive( object ) );
        scaleDto.setClusterId( object.getClusterId() );
        scaleDto.setMeldevexId( object.getMeldevexId() );
        scaleDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        scaleDto.setTags( tagListToTagDtoList( object.getTags() ) );
        scaleDto.setCategories( categoryListToCategoryDtoList( object.getCategories() ) );
        scaleDto.setPassword( object.getPassword() );
        scaleDto.setIp( object.getIp() );
        scaleDto.setPort( object.getPort() );
        scaleDto.setLabelNumber( object.getLabelNumber() );
        scaleDto.setTmcscalegroupcode( object.getTmcscalegroupcode() );
        scaleDto.setGlobalTmcScaleGroup( object.getGlobalTmcScaleGroup() );
        scaleDto.setType( scaleTypeToScaleTypeDto( object.getType() ) );
        scaleDto.setDeptCode( object.getDeptCode() );
        scaleDto.setLoadFormatsOnFullUnload( object.getLoadFormatsOnFullUnload() );
        scaleDto.setWeightBarcodeFormat( object.getWeightBarcodeFormat() );
        scaleDto.setPieceBarcodeFormat( object.getPieceBarcodeFormat() );
        scaleDto.setScaleCasProtocolType( protocolTypeToScaleCasProtocolTypeDto( object.getScaleCasProtocolType() ) );

        return scaleDto;
    }

    /**
     * Builds the nested CashCommon from two top-level DTO flags. scheduleActive is written only
     * when exchangeOn is non-null, so a null exchangeOn keeps whatever value the new CashCommon
     * already holds. putDictInQueueMode is always written as the inverse of seasonOn, with a null
     * seasonOn giving true.
     */
    protected CashCommon scaleDtoToCashCommon(ScaleDto scaleDto) {
        if ( scaleDto == null ) {
            return null;
        }

        CashCommon cashCommon = new CashCommon();

        if ( scaleDto.getExchangeOn() != null ) {
            cashCommon.setScheduleActive( scaleDto.getExchangeOn() );
        }
        cashCommon.setPutDictInQueueMode( seasonOnToPutDictInQueueMode( scaleDto.getSeasonOn() ) );

        return cashCommon;
    }

    /**
     * Keeps the element order and size of the input list, converting each element with
     * tagsMapper.convert2Domain.
     */
    protected List<Tag> tagDtoListToTagList(List<TagDto> list) {
        if ( list == null ) {
            return null;
        }

        List<Tag> list1 = new ArrayList<Tag>( list.size() );
        for ( TagDto tagDto : list ) {
            list1.add( tagsMapper.convert2Domain( tagDto ) );
        }

        return list1;
    }

    /**
     * Maps each ScaleTypeDto constant to the ScaleType constant of the same name. The default
     * branch throws IllegalArgumentException for any DTO constant not listed, such as one present
     * in ScaleTypeDto without a case here.
     */
    protected ScaleType scaleTypeDtoToScaleType(ScaleTypeDto scaleTypeDto) {
        if ( scaleTypeDto == null ) {
            return null;
        }

        ScaleType scaleType;

        switch ( scaleTypeDto ) {
            case MOCK: scaleType = ScaleType.MOCK;
            break;
            case CAS: scaleType = ScaleType.CAS;
            break;
            case DIGI: scaleType = ScaleType.DIGI;
            break;
            case SHTRIH: scaleType = ScaleType.SHTRIH;
            break;
            case SHTRIH_16: scaleType = ScaleType.SHTRIH_16;
            break;
            case MERTECH: scaleType = ScaleType.MERTECH;
            break;
            case MERTECH_M_ER: scaleType = ScaleType.MERTECH_M_ER;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + scaleTypeDto );
        }

        return scaleType;
    }

    /**
     * Same-name mapping for the four tree states NEW, PREPARE, CREATION_ERROR and READY; any other
     * constant throws IllegalArgumentException.
     */
    protected TreeObjectState treeObjectStateDtoToTreeObjectState(TreeObjectStateDto treeObjectStateDto) {
        if ( treeObjectStateDto == null ) {
            return null;
        }

        TreeObjectState treeObjectState;

        switch ( treeObjectStateDto ) {
            case NEW: treeObjectState = TreeObjectState.NEW;
            break;
            case PREPARE: treeObjectState = TreeObjectState.PREPARE;
            break;
            case CREATION_ERROR: treeObjectState = TreeObjectState.CREATION_ERROR;
            break;
            case READY: treeObjectState = TreeObjectState.READY;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + treeObjectStateDto );
        }

        return treeObjectState;
    }

    /**
     * Only DEFAULT and DYNAMIC_MEMORY are mapped; any other constant throws
     * IllegalArgumentException.
     */
    protected ProtocolType scaleCasProtocolTypeDtoToProtocolType(ScaleCasProtocolTypeDto scaleCasProtocolTypeDto) {
        if ( scaleCasProtocolTypeDto == null ) {
            return null;
        }

        ProtocolType protocolType;

        switch ( scaleCasProtocolTypeDto ) {
            case DEFAULT: protocolType = ProtocolType.DEFAULT;
            break;
            case DYNAMIC_MEMORY: protocolType = ProtocolType.DYNAMIC_MEMORY;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + scaleCasProtocolTypeDto );
        }

        return protocolType;
    }

    /**
     * Same pattern as tagDtoListToTagList, delegating each element to
     * categoriesMapper.convert2Domain.
     */
    protected List<Category> categoryDtoListToCategoryList(List<CategoryDto> list) {
        if ( list == null ) {
            return null;
        }

        List<Category> list1 = new ArrayList<Category>( list.size() );
        for ( CategoryDto categoryDto : list ) {
            list1.add( categoriesMapper.convert2Domain( categoryDto ) );
        }

        return list1;
    }

    /**
     * Null-safe read of scale.cashCommon.putDictInQueueMode. It returns null when the scale or its
     * cashCommon is missing; otherwise it returns the boxed primitive, so a present cashCommon
     * always yields true or false.
     */
    private Boolean objectCashCommonPutDictInQueueMode(Scale scale) {
        if ( scale == null ) {
            return null;
        }
        CashCommon cashCommon = scale.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean putDictInQueueMode = cashCommon.isPutDictInQueueMode();
        return putDictInQueueMode;
    }

    /**
     * Same null-safe walk for scheduleActive; the DTO's exchangeOn receives null when there is no
     * cashCommon.
     */
    private Boolean objectCashCommonScheduleActive(Scale scale) {
        if ( scale == null ) {
            return null;
        }
        CashCommon cashCommon = scale.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean scheduleActive = cashCommon.isScheduleActive();
        return scheduleActive;
    }

    /**
     * Reverse of treeObjectStateDtoToTreeObjectState; a domain state with no case here throws
     * IllegalArgumentException.
     */
    protected TreeObjectStateDto treeObjectStateToTreeObjectStateDto(TreeObjectState treeObjectState) {
        if ( treeObjectState == null ) {
            return null;
        }

        TreeObjectStateDto treeObjectStateDto;

        switch ( treeObjectState ) {
            case NEW: treeObjectStateDto = TreeObjectStateDto.NEW;
            break;
            case PREPARE: treeObjectStateDto = TreeObjectStateDto.PREPARE;
            break;
            case CREATION_ERROR: treeObjectStateDto = TreeObjectStateDto.CREATION_ERROR;
            break;
            case READY: treeObjectStateDto = TreeObjectStateDto.READY;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + treeObjectState );
        }

        return treeObjectStateDto;
    }

    /**
     * Preallocated to the input size and filled in order through tagsMapper.convert2Dto; an empty
     * list yields a new empty list, not null.
     */
    protected List<TagDto> tagListToTagDtoList(List<Tag> list) {
        if ( list == null ) {
            return null;
        }

        List<TagDto> list1 = new ArrayList<TagDto>( list.size() );
        for ( Tag tag : list ) {
            list1.add( tagsMapper.convert2Dto( tag ) );
        }

        return list1;
    }

    /**
     * Category counterpart of tagListToTagDtoList, using categoriesMapper.convert2Dto.
     */
    protected List<CategoryDto> categoryListToCategoryDtoList(List<Category> list) {
        if ( list == null ) {
            return null;
        }

        List<CategoryDto> list1 = new ArrayList<CategoryDto>( list.size() );
        for ( Category category : list ) {
            list1.add( categoriesMapper.convert2Dto( category ) );
        }

        return list1;
    }

    /**
     * Reverse of scaleTypeToScaleTypeDto's counterpart over the same seven constants; any other
     * constant throws IllegalArgumentException.
     */
    protected ScaleTypeDto scaleTypeToScaleTypeDto(ScaleType scaleType) {
        if ( scaleType == null ) {
            return null;
        }

        ScaleTypeDto scaleTypeDto;

        switch ( scaleType ) {
            case MOCK: scaleTypeDto = ScaleTypeDto.MOCK;
            break;
            case CAS: scaleTypeDto = ScaleTypeDto.CAS;
            break;
            case DIGI: scaleTypeDto = ScaleTypeDto.DIGI;
            break;
            case SHTRIH: scaleTypeDto = ScaleTypeDto.SHTRIH;
            break;
            case SHTRIH_16: scaleTypeDto = ScaleTypeDto.SHTRIH_16;
            break;
            case MERTECH: scaleTypeDto = ScaleTypeDto.MERTECH;
            break;
            case MERTECH_M_ER: scaleTypeDto = ScaleTypeDto.MERTECH_M_ER;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + scaleType );
        }

        return scaleTypeDto;
    }

    /**
     * Reverse of scaleCasProtocolTypeDtoToProtocolType; a ProtocolType constant other than DEFAULT
     * or DYNAMIC_MEMORY throws IllegalArgumentException.
     */
    protected ScaleCasProtocolTypeDto protocolTypeToScaleCasProtocolTypeDto(ProtocolType protocolType) {
        if ( protocolType == null ) {
            return null;
        }

        ScaleCasProtocolTypeDto scaleCasProtocolTypeDto;

        switch ( protocolType ) {
            case DEFAULT: scaleCasProtocolTypeDto = ScaleCasProtocolTypeDto.DEFAULT;
            break;
            case DYNAMIC_MEMORY: scaleCasProtocolTypeDto = ScaleCasProtocolTypeDto.DYNAMIC_MEMORY;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + protocolType );
        }

        return scaleCasProtocolTypeDto;
    }
}
