/*
 * Converts price checker records between the REST v2 DTO and the domain object, in both
 * directions. convert2Domain fills a domain builder and convert2Dto fills a new DTO. Both pass
 * nested parts to the protected helpers below, which map enum values case by case, rebuild tag and
 * category lists element by element through the shared tag and category mappers, and gather the
 * DTO's exchangeOn and seasonOn flags into one CashCommon object. A null input at any level gives
 * a null output, while an enum constant with no matching case throws.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PriceCheckerType;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;

public class PriceCheckersMapperImpl implements PriceCheckersMapper {
    /**
     * One tag mapper, taken from the static INSTANCE when this object is built and reused for
     * every tag in both directions.
     */
    private final TagsMapper tagsMapper = TagsMapper
            .INSTANCE;
    /**
     * The category counterpart of tagsMapper, used by both category list helpers.
     */
    private final CategoriesMapper categoriesMapper = CategoriesMapper
            .INSTANCE;

    @Override
    public PriceChecker convert2Domain(PriceCheckerDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object is assembled through its builder, so none of the values below exists
        // as an object until build() runs at the end.
        PriceChecker.PriceCheckerBuilder priceChecker = PriceChecker.builder();

        // For any non-null DTO a CashCommon is created here, even when exchangeOn and seasonOn are
        // both null.
        priceChecker.cashCommon( priceCheckerDtoToCashCommon( object ) );
        // The names cross over: DTO id becomes domain code and DTO code becomes displayCode. A DTO
        // with id "A1" and code "7" yields code "A1" and displayCode "7"; convert2Dto reverses
        // this.
        priceChecker.code( object.getId() );
        priceChecker.displayCode( object.getCode() );
        priceChecker.title( object.getName() );
        priceChecker.parent( parentIdToParent( object.getParentId() ) );
        // A null ip list leaves the builder's ip unset. A non-null list is copied into a new
        // ArrayList, so later edits to the DTO's list do not reach the built object.
        List<String> list = object.getIp();
        if ( list != null ) {
            priceChecker.ip( new ArrayList<String>( list ) );
        }
        priceChecker.clusterId( object.getClusterId() );
        priceChecker.meldevexId( object.getMeldevexId() );
        // Throws IllegalArgumentException when the DTO type has no case in the switch below.
        priceChecker.type( priceCheckerTypeDtoToPriceCheckerType( object.getType() ) );
        priceChecker.tags( tagDtoListToTagList( object.getTags() ) );
        priceChecker.state( treeObjectStateDtoToTreeObjectState( object.getState() ) );
        priceChecker.categories( categoryDtoListToCategoryList( object.getCategories() ) );

        return priceChecker.build();
    }

    @Override
    public PriceCheckerDto convert2Dto(PriceChecker object) {
        if ( object == null ) {
            return null;
        }

        PriceCheckerDto priceCheckerDto = new PriceCheckerDto();

        // Null only when the domain object has no CashCommon; in that case seasonOn stays unset on
        // the DTO and is not derived from a default.
        Boolean putDictInQueueMode = objectCashCommonPutDictInQueueMode( object );
        if ( putDictInQueueMode != null ) {
            priceCheckerDto.setSeasonOn( putDictInQueueModeToSeasonOn( putDictInQueueMode ) );
        }
        priceCheckerDto.setParentId( parentToParentId( object.getParent() ) );
        // The ip is converted through stringToListIp on this side instead of being copied as a
        // list.
        priceCheckerDto.setIp( stringToListIp( object.getIp() ) );
        // Reverses the crossover from convert2Domain: domain code goes back to the DTO id,
        // displayCode to code and title to name.
        priceCheckerDto.setId( object.getCode() );
        priceCheckerDto.setCode( object.getDisplayCode() );
        priceCheckerDto.setName( object.getTitle() );
        // Gives null rather than false when CashCommon is missing, so the DTO can tell "no data"
        // apart from "schedule off".
        priceCheckerDto.setExchangeOn( objectCashCommonScheduleActive( object ) );
        priceCheckerDto.setClusterId( object.getClusterId() );
        priceCheckerDto.setMeldevexId( object.getMeldevexId() );
        priceCheckerDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        priceCheckerDto.setTags( tagListToTagDtoList( object.getTags() ) );
        priceCheckerDto.setCategories( categoryListToCategoryDtoList( object.getCategories() ) );
        priceCheckerDto.setType( priceCheckerTypeToPriceCheckerTypeDto( object.getType() ) );

        return priceCheckerDto;
    }

    protected CashCommon priceCheckerDtoToCashCommon(PriceCheckerDto priceCheckerDto) {
        if ( priceCheckerDto == null ) {
            return null;
        }

        CashCommon cashCommon = new CashCommon();

        // A null exchangeOn leaves scheduleActive at the value a fresh CashCommon holds instead of
        // forcing false.
        if ( priceCheckerDto.getExchangeOn() != null ) {
            cashCommon.setScheduleActive( priceCheckerDto.getExchangeOn() );
        }
        // seasonOn is not copied directly. It passes through seasonOnToPutDictInQueueMode, and
        // convert2Dto applies putDictInQueueModeToSeasonOn on the way back.
        cashCommon.setPutDictInQueueMode( seasonOnToPutDictInQueueMode( priceCheckerDto.getSeasonOn() ) );

        return cashCommon;
    }

    protected PriceCheckerType priceCheckerTypeDtoToPriceCheckerType(PriceCheckerTypeDto priceCheckerTypeDto) {
        if ( priceCheckerTypeDto == null ) {
            return null;
        }

        PriceCheckerType priceCheckerType;

        // Each DTO constant maps to the domain constant of the same name. A constant added to the
        // DTO enum without a case here falls to default and throws.
        switch ( priceCheckerTypeDto ) {
            case MOCK: priceCheckerType = PriceCheckerType.MOCK;
            break;
            case NEWLAND_NQUIRE231RW: priceCheckerType = PriceCheckerType.NEWLAND_NQUIRE231RW;
            break;
            case NEWLAND_NQUIRE304: priceCheckerType = PriceCheckerType.NEWLAND_NQUIRE304;
            break;
            case SHTRIH_PRICECHECKER_2D: priceCheckerType = PriceCheckerType.SHTRIH_PRICECHECKER_2D;
            break;
            case NEWLAND_NQUIRE700: priceCheckerType = PriceCheckerType.NEWLAND_NQUIRE700;
            break;
            case OBVAZA_PRICECHECKER: priceCheckerType = PriceCheckerType.OBVAZA_PRICECHECKER;
            break;
            case OBVAZA_PRICECHECKER_2: priceCheckerType = PriceCheckerType.OBVAZA_PRICECHECKER_2;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + priceCheckerTypeDto );
        }

        return priceCheckerType;
    }

    /**
     * A null list gives null and an empty list gives an empty ArrayList. Otherwise the new list is
     * presized to the input, keeps its order and converts each element through tagsMapper.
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

    protected TreeObjectState treeObjectStateDtoToTreeObjectState(TreeObjectStateDto treeObjectStateDto) {
        if ( treeObjectStateDto == null ) {
            return null;
        }

        TreeObjectState treeObjectState;

        // The same name-for-name mapping for the four tree states; any other constant throws.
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
     * Same contract as tagDtoListToTagList, with each element converted by categoriesMapper.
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
     * Reads the primitive flag by a null-safe path. A null checker or a null CashCommon gives
     * null; otherwise the boolean is boxed.
     */
    private Boolean objectCashCommonPutDictInQueueMode(PriceChecker priceChecker) {
        if ( priceChecker == null ) {
            return null;
        }
        CashCommon cashCommon = priceChecker.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean putDictInQueueMode = cashCommon.isPutDictInQueueMode();
        return putDictInQueueMode;
    }

    /**
     * The same null-safe read for scheduleActive, which feeds exchangeOn in convert2Dto.
     */
    private Boolean objectCashCommonScheduleActive(PriceChecker priceChecker) {
        if ( priceChecker == null ) {
            return null;
        }
        CashCommon cashCommon = priceChecker.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean scheduleActive = cashCommon.isScheduleActive();
        return scheduleActive;
    }

    /**
     * Inverse of treeObjectStateDtoToTreeObjectState. Both switches must list the same constants,
     * or a round trip throws.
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
     * Null gives null. Otherwise it returns a new presized list in the same order, with each tag
     * converted by tagsMapper.convert2Dto.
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
     * Same contract for categories, through categoriesMapper.convert2Dto.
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

    protected PriceCheckerTypeDto priceCheckerTypeToPriceCheckerTypeDto(PriceCheckerType priceCheckerType) {
        if ( priceCheckerType == null ) {
            return null;
        }

        PriceCheckerTypeDto priceCheckerTypeDto;

        // The cases are listed in a different order from the reverse switch, but each still pairs
        // constants name for name. An unlisted domain constant throws.
        switch ( priceCheckerType ) {
            case MOCK: priceCheckerTypeDto = PriceCheckerTypeDto.MOCK;
            break;
            case NEWLAND_NQUIRE231RW: priceCheckerTypeDto = PriceCheckerTypeDto.NEWLAND_NQUIRE231RW;
            break;
            case SHTRIH_PRICECHECKER_2D: priceCheckerTypeDto = PriceCheckerTypeDto.SHTRIH_PRICECHECKER_2D;
            break;
            case NEWLAND_NQUIRE304: priceCheckerTypeDto = PriceCheckerTypeDto.NEWLAND_NQUIRE304;
            break;
            case NEWLAND_NQUIRE700: priceCheckerTypeDto = PriceCheckerTypeDto.NEWLAND_NQUIRE700;
            break;
            case OBVAZA_PRICECHECKER: priceCheckerTypeDto = PriceCheckerTypeDto.OBVAZA_PRICECHECKER;
            break;
            case OBVAZA_PRICECHECKER_2: priceCheckerTypeDto = PriceCheckerTypeDto.OBVAZA_PRICECHECKER_2;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + priceCheckerType );
        }

        return priceCheckerTypeDto;
    }
}
