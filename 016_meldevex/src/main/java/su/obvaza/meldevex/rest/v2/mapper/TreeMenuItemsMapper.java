/*
 * Converts tree menu entries between TreeMenuItem and TreeMenuItemDto. The composite key of menu
 * code, action code and menu item code is carried as a SimpleMapDto map and converted by the
 * @Named pkToDomain and pkToDto defaults. The nested menu, action, menu item and action parameter
 * objects are handed to the mappers listed in uses. TreeMenuItemsMapperImpl holds the
 * implementation, which callers reach through INSTANCE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TreeMenuItem;
import su.obvaza.meldevex.dao.domain.TreeMenuItemPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeMenuItemDto;

@Mapper(uses = {MenusMapper.class, CmActionsMapper.class, MenuItemsMapper.class,
        ActionParametersMapper.class})
public interface TreeMenuItemsMapper extends DtoMapper<TreeMenuItem, TreeMenuItemDto> {

    TreeMenuItemsMapper INSTANCE = Mappers.getMapper(TreeMenuItemsMapper.class);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    TreeMenuItem convert2Domain(TreeMenuItemDto object);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    TreeMenuItemDto convert2Dto(TreeMenuItem object);

    // Throws IllegalArgumentException on a null source and returns an empty key for a null or
    // empty map. Entries that are absent, null or empty strings become null. menuCode and
    // menuItemCode must be Strings or the cast fails, while cmActionCode goes through
    // String.valueOf, so a numeric 7 becomes "7".
    @Named("pkToDomain")
    default TreeMenuItemPK pkToDomain(SimpleMapDto source) {
        Assert.notNull(source, "SimpleMapDto is null");
        TreeMenuItemPK pk = new TreeMenuItemPK();
        if (!ObjectUtils.isEmpty(source.getValue())) {
            pk.setMenuCode(!ObjectUtils.isEmpty(source.getValue().get("menuCode"))
                    ? (String) source.getValue().get("menuCode") : null);
            pk.setCmActionCode(!ObjectUtils.isEmpty(source.getValue().get("cmActionCode"))
                    ? String.valueOf(source.getValue().get("cmActionCode")) : null);
            pk.setMenuItemCode(!ObjectUtils.isEmpty(source.getValue().get("menuItemCode"))
                    ? (String) source.getValue().get("menuItemCode") : null);
        }

        return pk;
    }

    @Named("pkToDto")
    default SimpleMapDto pkToDto(TreeMenuItemPK source) {
        // All three keys are written even when their values are null.
        Assert.notNull(source, "TreeMenuItemPK is null");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> map = new HashMap<>();
        map.put("menuCode", source.getMenuCode());
        map.put("cmActionCode", source.getCmActionCode());
        map.put("menuItemCode", source.getMenuItemCode());

        result.setValue(map);

        return result;
    }
}
