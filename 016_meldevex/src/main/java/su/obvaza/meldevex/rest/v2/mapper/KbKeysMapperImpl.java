/*
 * Converts keyboard key records between the REST DTO and the domain object in both directions. A
 * null input gives null; otherwise the key value and action code are copied unchanged, and the pk
 * passes through pkToDomain or pkToDto.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.rest.v2.api.models.KbKeyDto;

public class KbKeysMapperImpl implements KbKeysMapper {

    @Override
    public KbKey convert2Domain(KbKeyDto object) {
        if ( object == null ) {
            return null;
        }

        KbKey kbKey = new KbKey();

        kbKey.setPk( pkToDomain( object.getPk() ) );
        kbKey.setKeyValue( object.getKeyValue() );
        kbKey.setCmActionCode( object.getCmActionCode() );

        return kbKey;
    }

    @Override
    public KbKeyDto convert2Dto(KbKey object) {
        if ( object == null ) {
            return null;
        }

        KbKeyDto kbKeyDto = new KbKeyDto();

        kbKeyDto.setPk( pkToDto( object.getPk() ) );
        kbKeyDto.setCmActionCode( object.getCmActionCode() );
        kbKeyDto.setKeyValue( object.getKeyValue() );

        return kbKeyDto;
    }
}
