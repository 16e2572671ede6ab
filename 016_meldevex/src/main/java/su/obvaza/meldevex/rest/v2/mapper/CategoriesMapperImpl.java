/*
 * Converts categories between CategoryDto and the domain Category in both directions. The domain
 * object is built with Category's builder, and the DTO is filled through setters. Three fields are
 * renamed (dictExchangeTypes to exchangeTypes, code to displayCode, name to title), and id,
 * parentId, clusterId and meldevexId are copied as they are. The exchange type list is converted
 * element by element through the shared ExchangeTypesMapper instance. The tree state enum is
 * translated constant by constant by the two switch helpers. Null input gives null output at every
 * level.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectStateDto;

public class CategoriesMapperImpl implements CategoriesMapper {

    /**
     * Held once per mapper and used by both list helpers, so each exchange type in either
     * direction goes through the same ExchangeTypesMapper.INSTANCE.
     */
    private final ExchangeTypesMapper exchangeTypesMapper = ExchangeTypesMapper.INSTANCE;

    @Override
    public Category convert2Domain(CategoryDto object) {
        if ( object == null ) {
            return null;
        }

        Category.CategoryBuilder category = Category.builder();

        // The DTO list dictExchangeTypes becomes the domain exchangeTypes; a null list stays null
        // rather than turning into an empty list.
        category.exchangeTypes( exchangeTypeDtoListToExchangeTypeList( object.getDictExchangeTypes() ) );
        category.displayCode( object.getCode() );
        category.title( object.getName() );
        category.id( object.getId() );
        category.parentId( object.getParentId() );
        category.clusterId( object.getClusterId() );
        category.meldevexId( object.getMeldevexId() );
        // The state enum is translated by name through the helper below, so DTO PREPARE becomes
        // domain PREPARE.
        category.state( treeObjectStateDtoToTreeObjectState( object.getState() ) );

        return category.build();
    }

    @Override
    public CategoryDto convert2Dto(Category object) {
        if ( object == null ) {
            return null;
        }

        CategoryDto categoryDto = new CategoryDto();

        categoryDto.setDictExchangeTypes( exchangeTypeListToExchangeTypeDtoList( object.getExchangeTypes() ) );
        categoryDto.setCode( object.getDisplayCode() );
        categoryDto.setName( object.getTitle() );
        categoryDto.setClusterId( object.getClusterId() );
        categoryDto.setId( object.getId() );
        categoryDto.setParentId( object.getParentId() );
        categoryDto.setMeldevexId( object.getMeldevexId() );
        categoryDto.setState( treeObjectStateToTreeObjectStateDto( object.getState() ) );

        return categoryDto;
    }

    /**
     * Builds a new ArrayList sized to the input and keeps the input order, so three DTOs yield
     * three domain exchange types at the same positions. A null list gives null, and an empty list
     * gives an empty list.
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

    protected TreeObjectState treeObjectStateDtoToTreeObjectState(TreeObjectStateDto treeObjectStateDto) {
        if ( treeObjectStateDto == null ) {
            return null;
        }

        TreeObjectState treeObjectState;

        // Each of the four known constants maps to the domain constant of the same name. A
        // constant outside NEW, PREPARE, CREATION_ERROR and READY reaches the default branch, so
        // adding a state to the DTO enum without adding a case here makes conversion fail at run
        // time.
        switch ( treeObjectStateDto ) {
            case NEW: treeObjectState = TreeObjectState.NEW;
            break;
            case PREPARE: treeObjectState = TreeObjectState.PREPARE;
            break;
            case CREATION_ERROR: treeObjectState = TreeObjectState.CREATION_ERROR;
            break;
            case READY: treeObjectState = TreeObjectState.READY;
            break;
            // The exception text carries the offending constant, for example "Unexpected enum
            // constant: X" for a constant named X.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + treeObjectStateDto );
        }

        return treeObjectState;
    }

    /**
     * Same shape as the DTO-to-domain list helper: a new list of equal size and order, with null
     * kept as null.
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
     * Reverse of the DTO state switch, with the same four constants and the same failure for any
     * other constant.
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
}
