/*
 * Copies a cash-register dictionary load between its DTO and domain form, and returns null for
 * null input. The common state fields (id, shop code, time, both messages and status) are copied
 * first, followed by the load-specific dictionary type, cash code and the two display codes. Every
 * field has the same name on both sides, and only status is translated, by the shared
 * DictStatusesMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.rest.v2.api.models.DictCashLoadDto;

public class DictCashLoadsMapperImpl implements DictCashLoadsMapper {

    /**
     * Shared status mapper, and a null status maps to null in both directions.
     */
    private final DictStatusesMapper dictStatusesMapper = DictStatusesMapper.INSTANCE;

    @Override
    public DictCashLoad convert2Domain(DictCashLoadDto object) {
        if ( object == null ) {
            return null;
        }

        DictCashLoad dictCashLoad = new DictCashLoad();

        dictCashLoad.setId( object.getId() );
        dictCashLoad.setShopCode( object.getShopCode() );
        dictCashLoad.setTime( object.getTime() );
        dictCashLoad.setMessageEn( object.getMessageEn() );
        dictCashLoad.setMessageRu( object.getMessageRu() );
        dictCashLoad.setStatus( dictStatusesMapper.convert2Domain( object.getStatus() ) );

        // Load-specific fields are copied unchanged, with no conversion.
        dictCashLoad.setDictType( object.getDictType() );
        dictCashLoad.setCashCode( object.getCashCode() );
        dictCashLoad.setDisplayCashCode( object.getDisplayCashCode() );
        dictCashLoad.setDisplayShopCode( object.getDisplayShopCode() );

        return dictCashLoad;
    }

    @Override
    public DictCashLoadDto convert2Dto(DictCashLoad object) {
        if ( object == null ) {
            return null;
        }

        DictCashLoadDto dictCashLoadDto = new DictCashLoadDto();

        dictCashLoadDto.setId( object.getId() );
        dictCashLoadDto.setMessageRu( object.getMessageRu() );
        dictCashLoadDto.setMessageEn( object.getMessageEn() );
        dictCashLoadDto.setTime( object.getTime() );
        dictCashLoadDto.setShopCode( object.getShopCode() );
        // A status constant without a case in the status mapper throws here, so no partial DTO is
        // returned.
        dictCashLoadDto.setStatus( dictStatusesMapper.convert2Dto( object.getStatus() ) );

        // These are the same four load-specific fields as in convert2Domain, so a round trip keeps
        // them.
        dictCashLoadDto.setDictType( object.getDictType() );
        dictCashLoadDto.setCashCode( object.getCashCode() );
        dictCashLoadDto.setDisplayShopCode( object.getDisplayShopCode() );
        dictCashLoadDto.setDisplayCashCode( object.getDisplayCashCode() );

        return dictCashLoadDto;
    }
}
