/*
 * Copies the common state fields between DictState and DictStateDto, with null in giving null out,
 * and status goes through the shared DictStatusesMapper. convert2Domain builds a plain DictState
 * from the common fields only. convert2Dto finishes by calling setAdditionalFields, which adds the
 * subclass-dependent info and childrenIds.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.rest.v2.api.models.DictStateDto;

public class DictStatesMapperImpl implements DictStatesMapper {

    private final DictStatusesMapper dictStatusesMapper = DictStatusesMapper.INSTANCE;

    @Override
    public DictState convert2Domain(DictStateDto object) {
        if ( object == null ) {
            return null;
        }

        // The result is always a base DictState, and the DTO's info and childrenIds are not read.
        DictState dictState = new DictState();

        dictState.setId( object.getId() );
        dictState.setShopCode( object.getShopCode() );
        dictState.setTime( object.getTime() );
        dictState.setMessageEn( object.getMessageEn() );
        dictState.setMessageRu( object.getMessageRu() );
        dictState.setStatus( dictStatusesMapper.convert2Domain( object.getStatus() ) );

        return dictState;
    }

    @Override
    public DictStateDto convert2Dto(DictState object) {
        if ( object == null ) {
            return null;
        }

        DictStateDto dictStateDto = new DictStateDto();

        dictStateDto.setId( object.getId() );
        dictStateDto.setMessageRu( object.getMessageRu() );
        dictStateDto.setMessageEn( object.getMessageEn() );
        dictStateDto.setTime( object.getTime() );
        dictStateDto.setShopCode( object.getShopCode() );
        dictStateDto.setStatus( dictStatusesMapper.convert2Dto( object.getStatus() ) );
        // Runs after the common fields are set, and it only adds info and childrenIds, or logs a
        // warning for an unlisted subclass.
        setAdditionalFields( object, dictStateDto );

        return dictStateDto;
    }
}
