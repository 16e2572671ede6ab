/*
 * Binds MenuItem and MenuItemDto to the two-way DtoMapper contract through MapStruct.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.MenuItem;
import su.obvaza.meldevex.rest.v2.api.models.MenuItemDto;

@Mapper
public interface MenuItemsMapper extends DtoMapper<MenuItem, MenuItemDto> {

    /**
     * Shared instance that MapStruct resolves by class name.
     */
    MenuItemsMapper INSTANCE = Mappers.getMapper(MenuItemsMapper.class);

}
