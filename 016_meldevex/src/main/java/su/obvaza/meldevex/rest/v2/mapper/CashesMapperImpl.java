/*
 * Implements `CashesMapper` by copying fields one by one and delegating nested objects to the
 * shared singleton mappers. `convert2Domain` fills a `Cash` builder and assembles a fresh
 * `CashCommon` from the DTO's exchangeOn, seasonOn and saleExchangeTypes. `convert2Dto` reads
 * those values back out of `cashCommon` through null-tolerant accessors. Enum values are converted
 * constant by constant. Lists are rebuilt element by element in their original order, and a null
 * list stays null rather than becoming empty. A null argument to either public method yields null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.CashType;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.CashTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;

public class CashesMapperImpl implements CashesMapper {

    /**
     * Nested converters are the static `INSTANCE` singletons of the mappers named in `uses`, so no
     * injection is needed and all conversions share them.
     */
    private final ExchangeTypesMapper exchangeTypesMapper = ExchangeTypesMapper.INSTANCE;
    private final TagsMapper tagsMapper = TagsMapper.INSTANCE;
    private final ConfigTagsGroupsMapper configTagsGroupsMapper = ConfigTagsGroupsMapper.INSTANCE;
    private final CategoriesMapper categoriesMapper = CategoriesMapper.INSTANCE;

    @Override
    public Cash convert2Domain(CashDto object) {
        if ( object == null ) {
            return null;
        }

        Cash.CashBuilder<?, ?> cash = Cash.builder();

        // `cashCommon` is always created for a non-null DTO, even when all three of its source
        // fields are null.
        cash.cashCommon( cashDtoToCashCommon( object ) );
        cash.code( object.getId() );
        cash.displayCode( object.getCode() );
        cash.title( object.getName() );
        // Delegates to the interface default method, so the parent ends up as a `Shop` holding
        // only the code.
        cash.parent( parentIdToParent( object.getParentId() ) );
        cash.ip( object.getIp() );
        cash.terminalId( object.getTerminalId() );
        cash.passwordVNC( object.getPasswordVNC() );
        cash.passwordSSH( object.getPasswordSSH() );
        cash.meldevexId( object.getMeldevexId() );
        cash.tags( tagDtoListToTagList( object.getTags() ) );
        // Conversion of a null group is left to `ConfigTagsGroupsMapper`; this line passes the
        // value through as it is.
        cash.configTagsGroup( configTagsGroupsMapper.convert2Domain( object.getConfigTagsGroup() ) );
        cash.environmentId( object.getEnvironmentId() );
        cash.clusterId( object.getClusterId() );
        cash.state( treeObjectStateDtoToTreeObjectState( object.getState() ) );
        cash.hardwareId( object.getHardwareId() );
        cash.categories( categoryDtoListToCategoryList( object.getCategories() ) );
        cash.type( cashTypeDtoToCashType( object.getType() ) );

        return cash.build();
    }

    @Override
    public CashDto convert2Dto(Cash object) {
        if ( object == null ) {
            return null;
        }

        CashDto cashDto = new CashDto();

        // The value is null only when the cash has no `cashCommon`. In that case seasonOn is left
        // unset on the DTO instead of being derived from a missing flag.
        Boolean putDictInQueueMode = objectCashCommonPutDictInQueueMode( object );
        if ( putDictInQueueMode != null ) {
            cashDto.setSeasonOn( putDictInQueueModeToSeasonOn( putDictInQueueMode ) );
        }
        cashDto.setParentId( parentToParentId( object.getParent() ) );
        cashDto.setId( object.getCode() );
        cashDto.setCode( object.getDisplayCode() );
        cashDto.setName( object.getTitle() );
        // A missing `cashCommon` gives a null exchangeOn. Otherwise the primitive flag is boxed,
        // so false stays FALSE.
        cashDto.setExchangeOn( objectCashCommonScheduleActive( object ) );
        List<ExchangeType> exchangeTypes = objectCashCommonExchangeTypes( object );
        cashDto.setSaleExchangeTypes( exchangeTypeListToExchangeTypeDtoList( exchangeTypes ) );
        cashDto.setClusterId( object.getClusterId() );
        cashDto.setMeldevexId( object.getMeldevexId() );
        cashDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        cashDto.setTags( tagListToTagDtoList( object.getTags() ) );
        cashDto.setCategories( categoryListToCategoryDtoList( object.getCategories() ) );
        cashDto.setConfigTagsGroup( configTagsGroupsMapper.convert2Dto( object.getConfigTagsGroup() ) );
        cashDto.setEnvironmentId( object.getEnvironmentId() );
        cashDto.setIp( object.getIp() );
        cashDto.setPasswordVNC( object.getPasswordVNC() );
        cashDto.setPasswordSSH( object.getPasswordSSH() );
        cashDto.setType( cashTypeToCashTypeDto( object.getType() ) );
        cashDto.setTerminalId( object.getTerminalId() );
        cashDto.setHardwareId( object.getHardwareId() );

        return cashDto;
    }

    /**
     * The new list is preallocated to the source size and kept in source order; each element is
     * converted by `exchangeTypesMapper`.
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

    protected CashCommon cashDtoToCashCommon(CashDto cashDto) {
        if ( cashDto == null ) {
            return null;
        }

        CashCommon cashCommon = new CashCommon();

        // A null exchangeOn leaves `scheduleActive` at whatever `CashCommon` sets by default,
        // because the setter takes the unboxed value and unboxing null would throw.
        if ( cashDto.getExchangeOn() != null ) {
            cashCommon.setScheduleActive( cashDto.getExchangeOn() );
        }
        // No null check is needed here, since the converter maps a null seasonOn to true.
        cashCommon.setPutDictInQueueMode( seasonOnToPutDictInQueueMode( cashDto.getSeasonOn() ) );
        cashCommon.setExchangeTypes( exchangeTypeDtoListToExchangeTypeList( cashDto.getSaleExchangeTypes() ) );

        return cashCommon;
    }

    protected List<Tag> tagDtoListToTagList(List<TagDto> list) {
        if ( list == null ) {
            return null;
        }

        // Same pattern as the other list converters: null in gives null out, and each element is
        // converted by the tags mapper.
        List<Tag> list1 = new ArrayList<Tag>( list.size() );
        for ( TagDto tagDto : list ) {
            list1.add( tagsMapper.convert2Domain( tagDto ) );
        }

        return list1;
    }

    protected TreeObjectState treeObjectStateDtoToTreeObjectState(TreeObjectStateDto treeObjectStateDto) {
        if ( treeObjectStateDto == null ) {
            return null;
        }

        TreeObjectState treeObjectState;

        // Maps each constant by name. The default branch throws `IllegalArgumentException` if the
        // DTO enum gains a constant with no domain counterpart.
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

    protected List<Category> categoryDtoListToCategoryList(List<CategoryDto> list) {
        if ( list == null ) {
            return null;
        }

        // Categories are converted one at a time by `categoriesMapper`, keeping order; a null list
        // stays null.
        List<Category> list1 = new ArrayList<Category>( list.size() );
        for ( CategoryDto categoryDto : list ) {
            list1.add( categoriesMapper.convert2Domain( categoryDto ) );
        }

        return list1;
    }

    protected CashType cashTypeDtoToCashType(CashTypeDto cashTypeDto) {
        if ( cashTypeDto == null ) {
            return null;
        }

        CashType cashType;

        // The three register kinds map by name; a DTO constant added without a matching case
        // reaches the default and throws.
        switch ( cashTypeDto ) {
            case POS: cashType = CashType.POS;
                break;
            case SST: cashType = CashType.SST;
                break;
            case HYBRID: cashType = CashType.HYBRID;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + cashTypeDto );
        }

        return cashType;
    }

    /**
     * Null-safe walk from cash to `cashCommon`. It returns null when either is missing, and
     * otherwise the boxed primitive flag.
     */
    private Boolean objectCashCommonPutDictInQueueMode(Cash cash) {
        if ( cash == null ) {
            return null;
        }
        CashCommon cashCommon = cash.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean putDictInQueueMode = cashCommon.isPutDictInQueueMode();
        return putDictInQueueMode;
    }

    /**
     * Same walk as above for `scheduleActive`. It is boxed so that a missing `cashCommon` can be
     * told apart from false.
     */
    private Boolean objectCashCommonScheduleActive(Cash cash) {
        if ( cash == null ) {
            return null;
        }
        CashCommon cashCommon = cash.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean scheduleActive = cashCommon.isScheduleActive();
        return scheduleActive;
    }

    /**
     * Returns the domain list itself, not a copy; the copy is made later in
     * `exchangeTypeListToExchangeTypeDtoList`.
     */
    private List<ExchangeType> objectCashCommonExchangeTypes(Cash cash) {
        if ( cash == null ) {
            return null;
        }
        CashCommon cashCommon = cash.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        List<ExchangeType> exchangeTypes = cashCommon.getExchangeTypes();
        if ( exchangeTypes == null ) {
            return null;
        }
        return exchangeTypes;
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

    protected TreeObjectStateDto treeObjectStateToTreeObjectStateDto(TreeObjectState treeObjectState) {
        if ( treeObjectState == null ) {
            return null;
        }

        TreeObjectStateDto treeObjectStateDto;

        // The inverse of the DTO-to-domain state switch. Both enums must keep the same four
        // constants, or the default throws.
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

    protected List<TagDto> tagListToTagDtoList(List<Tag> list) {
        if ( list == null ) {
            return null;
        }

        // Tags are converted back one by one with the shared `tagsMapper`.
        List<TagDto> list1 = new ArrayList<TagDto>( list.size() );
        for ( Tag tag : list ) {
            list1.add( tagsMapper.convert2Dto( tag ) );
        }

        return list1;
    }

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

    protected CashTypeDto cashTypeToCashTypeDto(CashType cashType) {
        if ( cashType == null ) {
            return null;
        }

        CashTypeDto cashTypeDto;

        // Inverse of `cashTypeDtoToCashType`; any domain constant not listed here throws.
        switch ( cashType ) {
            case POS: cashTypeDto = CashTypeDto.POS;
                break;
            case SST: cashTypeDto = CashTypeDto.SST;
                break;
            case HYBRID: cashTypeDto = CashTypeDto.HYBRID;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + cashType );
        }

        return cashTypeDto;
    }
}
