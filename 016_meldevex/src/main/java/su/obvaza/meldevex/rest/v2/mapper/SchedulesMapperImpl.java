/*
 * Converts schedules between the REST DTO and the domain form, in both directions. Scalar fields
 * are copied as they are. The schedule type enum is translated constant by constant. The element,
 * tag and shop label lists are rebuilt item by item through three per-item mappers held in fields.
 * A null input gives null at every level: the whole object, the type and each list. An empty list
 * gives a new empty list. The class keeps no state beyond the three delegate mappers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;

public class SchedulesMapperImpl implements SchedulesMapper {

    /**
     * Each delegate comes from its interface's static INSTANCE constant. Every SchedulesMapperImpl
     * therefore calls the same three mapper objects.
     */
    private final UnloadElementsMapper unloadElementsMapper =  UnloadElementsMapper.INSTANCE;
    private final TagsMapper tagsMapper =  TagsMapper.INSTANCE;
    private final ShopLabelsMapper shopLabelsMapper =  ShopLabelsMapper.INSTANCE;

    @Override
    public Schedule convert2Domain(ScheduleDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain Schedule is built through its builder, while the DTO side below is filled
        // through setters. All nine fields go through the builder before build() is called once.
        Schedule.ScheduleBuilder schedule = Schedule.builder();

        schedule.id( object.getId() );
        // An unknown DTO type constant throws IllegalArgumentException from here, so the whole
        // conversion fails and no partial Schedule is returned.
        schedule.type( scheduleTypeDtoToScheduleType( object.getType() ) );
        schedule.expression( object.getExpression() );
        // A null element list stays null rather than becoming empty. A non-null list is converted
        // in order, one delegate call per item.
        schedule.elements( unloadElementDtoListToUnloadElementList( object.getElements() ) );
        schedule.actionId( object.getActionId() );
        schedule.terminalId( object.getTerminalId() );
        schedule.tags( tagDtoListToTagList( object.getTags() ) );
        schedule.shopLabels( shopLabelDtoListToShopLabelList( object.getShopLabels() ) );
        schedule.isFullUnload( object.getIsFullUnload() );

        return schedule.build();
    }

    /**
     * This is the reverse of convert2Domain and covers the same nine fields. It uses the reverse
     * enum switch and the Dto-producing list helpers, so a schedule with type SCALE and two tags
     * comes back as a DTO with SCALE and two TagDto items.
     */
    @Override
    public ScheduleDto convert2Dto(Schedule object) {
        if ( object == null ) {
            return null;
        }

        ScheduleDto scheduleDto = new ScheduleDto();

        scheduleDto.setType( scheduleTypeToScheduleTypeDto( object.getType() ) );
        scheduleDto.setExpression( object.getExpression() );
        scheduleDto.setElements( unloadElementListToUnloadElementDtoList( object.getElements() ) );
        scheduleDto.setActionId( object.getActionId() );
        scheduleDto.setTerminalId( object.getTerminalId() );
        scheduleDto.setTags( tagListToTagDtoList( object.getTags() ) );
        scheduleDto.setIsFullUnload( object.getIsFullUnload() );
        scheduleDto.setShopLabels( shopLabelListToShopLabelDtoList( object.getShopLabels() ) );
        scheduleDto.setId( object.getId() );

        return scheduleDto;
    }

    /**
     * Each of the 21 listed DTO constants maps to the domain constant with the same name; for
     * example, PRICE_TAG becomes ScheduleType.PRICE_TAG. The mapping is by explicit case, not by
     * ordinal, so the order of constants in either enum does not matter.
     */
    protected ScheduleType scheduleTypeDtoToScheduleType(ScheduleTypeDto scheduleTypeDto) {
        if ( scheduleTypeDto == null ) {
            return null;
        }

        ScheduleType scheduleType;

        switch ( scheduleTypeDto ) {
            case LOAD_SALE: scheduleType = ScheduleType.LOAD_SALE;
            break;
            case ACCOUNT_BY_CHECK: scheduleType = ScheduleType.ACCOUNT_BY_CHECK;
            break;
            case REPRICE_SCALE: scheduleType = ScheduleType.REPRICE_SCALE;
            break;
            case BONUSES_IMPACTS: scheduleType = ScheduleType.BONUSES_IMPACTS;
            break;
            case EXPIRE_MONGO_COLLECTION: scheduleType = ScheduleType.EXPIRE_MONGO_COLLECTION;
            break;
            case GENERATE: scheduleType = ScheduleType.GENERATE;
            break;
            case DICTIONARY: scheduleType = ScheduleType.DICTIONARY;
            break;
            case SALE: scheduleType = ScheduleType.SALE;
            break;
            case GLOBAL_GENERATE: scheduleType = ScheduleType.GLOBAL_GENERATE;
            break;
            case CATEGORY_GENERATE: scheduleType = ScheduleType.CATEGORY_GENERATE;
            break;
            case IDLE_NODES_GENERATE: scheduleType = ScheduleType.IDLE_NODES_GENERATE;
            break;
            case CONTROL_ENTIRETY_SALES: scheduleType = ScheduleType.CONTROL_ENTIRETY_SALES;
            break;
            case TRANSFER_DICTIONARY: scheduleType = ScheduleType.TRANSFER_DICTIONARY;
            break;
            case TRANSFER_DICTIONARY_GLOBAL: scheduleType = ScheduleType.TRANSFER_DICTIONARY_GLOBAL;
            break;
            case TRANSFER_SALE: scheduleType = ScheduleType.TRANSFER_SALE;
            break;
            case TRANSFER_SALE_GLOBAL: scheduleType = ScheduleType.TRANSFER_SALE_GLOBAL;
            break;
            case TRANSFER_STRUCT: scheduleType = ScheduleType.TRANSFER_STRUCT;
            break;
            case TRANSFER_BONUS: scheduleType = ScheduleType.TRANSFER_BONUS;
            break;
            case SCALE: scheduleType = ScheduleType.SCALE;
            break;
            case PRICE_TAG: scheduleType = ScheduleType.PRICE_TAG;
            break;
            case DISCOUNT_PRICE: scheduleType = ScheduleType.DISCOUNT_PRICE;
            break;
            // Reached by any DTO constant without a case above. A constant added to
            // ScheduleTypeDto must also get a case here, or converting it throws.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + scheduleTypeDto );
        }

        return scheduleType;
    }

    /**
     * Returns a new list with the same length and order as the input. Every item, including a null
     * item, is passed to the element mapper's convert2Domain.
     */
    protected List<UnloadElement> unloadElementDtoListToUnloadElementList(List<UnloadElementDto> list) {
        if ( list == null ) {
            return null;
        }

        // The list is sized to the input up front, since exactly one result is added per input
        // item.
        List<UnloadElement> list1 = new ArrayList<UnloadElement>( list.size() );
        for ( UnloadElementDto unloadElementDto : list ) {
            list1.add( unloadElementsMapper.convert2Domain(unloadElementDto)  );
        }

        return list1;
    }

    /**
     * Same pattern as the element list: null stays null, and otherwise each TagDto becomes one
     * Tag, in order, via the tags mapper.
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
     * Same pattern for shop labels. Each ShopLabelDto goes through ShopLabelsMapper, which also
     * converts its nested shop group label.
     */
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

    /**
     * This is the inverse of scheduleTypeDtoToScheduleType and covers the same 21 names. A domain
     * value such as TRANSFER_BONUS becomes ScheduleTypeDto.TRANSFER_BONUS.
     */
    protected ScheduleTypeDto scheduleTypeToScheduleTypeDto(ScheduleType scheduleType) {
        if ( scheduleType == null ) {
            return null;
        }

        ScheduleTypeDto scheduleTypeDto;

        switch ( scheduleType ) {
            case GENERATE: scheduleTypeDto = ScheduleTypeDto.GENERATE;
            break;
            case DICTIONARY: scheduleTypeDto = ScheduleTypeDto.DICTIONARY;
            break;
            case SALE: scheduleTypeDto = ScheduleTypeDto.SALE;
            break;
            case LOAD_SALE: scheduleTypeDto = ScheduleTypeDto.LOAD_SALE;
            break;
            case GLOBAL_GENERATE: scheduleTypeDto = ScheduleTypeDto.GLOBAL_GENERATE;
            break;
            case CATEGORY_GENERATE: scheduleTypeDto = ScheduleTypeDto.CATEGORY_GENERATE;
            break;
            case IDLE_NODES_GENERATE: scheduleTypeDto = ScheduleTypeDto.IDLE_NODES_GENERATE;
            break;
            case CONTROL_ENTIRETY_SALES: scheduleTypeDto = ScheduleTypeDto.CONTROL_ENTIRETY_SALES;
            break;
            case BONUSES_IMPACTS: scheduleTypeDto = ScheduleTypeDto.BONUSES_IMPACTS;
            break;
            case ACCOUNT_BY_CHECK: scheduleTypeDto = ScheduleTypeDto.ACCOUNT_BY_CHECK;
            break;
            case TRANSFER_DICTIONARY: scheduleTypeDto = ScheduleTypeDto.TRANSFER_DICTIONARY;
            break;
            case TRANSFER_DICTIONARY_GLOBAL: scheduleTypeDto = ScheduleTypeDto.TRANSFER_DICTIONARY_GLOBAL;
            break;
            case TRANSFER_SALE: scheduleTypeDto = ScheduleTypeDto.TRANSFER_SALE;
            break;
            case TRANSFER_SALE_GLOBAL: scheduleTypeDto = ScheduleTypeDto.TRANSFER_SALE_GLOBAL;
            break;
            case TRANSFER_STRUCT: scheduleTypeDto = ScheduleTypeDto.TRANSFER_STRUCT;
            break;
            case TRANSFER_BONUS: scheduleTypeDto = ScheduleTypeDto.TRANSFER_BONUS;
            break;
            case SCALE: scheduleTypeDto = ScheduleTypeDto.SCALE;
            break;
            case REPRICE_SCALE: scheduleTypeDto = ScheduleTypeDto.REPRICE_SCALE;
            break;
            case PRICE_TAG: scheduleTypeDto = ScheduleTypeDto.PRICE_TAG;
            break;
            case EXPIRE_MONGO_COLLECTION: scheduleTypeDto = ScheduleTypeDto.EXPIRE_MONGO_COLLECTION;
            break;
            case DISCOUNT_PRICE: scheduleTypeDto = ScheduleTypeDto.DISCOUNT_PRICE;
            break;
            // A domain constant with no DTO counterpart listed above ends up here, so convert2Dto
            // throws instead of dropping the type.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + scheduleType );
        }

        return scheduleTypeDto;
    }

    /**
     * Null stays null. Otherwise each UnloadElement becomes one UnloadElementDto, in input order.
     */
    protected List<UnloadElementDto> unloadElementListToUnloadElementDtoList(List<UnloadElement> list) {
        if ( list == null ) {
            return null;
        }

        List<UnloadElementDto> list1 = new ArrayList<UnloadElementDto>( list.size() );
        for ( UnloadElement unloadElement : list ) {
            list1.add( unloadElementsMapper.convert2Dto(unloadElement) );
        }

        return list1;
    }

    /**
     * Mirrors tagDtoListToTagList in the domain-to-DTO direction.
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
     * Mirrors shopLabelDtoListToShopLabelList in the domain-to-DTO direction.
     */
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
}
