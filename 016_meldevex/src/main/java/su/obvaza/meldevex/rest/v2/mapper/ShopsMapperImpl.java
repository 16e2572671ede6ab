/*
 * Translates a shop between its REST model (ShopDto) and the domain Shop in both directions. Flat
 * fields are copied directly, while nested objects and lists are handed to the other mappers held
 * as fields. Several fields change name on the way: DTO id becomes Shop code, DTO code becomes
 * displayCode, name becomes title, and dictExchangeTypes becomes exchangeTypes. The parentId is
 * turned into a parent through static helpers on ShopsMapper. The protected helpers below convert
 * lists element by element and the state enum constant by constant. Each of them, like both public
 * methods, returns null for null input.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;

public class ShopsMapperImpl implements ShopsMapper {

    /**
     * Mappers for nested values are taken from the INSTANCE constants of their interfaces, so
     * every ShopsMapperImpl shares the same delegate objects and needs no injection; these seven
     * fields are final and only read.
     */
    private final ShopLabelsMapper shopLabelsMapper = ShopLabelsMapper.INSTANCE;

    private final ExchangeTypesMapper exchangeTypesMapper = ExchangeTypesMapper.INSTANCE;

    private final OrganizationsMapper organizationsMapper = OrganizationsMapper.INSTANCE;

    private final LocalitiesMapper localitiesMapper = LocalitiesMapper.INSTANCE;

    private final StructuralTagsMapper structuralTagsMapper = StructuralTagsMapper.INSTANCE;

    private final VendorsMapper vendorsMapper = VendorsMapper.INSTANCE;

    private final ConfigTagsGroupsMapper configTagsGroupsMapper = ConfigTagsGroupsMapper.INSTANCE;

    /**
     * Builds the Shop through its builder, one property per DTO field; a null DTO yields null
     * rather than an empty Shop. Nested objects go through the matching delegate, whose own null
     * handling decides what a missing organization, locality, vendor, config group or type
     * becomes.
     */
    @Override
    public Shop convert2Domain( ShopDto object ) {
        if ( object == null ) {
            return null;
        }

        Shop.ShopBuilder shop = Shop.builder();

        shop.code( object.getId() );
        shop.displayCode( object.getCode() );
        shop.exchangeTypes( exchangeTypeDtoListToExchangeTypeList( object.getDictExchangeTypes() ) );
        shop.title( object.getName() );
        // Only the parent id travels in the DTO; ShopsMapper.parentIdToParent turns it into the
        // parent value the builder expects.
        shop.parent( ShopsMapper.parentIdToParent( object.getParentId() ) );
        shop.shopLabels( shopLabelDtoListToShopLabelList( object.getShopLabels() ) );
        shop.extendedOptions( object.getExtendedOptions() );
        shop.clusterId( object.getClusterId() );
        shop.meldevexId( object.getMeldevexId() );
        shop.organizationExcise( organizationsMapper.convert2Domain( object.getOrganizationExcise() ) );
        shop.locality( localitiesMapper.convert2Domain( object.getLocality() ) );
        shop.structuralTags( structuralTagDtoListToStructuralTagList( object.getStructuralTags() ) );
        shop.configTagsGroup( configTagsGroupsMapper.convert2Domain( object.getConfigTagsGroup() ) );
        shop.environmentId( object.getEnvironmentId() );
        shop.vendor( vendorsMapper.convert2Domain( object.getVendor() ) );
        shop.kppExcise( object.getKppExcise() );
        shop.fsrarIdExcise( object.getFsrarIdExcise() );
        shop.address( object.getAddress() );
        shop.state( treeObjectStateDtoToTreeObjectState( object.getState() ) );
        shop.openingTime( object.getOpeningTime() );
        shop.closingTime( object.getClosingTime() );
        shop.latitude( object.getLatitude() );
        shop.longitude( object.getLongitude() );
        shop.schedule( object.getSchedule() );
        // type is a single structural tag, converted by structuralTagsMapper directly rather than
        // through a list helper.
        shop.type( structuralTagsMapper.convert2Domain( object.getType() ) );
        // metroStations is a list of structural tags just like structuralTags, so the same list
        // helper and delegate convert it.
        shop.metroStations( structuralTagDtoListToStructuralTagList( object.getMetroStations() ) );
        // Phones are copied into a new LinkedHashMap that keeps the source map's entry order, so
        // the Shop does not hold the DTO's own map; when the DTO has no phones map, the builder's
        // phones property is left unset.
        Map<String, String> map = object.getPhones();
        if ( map != null ) {
            shop.phones( new LinkedHashMap<String, String>( map ) );
        }

        return shop.build();
    }

    @Override
    public ShopDto convert2Dto( Shop object ) {
        if ( object == null ) {
            return null;
        }

        ShopDto shopDto = new ShopDto();

        shopDto.setParentId( ShopsMapper.parentToParentId( object.getParent() ) );
        shopDto.setId( object.getCode() );
        shopDto.setCode( object.getDisplayCode() );
        shopDto.setDictExchangeTypes( exchangeTypeListToExchangeTypeDtoList( object.getExchangeTypes() ) );
        shopDto.setName( object.getTitle() );
        shopDto.setClusterId( object.getClusterId() );
        shopDto.setMeldevexId( object.getMeldevexId() );
        shopDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        shopDto.setLocality( localitiesMapper.convert2Dto( object.getLocality() ) );
        shopDto.setAddress( object.getAddress() );
        shopDto.setShopLabels( shopLabelListToShopLabelDtoList( object.getShopLabels() ) );
        shopDto.setExtendedOptions( object.getExtendedOptions() );
        shopDto.setStructuralTags( structuralTagListToStructuralTagDtoList( object.getStructuralTags() ) );
        shopDto.setOrganizationExcise( organizationsMapper.convert2Dto( object.getOrganizationExcise() ) );
        shopDto.setKppExcise( object.getKppExcise() );
        shopDto.setFsrarIdExcise( object.getFsrarIdExcise() );
        shopDto.setConfigTagsGroup( configTagsGroupsMapper.convert2Dto( object.getConfigTagsGroup() ) );
        shopDto.setEnvironmentId( object.getEnvironmentId() );
        shopDto.setVendor( vendorsMapper.convert2Dto( object.getVendor() ) );
        shopDto.setOpeningTime( object.getOpeningTime() );
        shopDto.setClosingTime( object.getClosingTime() );
        shopDto.setLatitude( object.getLatitude() );
        shopDto.setLongitude( object.getLongitude() );
        shopDto.setType( structuralTagsMapper.convert2Dto( object.getType() ) );
        shopDto.setSchedule( object.getSchedule() );
        // Same copy as in convert2Domain; a null phones map leaves the DTO's phones untouched
        // instead of setting it explicitly.
        Map<String, String> map = object.getPhones();
        if ( map != null ) {
            shopDto.setPhones( new LinkedHashMap<String, String>( map ) );
        }
        shopDto.setMetroStations( structuralTagListToStructuralTagDtoList( object.getMetroStations() ) );

        return shopDto;
    }

    /**
     * Shared pattern of every list helper here: null stays null, otherwise a new ArrayList sized
     * to the input receives each element converted by the delegate, in input order. A list of
     * three exchange type DTOs yields a new list of three ExchangeType values in the same
     * positions, and an empty list yields a new empty list.
     */
    protected List<ExchangeType> exchangeTypeDtoListToExchangeTypeList(List<ExchangeTypeDto> list) {
        if ( list == null ) {
            return null;
        }

        List<ExchangeType> list1 = new ArrayList<ExchangeType>( list.size() );
        for ( ExchangeTypeDto exchangeTypeDto : list ) {
            list1.add( exchangeTypesMapper.convert2Domain( exchangeTypeDto ) );
        }

        return list1;
    }

    protected List<ShopLabel> shopLabelDtoListToShopLabelList(List<ShopLabelDto> list) {
        if ( list == null ) {
            return null;
        }

        List<ShopLabel> list1 = new ArrayList<ShopLabel>( list.size() );
        for ( ShopLabelDto shopLabelDto : list ) {
            list1.add( shopLabelsMapper.convert2Domain( shopLabelDto ) );
        }

        return list1;
    }

    protected List<StructuralTag> structuralTagDtoListToStructuralTagList(List<StructuralTagDto> list) {
        if ( list == null ) {
            return null;
        }

        List<StructuralTag> list1 = new ArrayList<StructuralTag>( list.size() );
        for ( StructuralTagDto structuralTagDto : list ) {
            list1.add( structuralTagsMapper.convert2Domain( structuralTagDto ) );
        }

        return list1;
    }

    /**
     * Maps state by constant name across the four values NEW, PREPARE, CREATION_ERROR and READY,
     * so READY becomes TreeObjectState.READY; any other constant of the DTO enum reaches the
     * default branch and throws IllegalArgumentException naming it.
     */
    protected TreeObjectState treeObjectStateDtoToTreeObjectState(TreeObjectStateDto treeObjectStateDto) {
        if ( treeObjectStateDto == null ) {
            return null;
        }

        TreeObjectState treeObjectState;

        switch (treeObjectStateDto) {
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

    protected List<ExchangeTypeDto> exchangeTypeListToExchangeTypeDtoList(List<ExchangeType> list) {
        if ( list == null ) {
            return null;
        }

        List<ExchangeTypeDto> list1 = new ArrayList<ExchangeTypeDto>( list.size() );
        for ( ExchangeType exchangeType : list ) {
            list1.add( exchangeTypesMapper.convert2Dto( exchangeType ) );
        }

        return list1;
    }

    /**
     * Inverse of treeObjectStateDtoToTreeObjectState over the same four constants; a domain
     * constant outside them throws IllegalArgumentException instead of being dropped.
     */
    protected TreeObjectStateDto treeObjectStateToTreeObjectStateDto(TreeObjectState treeObjectState) {
        if ( treeObjectState == null ) {
            return null;
        }

        TreeObjectStateDto treeObjectStateDto;

        switch (treeObjectState) {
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

    protected List<ShopLabelDto> shopLabelListToShopLabelDtoList(List<ShopLabel> list) {
        if ( list == null ) {
            return null;
        }

        List<ShopLabelDto> list1 = new ArrayList<ShopLabelDto>( list.size() );
        for ( ShopLabel shopLabel : list ) {
            list1.add( shopLabelsMapper.convert2Dto( shopLabel ) );
        }

        return list1;
    }

    protected List<StructuralTagDto> structuralTagListToStructuralTagDtoList(List<StructuralTag> list) {
        if ( list == null ) {
            return null;
        }

        List<StructuralTagDto> list1 = new ArrayList<StructuralTagDto>( list.size() );
        for ( StructuralTag structuralTag : list ) {
            list1.add( structuralTagsMapper.convert2Dto( structuralTag ) );
        }

        return list1;
    }
}
