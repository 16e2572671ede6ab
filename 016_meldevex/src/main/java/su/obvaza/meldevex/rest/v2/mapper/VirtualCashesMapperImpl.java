/*
 * Converts VirtualCashDto to VirtualCash and back, copying renamed and same-named fields one by
 * one. Tags, categories, exchange types, the config tags group and the docker engine go through
 * the collaborating mappers. Enums are translated constant by constant through switches, and lists
 * are rebuilt element by element. On the way in, the three cashCommon values are packed into a new
 * CashCommon; on the way out, null-tolerant helpers read them back. Each public method returns
 * null for a null argument and otherwise builds a fresh target object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.CashType;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.CashTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeDBVposDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;

public class VirtualCashesMapperImpl implements VirtualCashesMapper {

    /**
     * Collaborators come from their shared INSTANCE singletons, so every VirtualCashesMapperImpl
     * uses the same mapper objects.
     */
    private final ExchangeTypesMapper exchangeTypesMapper = ExchangeTypesMapper.INSTANCE;
    private final TagsMapper tagsMapper = TagsMapper.INSTANCE;
    private final ConfigTagsGroupsMapper configTagsGroupsMapper = ConfigTagsGroupsMapper.INSTANCE;
    private final CategoriesMapper categoriesMapper = CategoriesMapper.INSTANCE;
    private final DockerEnginesMapper dockerEnginesMapper = DockerEnginesMapper.INSTANCE;

    @Override
    public VirtualCash convert2Domain(VirtualCashDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object is assembled through its builder, so nothing is constructed until
        // build() at the end.
        VirtualCash.VirtualCashBuilder<?, ?> virtualCash = VirtualCash.builder();

        // A new CashCommon is always passed to the builder, even when exchangeOn, seasonOn and
        // saleExchangeTypes are all null.
        virtualCash.cashCommon( virtualCashDtoToCashCommon( object ) );
        // The DTO's id becomes the domain code and the DTO's code becomes displayCode, so the two
        // code fields swap names across the boundary.
        virtualCash.code( object.getId() );
        virtualCash.displayCode( object.getCode() );
        virtualCash.title( object.getName() );
        // A non-null parentId yields a Shop carrying only that code; a null one leaves parent
        // null.
        virtualCash.parent( parentIdToParent( object.getParentId() ) );
        virtualCash.ip( object.getIp() );
        virtualCash.terminalId( object.getTerminalId() );
        virtualCash.passwordVNC( object.getPasswordVNC() );
        virtualCash.passwordSSH( object.getPasswordSSH() );
        virtualCash.meldevexId( object.getMeldevexId() );
        virtualCash.tags( tagDtoListToTagList( object.getTags() ) );
        virtualCash.configTagsGroup( configTagsGroupsMapper.convert2Domain( object.getConfigTagsGroup() ) );
        virtualCash.environmentId( object.getEnvironmentId() );
        virtualCash.clusterId( object.getClusterId() );
        virtualCash.state( treeObjectStateDtoToTreeObjectState( object.getState() ) );
        virtualCash.hardwareId( object.getHardwareId() );
        virtualCash.categories( categoryDtoListToCategoryList( object.getCategories() ) );
        virtualCash.type( cashTypeDtoToCashType( object.getType() ) );
        virtualCash.containerId( object.getContainerId() );
        virtualCash.loadWeight( object.getLoadWeight() );
        virtualCash.dockerEngine( dockerEnginesMapper.convert2Domain( object.getDockerEngine() ) );
        virtualCash.serverDb( object.getServerDb() );
        // Both database fields share the same enum translation, and a null in either stays null.
        virtualCash.catalogFactoryDb( typeDBVposDtoToTypeDBVpos( object.getCatalogFactoryDb() ) );
        virtualCash.discountDb( typeDBVposDtoToTypeDBVpos( object.getDiscountDb() ) );
        virtualCash.syncPort( object.getSyncPort() );
        virtualCash.sshPort( object.getSshPort() );
        virtualCash.restPort( object.getRestPort() );
        virtualCash.discountUnloadPort( object.getDiscountUnloadPort() );
        virtualCash.onlyForLoyaltyCheck( object.getOnlyForLoyaltyCheck() );

        return virtualCash.build();
    }

    @Override
    public VirtualCashDto convert2Dto(VirtualCash object) {
        if ( object == null ) {
            return null;
        }

        VirtualCashDto virtualCashDto = new VirtualCashDto();

        // Null here means the cash has no cashCommon. seasonOn is then not set at all and keeps
        // whatever the new VirtualCashDto holds, whereas exchangeOn below is set to null in the
        // same case.
        Boolean putDictInQueueMode = objectCashCommonPutDictInQueueMode( object );
        if ( putDictInQueueMode != null ) {
            // Inverts the flag back, so putDictInQueueMode true gives seasonOn false.
            virtualCashDto.setSeasonOn( putDictInQueueModeToSeasonOn( putDictInQueueMode ) );
        }
        virtualCashDto.setParentId( parentToParentId( object.getParent() ) );
        // Reverses the swap made in convert2Domain: the domain code goes to id and displayCode
        // goes to code.
        virtualCashDto.setId( object.getCode() );
        virtualCashDto.setCode( object.getDisplayCode() );
        virtualCashDto.setName( object.getTitle() );
        virtualCashDto.setExchangeOn( objectCashCommonScheduleActive( object ) );
        // Null when there is no cashCommon or it holds no list; the DTO then gets a null
        // saleExchangeTypes.
        List<ExchangeType> exchangeTypes = objectCashCommonExchangeTypes( object );
        virtualCashDto.setSaleExchangeTypes( exchangeTypeListToExchangeTypeDtoList( exchangeTypes ) );
        virtualCashDto.setClusterId( object.getClusterId() );
        virtualCashDto.setMeldevexId( object.getMeldevexId() );
        virtualCashDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        virtualCashDto.setTags( tagListToTagDtoList( object.getTags() ) );
        virtualCashDto.setCategories( categoryListToCategoryDtoList( object.getCategories() ) );
        virtualCashDto.setConfigTagsGroup( configTagsGroupsMapper.convert2Dto( object.getConfigTagsGroup() ) );
        virtualCashDto.setEnvironmentId( object.getEnvironmentId() );
        virtualCashDto.setIp( object.getIp() );
        virtualCashDto.setPasswordVNC( object.getPasswordVNC() );
        virtualCashDto.setPasswordSSH( object.getPasswordSSH() );
        virtualCashDto.setType( cashTypeToCashTypeDto( object.getType() ) );
        virtualCashDto.setTerminalId( object.getTerminalId() );
        virtualCashDto.setHardwareId( object.getHardwareId() );
        virtualCashDto.setContainerId( object.getContainerId() );
        virtualCashDto.setLoadWeight( object.getLoadWeight() );
        virtualCashDto.setDockerEngine( dockerEnginesMapper.convert2Dto( object.getDockerEngine() ) );
        virtualCashDto.setServerDb( object.getServerDb() );
        virtualCashDto.setCatalogFactoryDb( typeDBVposToTypeDBVposDto( object.getCatalogFactoryDb() ) );
        virtualCashDto.setDiscountDb( typeDBVposToTypeDBVposDto( object.getDiscountDb() ) );
        virtualCashDto.setSyncPort( object.getSyncPort() );
        virtualCashDto.setSshPort( object.getSshPort() );
        virtualCashDto.setRestPort( object.getRestPort() );
        virtualCashDto.setDiscountUnloadPort( object.getDiscountUnloadPort() );
        virtualCashDto.setOnlyForLoyaltyCheck( object.getOnlyForLoyaltyCheck() );

        return virtualCashDto;
    }

    /**
     * Rebuilds the list in the same order and size, passing each element to exchangeTypesMapper. A
     * null list stays null and an empty one gives a new empty list.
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

    protected CashCommon virtualCashDtoToCashCommon(VirtualCashDto virtualCashDto) {
        if ( virtualCashDto == null ) {
            return null;
        }

        CashCommon cashCommon = new CashCommon();

        // The null check keeps a null exchangeOn from reaching the setter, so scheduleActive keeps
        // the value the CashCommon constructor gave it.
        if ( virtualCashDto.getExchangeOn() != null ) {
            cashCommon.setScheduleActive( virtualCashDto.getExchangeOn() );
        }
        // No null check is needed because seasonOnToPutDictInQueueMode treats null as false, which
        // gives putDictInQueueMode true.
        cashCommon.setPutDictInQueueMode( seasonOnToPutDictInQueueMode( virtualCashDto.getSeasonOn() ) );
        cashCommon.setExchangeTypes( exchangeTypeDtoListToExchangeTypeList( virtualCashDto.getSaleExchangeTypes() ) );

        return cashCommon;
    }

    /**
     * Builds a new list sized to the input and converts each TagDto in order; a null entry is
     * handed to tagsMapper as it is.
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
     * Maps each state by constant name. Any DTO constant other than the four listed reaches the
     * default branch and throws IllegalArgumentException, so a constant added to the DTO enum
     * fails here until a case is added.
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
     * Same rebuild for categories: order and size are kept and each element goes through
     * categoriesMapper.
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
     * Same pattern for the cash type: POS, SST and HYBRID map by name, and any other constant
     * throws IllegalArgumentException.
     */
    protected CashType cashTypeDtoToCashType(CashTypeDto cashTypeDto) {
        if ( cashTypeDto == null ) {
            return null;
        }

        CashType cashType;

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
     * Only ALL and SHOP are translated. The early null return comes before the switch, since
     * switching on a null enum would throw NullPointerException.
     */
    protected VirtualCash.TypeDBVpos typeDBVposDtoToTypeDBVpos(TypeDBVposDto typeDBVposDto) {
        if ( typeDBVposDto == null ) {
            return null;
        }

        VirtualCash.TypeDBVpos typeDBVpos;

        switch ( typeDBVposDto ) {
            case ALL: typeDBVpos = VirtualCash.TypeDBVpos.ALL;
            break;
            case SHOP: typeDBVpos = VirtualCash.TypeDBVpos.SHOP;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + typeDBVposDto );
        }

        return typeDBVpos;
    }

    /**
     * Returns the flag boxed so that a missing cash or cashCommon can be told apart from a stored
     * false.
     */
    private Boolean objectCashCommonPutDictInQueueMode(VirtualCash virtualCash) {
        if ( virtualCash == null ) {
            return null;
        }
        CashCommon cashCommon = virtualCash.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean putDictInQueueMode = cashCommon.isPutDictInQueueMode();
        return putDictInQueueMode;
    }

    /**
     * Same lookup for scheduleActive; its null result is passed straight to setExchangeOn.
     */
    private Boolean objectCashCommonScheduleActive(VirtualCash virtualCash) {
        if ( virtualCash == null ) {
            return null;
        }
        CashCommon cashCommon = virtualCash.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean scheduleActive = cashCommon.isScheduleActive();
        return scheduleActive;
    }

    /**
     * Walks from the cash to its cashCommon and then to the list, returning null as soon as any
     * link is missing.
     */
    private List<ExchangeType> objectCashCommonExchangeTypes(VirtualCash virtualCash) {
        if ( virtualCash == null ) {
            return null;
        }
        CashCommon cashCommon = virtualCash.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        List<ExchangeType> exchangeTypes = cashCommon.getExchangeTypes();
        if ( exchangeTypes == null ) {
            return null;
        }
        return exchangeTypes;
    }

    /**
     * Reverse of exchangeTypeDtoListToExchangeTypeList, keeping order and size.
     */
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
     * Inverse of the state switch above: the four constants map by name and any other throws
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
     * Tags, and the categories below, are converted element by element through their mappers; null
     * lists stay null.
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

    /**
     * Converts the cash type back to the DTO by name, with the same throwing default.
     */
    protected CashTypeDto cashTypeToCashTypeDto(CashType cashType) {
        if ( cashType == null ) {
            return null;
        }

        CashTypeDto cashTypeDto;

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

    /**
     * Both catalogFactoryDb and discountDb go through this; ALL and SHOP map by name.
     */
    protected TypeDBVposDto typeDBVposToTypeDBVposDto(VirtualCash.TypeDBVpos typeDBVpos) {
        if ( typeDBVpos == null ) {
            return null;
        }

        TypeDBVposDto typeDBVposDto;

        switch ( typeDBVpos ) {
            case ALL: typeDBVposDto = TypeDBVposDto.ALL;
            break;
            case SHOP: typeDBVposDto = TypeDBVposDto.SHOP;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + typeDBVpos );
        }

        return typeDBVposDto;
    }
}
