/*
 * Implements the price printer rules in both directions. convert2Domain fills a new PricePrinter
 * through setters and convert2Dto fills a new DTO, and both rely on the helpers below for enum,
 * list and CashCommon work. The season flag is inverted each way, and an unknown enum constant
 * throws IllegalArgumentException.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinterType;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;

public class PricePrintersMapperImpl implements PricePrintersMapper {
    /**
     * Tag mapper taken from the static INSTANCE and reused for every tag element.
     */
    private final TagsMapper tagsMapper = TagsMapper
            .INSTANCE;
    /**
     * Category mapper taken the same way, used by both category list helpers.
     */
    private final CategoriesMapper categoriesMapper = CategoriesMapper
            .INSTANCE;

    @Override
    public PricePrinter convert2Domain(PricePrinterDto object) {
        if ( object == null ) {
            return null;
        }

        // Built with the no-argument constructor and filled field by field through setters.
        PricePrinter pricePrinter = new PricePrinter();

        // A CashCommon is always attached for a non-null DTO, even if both of its source flags are
        // null.
        pricePrinter.setCashCommon( pricePrinterDtoToCashCommon( object ) );
        // The id crosses over: DTO id goes to domain code and DTO code to displayCode, so id "P9"
        // with code "12" yields code "P9" and displayCode "12".
        pricePrinter.setCode( object.getId() );
        pricePrinter.setDisplayCode( object.getCode() );
        pricePrinter.setTitle( object.getName() );
        // parentIdToParent gives null for a null id; otherwise it gives a Shop that holds only
        // that code.
        pricePrinter.setParent( parentIdToParent( object.getParentId() ) );
        // ip is handed to the setter as it comes from the DTO, with no conversion step.
        pricePrinter.setIp( object.getIp() );
        pricePrinter.setClusterId( object.getClusterId() );
        pricePrinter.setMeldevexId( object.getMeldevexId() );
        // Throws IllegalArgumentException for a DTO type with no case below.
        pricePrinter.setType( pricePrinterTypeDtoToPricePrinterType( object.getType() ) );
        pricePrinter.setTags( tagDtoListToTagList( object.getTags() ) );
        pricePrinter.setState( treeObjectStateDtoToTreeObjectState( object.getState() ) );
        pricePrinter.setCategories( categoryDtoListToCategoryList( object.getCategories() ) );

        return pricePrinter;
    }

    @Override
    public PricePrinterDto convert2Dto(PricePrinter object) {
        if ( object == null ) {
            return null;
        }

        PricePrinterDto pricePrinterDto = new PricePrinterDto();

        // Null when the printer has no CashCommon, and then seasonOn is left unset.
        Boolean putDictInQueueMode = objectCashCommonPutDictInQueueMode( object );
        if ( putDictInQueueMode != null ) {
            // The flag is negated, so putDictInQueueMode true gives seasonOn false.
            pricePrinterDto.setSeasonOn( putDictInQueueModeToSeasonOn( putDictInQueueMode ) );
        }
        pricePrinterDto.setParentId( parentToParentId( object.getParent() ) );
        pricePrinterDto.setId( object.getCode() );
        pricePrinterDto.setCode( object.getDisplayCode() );
        pricePrinterDto.setName( object.getTitle() );
        // Null rather than false when CashCommon is missing.
        pricePrinterDto.setExchangeOn( objectCashCommonScheduleActive( object ) );
        pricePrinterDto.setClusterId( object.getClusterId() );
        pricePrinterDto.setMeldevexId( object.getMeldevexId() );
        pricePrinterDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );
        pricePrinterDto.setTags( tagListToTagDtoList( object.getTags() ) );
        pricePrinterDto.setCategories( categoryListToCategoryDtoList( object.getCategories() ) );
        pricePrinterDto.setIp( object.getIp() );
        pricePrinterDto.setType( pricePrinterTypeToPricePrinterTypeDto( object.getType() ) );

        return pricePrinterDto;
    }

    protected CashCommon pricePrinterDtoToCashCommon(PricePrinterDto pricePrinterDto) {
        if ( pricePrinterDto == null ) {
            return null;
        }

        CashCommon cashCommon = new CashCommon();

        // A null exchangeOn leaves scheduleActive at the fresh CashCommon's value.
        if ( pricePrinterDto.getExchangeOn() != null ) {
            cashCommon.setScheduleActive( pricePrinterDto.getExchangeOn() );
        }
        // seasonOn null or false gives putDictInQueueMode true, and seasonOn true gives false.
        cashCommon.setPutDictInQueueMode( seasonOnToPutDictInQueueMode( pricePrinterDto.getSeasonOn() ) );

        return cashCommon;
    }

    protected PricePrinterType pricePrinterTypeDtoToPricePrinterType(PricePrinterTypeDto pricePrinterTypeDto) {
        if ( pricePrinterTypeDto == null ) {
            return null;
        }

        PricePrinterType pricePrinterType;

        // The three printer types map name for name. A DTO constant without a case falls to
        // default and throws.
        switch ( pricePrinterTypeDto ) {
            case MOCK: pricePrinterType = PricePrinterType.MOCK;
            break;
            case XEROX3230: pricePrinterType = PricePrinterType.XEROX3230;
            break;
            case PDF_FILE: pricePrinterType = PricePrinterType.PDF_FILE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + pricePrinterTypeDto );
        }

        return pricePrinterType;
    }

    /**
     * Null gives null and empty gives empty. Otherwise each tag is converted by tagsMapper into a
     * presized list that keeps the input order.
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

        // Same name-for-name switch for the four tree states; anything else throws.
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
     * Same contract as the tag list helper, using categoriesMapper.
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
     * Null-safe read: a missing printer or CashCommon gives null, otherwise the boolean is boxed.
     */
    private Boolean objectCashCommonPutDictInQueueMode(PricePrinter pricePrinter) {
        if ( pricePrinter == null ) {
            return null;
        }
        CashCommon cashCommon = pricePrinter.getCashCommon();
        if ( cashCommon == null ) {
            return null;
        }
        boolean putDictInQueueMode = cashCommon.isPutDictInQueueMode();
        return putDictInQueueMode;
    }

    /**
     * Same null-safe read for scheduleActive, which feeds exchangeOn.
     */
    private Boolean objectCashCommonScheduleActive(PricePrinter pricePrinter) {
        if ( pricePrinter == null ) {
            return null;
        }
        CashCommon cashCommon = pricePrinter.getCashCommon();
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

        // Must list the same constants as the reverse switch, or a round trip throws.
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
     * Null gives null; otherwise each tag is converted by tagsMapper.convert2Dto, keeping the
     * input order.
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
     * Same contract, with each category converted by categoriesMapper.convert2Dto.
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

    protected PricePrinterTypeDto pricePrinterTypeToPricePrinterTypeDto(PricePrinterType pricePrinterType) {
        if ( pricePrinterType == null ) {
            return null;
        }

        PricePrinterTypeDto pricePrinterTypeDto;

        // Inverse of pricePrinterTypeDtoToPricePrinterType; a constant added to the domain enum
        // needs a case here too.
        switch ( pricePrinterType ) {
            case MOCK: pricePrinterTypeDto = PricePrinterTypeDto.MOCK;
            break;
            case XEROX3230: pricePrinterTypeDto = PricePrinterTypeDto.XEROX3230;
            break;
            case PDF_FILE: pricePrinterTypeDto = PricePrinterTypeDto.PDF_FILE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + pricePrinterType );
        }

        return pricePrinterTypeDto;
    }
}
