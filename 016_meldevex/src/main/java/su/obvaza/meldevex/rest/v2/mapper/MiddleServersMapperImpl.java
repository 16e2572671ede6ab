/*
 * Converts middle servers between MiddleServerDto and MiddleServer field by field, renaming as the
 * MiddleServersMapper declarations require. Nested lists of exchange types, tags and categories
 * are converted one element at a time through the shared INSTANCE mappers held in fields. The
 * config tags group goes through its own mapper directly. The cash settings are flattened:
 * exchangeOn and seasonOn in the DTO map to scheduleActive and an inverted putDictInQueueMode
 * inside a CashCommon. Tree state enums map constant by constant by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;

public class MiddleServersMapperImpl implements MiddleServersMapper {

    /**
     * Element mappers are the shared INSTANCE singletons, held once per mapper object and used by
     * the list helpers below.
     */
    private final ExchangeTypesMapper exchangeTypesMapper = ExchangeTypesMapper.INSTANCE;
    private final TagsMapper tagsMapper = TagsMapper.INSTANCE;
    private final CategoriesMapper categoriesMapper = CategoriesMapper.INSTANCE;
    private final ConfigTagsGroupsMapper configTagsGroupsMapper = ConfigTagsGroupsMapper.INSTANCE;

    @Override
    public MiddleServer convert2Domain(MiddleServerDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object starts from its no-arg constructor; parent is never set here, so it
        // keeps that constructor's value.
        MiddleServer middleServer = new MiddleServer();

        // middleServerDtoToCashCommon never returns null for a non-null DTO, so every domain
        // object built here has a CashCommon.
        middleServer.setCashCommon( middleServerDtoToCashCommon( object ) );
        middleServer.setCode( object.getId() );
        middleServer.setDisplayCode( object.getCode() );
        middleServer.setTitle( object.getName() );
        // The DTO's dictExchangeTypes feed exchangeTypes; a null list stays null rather than
        // becoming empty.
        middleServer.setExchangeTypes( exchangeTypeDtoListToExchangeTypeList( object.getDictExchangeTypes() ) );
        middleServer.setTags( tagDtoListToTagList( object.getTags() ) );
        middleServer.setCategories( categoryDtoListToCategoryList( object.getCategories() ) );
        // This call has no null check; a null group is passed straight to the group mapper.
        middleServer.setConfigTagsGroup( configTagsGroupsMapper.convert2Domain( object.getConfigTagsGroup() ) );
        middleServer.setEnvironmentId( object.getEnvironmentId() );
        middleServer.setClusterId( object.getClusterId() );
        middleServer.setIp( object.getIp() );
        middleServer.setMeldevexId( object.getMeldevexId() );
        // inited is copied only when present, so a null leaves the domain's default in place.
        if ( object.getInited() != null ) {
            middleServer.setInited( object.getInited() );
        }
        // Throws IllegalArgumentException for a state constant outside the four that are handled.
        middleServer.setState( treeObjectStateDtoToTreeObjectState( object.getState() ) );

        return middleServer;
    }

    @Override
    public MiddleServerDto convert2Dto(MiddleServer object) {
        if ( object == null ) {
            return null;
        }

        MiddleServerDto middleServerDto = new MiddleServerDto();

        // This is null when the server has no CashCommon; seasonOn is then left unset instead of
        // being inverted.
        Boolean putDictInQueueMode = objectCashCommonPutDictInQueueMode( object );
        if ( putDictInQueueMode != null ) {
            // Example: queue mode true gives seasonOn false, so a DTO that arrived with seasonOn
            // null comes back as false.
            middleServerDto.setSeasonOn( putDictInQueueModeToSeasonOn( putDictInQueueMode ) );
        }
        // Only the parent's code is sent; a null parent gives a null parentId.
        middleServerDto.setParentId( parentGroupToparentId( object.getParent() ) );
        middleServerDto.setId( object.getCode() );
        middleServerDto.setCode( object.getDisplayCode() );
        middleServerDto.setName( object.getTitle() );
        middleServerDto.setDictExchangeTypes( exchangeTypeListToExchangeTypeDtoList( object.getExchangeTypes() ) );
        // This yields null when CashCommon is absent, so exchangeOn may be null even though
        // scheduleActive is read as a primitive.
        middleServerDto.setExchangeOn( objectCashCommonScheduleActive( object ) );
        middleServerDto.setClusterId( object.getClusterId() );
        middleServerDto.setMeldevexId( object.getMeldevexId() );
        middleServerDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        middleServerDto.setTags( tagListToTagDtoList( object.getTags() ) );
        middleServerDto.setCategories( categoryListToCategoryDtoList( object.getCategories() ) );
        middleServerDto.setConfigTagsGroup( configTagsGroupsMapper.convert2Dto( object.getConfigTagsGroup() ) );
        middleServerDto.setEnvironmentId( object.getEnvironmentId() );
        middleServerDto.setIp( object.getIp() );
        middleServerDto.setInited( object.isInited() );

        return middleServerDto;
    }

    /**
     * Builds the nested cash settings from the DTO's top-level exchangeOn and seasonOn flags.
     */
    protected CashCommon middleServerDtoToCashCommon(MiddleServerDto middleServerDto) {
        if ( middleServerDto == null ) {
            return null;
        }

        CashCommon cashCommon = new CashCommon();

        // A null exchangeOn leaves scheduleActive at CashCommon's constructor value rather than
        // forcing false.
        if ( middleServerDto.getExchangeOn() != null ) {
            cashCommon.setScheduleActive( middleServerDto.getExchangeOn() );
        }
        // Always set: null and false both give true, and true gives false.
        cashCommon.setPutDictInQueueMode( seasonOnToPutDictInQueueMode( middleServerDto.getSeasonOn() ) );

        return cashCommon;
    }

    /**
     * Maps each element in order through the exchange type mapper. A null list gives null, and an
     * empty list gives an empty list. The other list helpers follow the same rule with their own
     * element mapper.
     */
    protected List<ExchangeType> exchangeTypeDtoListToExchangeTypeList(List<ExchangeTypeDto> list) {
        if ( list == null ) {
            return null;
        }

        // Sized to the source list so it does not grow while filling.
        List<ExchangeType> list1 = new ArrayList<ExchangeType>( list.size() );
        for ( ExchangeTypeDto exchangeTypeDto : list ) {
            list1.add( exchangeTypesMapper.convert2Domain( exchangeTypeDto ) );
        }

        return list1;
    }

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

    protected TreeObjectState treeObjectStateDtoToTreeObjectState(TreeObjectStateDto treeObjectStateDto) {
        if ( treeObjectStateDto == null ) {
            return null;
        }

        TreeObjectState treeObjectState;

        // Maps NEW, PREPARE, CREATION_ERROR and READY to the domain constants of the same name;
        // any other constant reaches the default and throws.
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
     * Reads the nested queue flag, returning null instead of failing when the server or its
     * CashCommon is null.
     */
    private Boolean objectCashCommonPutDictInQueueMode(MiddleServer middleServer) {
        if ( middleServer == null ) {
            return null;
        }
        CashCommon cashCommon = middleServer.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        // The primitive flag is boxed on return, so null here only means a missing server or
        // CashCommon.
        boolean putDictInQueueMode = cashCommon.isPutDictInQueueMode();
        return putDictInQueueMode;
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
     * Uses the same null handling as objectCashCommonPutDictInQueueMode, here for scheduleActive.
     */
    private Boolean objectCashCommonScheduleActive(MiddleServer middleServer) {
        if ( middleServer == null ) {
            return null;
        }
        CashCommon cashCommon = middleServer.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean scheduleActive = cashCommon.isScheduleActive();
        return scheduleActive;
    }

    protected TreeObjectStateDto treeObjectStateToTreeObjectStateDto(TreeObjectState treeObjectState) {
        if ( treeObjectState == null ) {
            return null;
        }

        TreeObjectStateDto treeObjectStateDto;

        // If a constant is added to either enum without a case here and in the switch above, it
        // reaches the default and throws.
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
     * Does the same element-by-element copy as the DTO-to-domain list helpers, in reverse.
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
}
