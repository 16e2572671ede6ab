/*
 * Converts shop labels between DTO and domain. The identifier is renamed, name and clusterId are
 * copied, and the nested shop group label is delegated to ShopGroupLabelsMapper. A null label
 * gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;

public class ShopLabelsMapperImpl implements ShopLabelsMapper {

    private final ShopGroupLabelsMapper shopGroupLabelsMapper = ShopGroupLabelsMapper.INSTANCE;

    @Override
    public ShopLabel convert2Domain(ShopLabelDto object) {
        if ( object == null ) {
            return null;
        }

        ShopLabel shopLabel = new ShopLabel();

        // The DTO's id becomes the domain's code, and convert2Dto reverses this. A label with id
        // "A1" therefore has code "A1" in the domain and id "A1" again after a round trip.
        shopLabel.setCode( object.getId() );
        shopLabel.setName( object.getName() );
        shopLabel.setClusterId( object.getClusterId() );
        // A missing group label stays null, because the group mapper returns null for null input.
        shopLabel.setShopGroupLabel( shopGroupLabelsMapper.convert2Domain( object.getShopGroupLabel() ) );

        return shopLabel;
    }

    @Override
    public ShopLabelDto convert2Dto(ShopLabel object) {
        if ( object == null ) {
            return null;
        }

        ShopLabelDto shopLabelDto = new ShopLabelDto();

        shopLabelDto.setId( object.getCode() );
        shopLabelDto.setName( object.getName() );
        shopLabelDto.setClusterId( object.getClusterId() );
        shopLabelDto.setShopGroupLabel( shopGroupLabelsMapper.convert2Dto( object.getShopGroupLabel() ) );

        return shopLabelDto;
    }
}
