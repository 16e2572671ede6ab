/*
 * Converts shop group labels between DTO and domain by copying id, name and clusterId unchanged,
 * with null input giving null. ShopLabelsMapperImpl calls both directions for the group nested in
 * each shop label.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.rest.v2.api.models.ShopGroupLabelDto;

public class ShopGroupLabelsMapperImpl implements ShopGroupLabelsMapper {

    @Override
    public ShopGroupLabel convert2Domain(ShopGroupLabelDto object) {
        if ( object == null ) {
            return null;
        }

        // No renaming is involved here, unlike the enclosing shop label, whose DTO id becomes the
        // domain code.
        ShopGroupLabel shopGroupLabel = new ShopGroupLabel();

        shopGroupLabel.setId( object.getId() );
        shopGroupLabel.setName( object.getName() );
        shopGroupLabel.setClusterId( object.getClusterId() );

        return shopGroupLabel;
    }

    @Override
    public ShopGroupLabelDto convert2Dto(ShopGroupLabel object) {
        if ( object == null ) {
            return null;
        }

        ShopGroupLabelDto shopGroupLabelDto = new ShopGroupLabelDto();

        shopGroupLabelDto.setName( object.getName() );
        shopGroupLabelDto.setClusterId( object.getClusterId() );
        shopGroupLabelDto.setId( object.getId() );

        return shopGroupLabelDto;
    }
}
