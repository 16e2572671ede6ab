/*
 * Copies hotKeyCode, hotKeyName and byBarCode between HotKey and its DTO, returning null for null
 * input. The domain object is built through its builder, while the DTO is filled through setters.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.HotKey;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyDto;

public class HotKeysMapperImpl implements HotKeysMapper {

    @Override
    public HotKey convert2Domain(HotKeyDto object) {
        if ( object == null ) {
            return null;
        }

        // Only these three fields are set, so anything else on HotKey keeps whatever the builder
        // gives when unset.
        HotKey.HotKeyBuilder hotKey = HotKey.builder();

        hotKey.hotKeyCode( object.getHotKeyCode() );
        hotKey.hotKeyName( object.getHotKeyName() );
        hotKey.byBarCode( object.getByBarCode() );

        return hotKey.build();
    }

    @Override
    public HotKeyDto convert2Dto(HotKey object) {
        if ( object == null ) {
            return null;
        }

        HotKeyDto hotKeyDto = new HotKeyDto();

        hotKeyDto.setHotKeyCode( object.getHotKeyCode() );
        hotKeyDto.setHotKeyName( object.getHotKeyName() );
        hotKeyDto.setByBarCode( object.getByBarCode() );

        return hotKeyDto;
    }
}
