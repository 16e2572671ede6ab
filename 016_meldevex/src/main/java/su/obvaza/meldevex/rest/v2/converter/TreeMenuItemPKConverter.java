package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.TreeMenuItemPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.TreeMenuItemsMapper;

/**
 * The key map of the REST side and TreeMenuItemPK, with the same key names as TreeMenuItemsMapper.
 */
public class TreeMenuItemPKConverter extends PKConverter<SimpleMapDto, TreeMenuItemPK> {

  public TreeMenuItemPKConverter() {
    super(SimpleMapDto.class, TreeMenuItemPK.class);
  }

  @Override
  public TreeMenuItemPK convertTo(SimpleMapDto value, TreeMenuItemPK destination) {
    return TreeMenuItemsMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(TreeMenuItemPK source, SimpleMapDto destination) {
    return TreeMenuItemsMapper.INSTANCE.pkToDto(source);
  }
}
