/*
 * Copies id, inventCode and hotKeyCode between HotKeyInvent and its DTO, returning null for null
 * input.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.HotKeyInvent;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyInventDto;

public class HotKeyInventsMapperImpl implements HotKeyInventsMapper {

    @Override
    public HotKeyInvent convert2Domain(HotKeyInventDto object) {
        if ( object == null ) {
            return null;
        }

        // HotKeyInvent is assembled through its builder rather than setters, so the values are
        // collected first and the object exists only after build().
        HotKeyInvent.HotKeyInventBuilder hotKeyInvent = HotKeyInvent.builder();

        hotKeyInvent.id( object.getId() );
        hotKeyInvent.inventCode( object.getInventCode() );
        hotKeyInvent.hotKeyCode( object.getHotKeyCode() );

        return hotKeyInvent.build();
    }

    @Override
    public HotKeyInventDto convert2Dto(HotKeyInvent object) {
        if ( object == null ) {
            return null;
        }

        HotKeyInventDto hotKeyInventDto = new HotKeyInventDto();

        hotKeyInventDto.setId( object.getId() );
        hotKeyInventDto.setInventCode( object.getInventCode() );
        hotKeyInventDto.setHotKeyCode( object.getHotKeyCode() );

        return hotKeyInventDto;
    }
}
