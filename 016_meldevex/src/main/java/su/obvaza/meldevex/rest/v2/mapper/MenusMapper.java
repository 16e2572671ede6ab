/*
 * Binds Menu and MenuDto to the two-way DtoMapper contract through MapStruct.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Menu;
import su.obvaza.meldevex.rest.v2.api.models.MenuDto;

@Mapper
public interface MenusMapper extends DtoMapper<Menu, MenuDto> {

    /**
     * Shared instance that MapStruct finds by class name.
     */
    MenusMapper INSTANCE = Mappers.getMapper(MenusMapper.class);

}
