/*
 * Converts a back-office dictionary state between its REST DTO and its domain form, field by
 * field, and returns null for a null input in either direction. The status goes through the shared
 * DictStatusesMapper instance. The DTO's childrenIds list and the domain's DictCSLoads list are
 * converted through childrenIdToDictCSLoads and dictCSLoadToChildrenId.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.rest.v2.api.models.DictBackOfficeDto;

public class DictBackOfficesMapperImpl implements DictBackOfficesMapper {

    /**
     * Shared status mapper instance, used for the status enum in both directions.
     */
    private final DictStatusesMapper dictStatusesMapper = DictStatusesMapper.INSTANCE;

    @Override
    public DictBackOffice convert2Domain(DictBackOfficeDto object) {
        if ( object == null ) {
            return null;
        }

        DictBackOffice dictBackOffice = new DictBackOffice();

        dictBackOffice.setDictCSLoads( childrenIdToDictCSLoads( object.getChildrenIds() ) );
        // The DTO's general info field carries the back office's file name, and convert2Dto writes
        // it back the same way, so the pair survives a round trip.
        dictBackOffice.setFileName( object.getInfo() );
        dictBackOffice.setId( object.getId() );
        dictBackOffice.setShopCode( object.getShopCode() );
        dictBackOffice.setTime( object.getTime() );
        dictBackOffice.setMessageEn( object.getMessageEn() );
        dictBackOffice.setMessageRu( object.getMessageRu() );
        // A null status stays null, while a constant with no case in DictStatusesMapperImpl throws
        // IllegalArgumentException and aborts the whole conversion.
        dictBackOffice.setStatus( dictStatusesMapper.convert2Domain( object.getStatus() ) );

        dictBackOffice.setFormat( object.getFormat() );

        return dictBackOffice;
    }

    @Override
    public DictBackOfficeDto convert2Dto(DictBackOffice object) {
        if ( object == null ) {
            return null;
        }

        DictBackOfficeDto dictBackOfficeDto = new DictBackOfficeDto();

        dictBackOfficeDto.setChildrenIds( dictCSLoadToChildrenId( object.getDictCSLoads() ) );
        dictBackOfficeDto.setInfo( object.getFileName() );
        dictBackOfficeDto.setId( object.getId() );
        dictBackOfficeDto.setMessageRu( object.getMessageRu() );
        dictBackOfficeDto.setMessageEn( object.getMessageEn() );
        dictBackOfficeDto.setTime( object.getTime() );
        dictBackOfficeDto.setShopCode( object.getShopCode() );
        dictBackOfficeDto.setStatus( dictStatusesMapper.convert2Dto( object.getStatus() ) );
        // Format is copied as-is, matching convert2Domain, so it too survives a round trip.
        dictBackOfficeDto.setFormat( object.getFormat() );

        return dictBackOfficeDto;
    }
}
