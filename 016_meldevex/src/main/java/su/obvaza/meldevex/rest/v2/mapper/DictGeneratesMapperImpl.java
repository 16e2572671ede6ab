/*
 * Copies a DictGenerate between its DTO and domain form, with null in giving null out. The common
 * state fields are copied by name, the unload element goes through UnloadElementConverter and the
 * status through DictStatusesMapper. Cash codes change shape, being a list in the DTO and an
 * insertion-ordered set in the domain. The full flag is nullable in the DTO and is read with
 * isFull on the domain side.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UnloadElementConverter;

public class DictGeneratesMapperImpl implements DictGeneratesMapper {

    private final UnloadElementConverter unloadElementConverter = new UnloadElementConverter();
    private final DictStatusesMapper dictStatusesMapper = DictStatusesMapper.INSTANCE;

    @Override
    public DictGenerate convert2Domain(DictGenerateDto object) {
        if ( object == null ) {
            return null;
        }

        DictGenerate dictGenerate = new DictGenerate();

        dictGenerate.setUnloadElement( unloadElementConverter.unloadElementToDomain( object.getUnloadElement() ) );
        dictGenerate.setId( object.getId() );
        dictGenerate.setShopCode( object.getShopCode() );
        dictGenerate.setTime( object.getTime() );
        dictGenerate.setMessageEn( object.getMessageEn() );
        dictGenerate.setMessageRu( object.getMessageRu() );
        dictGenerate.setStatus( dictStatusesMapper.convert2Domain( object.getStatus() ) );
        List<String> list = object.getCashCodes();
        if ( list != null ) {
            // LinkedHashSet removes repeated cash codes and keeps first-seen order, so
            // ["01","02","01"] gives {01, 02}.
            dictGenerate.setCashCodes( new LinkedHashSet<String>( list ) );
        }
        // This guards the unboxing: a null full flag in the DTO leaves the domain default
        // untouched instead of throwing.
        if ( object.getFull() != null ) {
            dictGenerate.setFull( object.getFull() );
        }

        return dictGenerate;
    }

    @Override
    public DictGenerateDto convert2Dto(DictGenerate object) {
        if ( object == null ) {
            return null;
        }

        DictGenerateDto dictGenerateDto = new DictGenerateDto();

        dictGenerateDto.setUnloadElement( unloadElementConverter.unloadElementToDto( object.getUnloadElement() ) );
        dictGenerateDto.setId( object.getId() );
        dictGenerateDto.setMessageRu( object.getMessageRu() );
        dictGenerateDto.setMessageEn( object.getMessageEn() );
        dictGenerateDto.setTime( object.getTime() );
        dictGenerateDto.setShopCode( object.getShopCode() );
        dictGenerateDto.setStatus( dictStatusesMapper.convert2Dto( object.getStatus() ) );
        // The flag is always set from the domain, so the DTO's full flag is non-null after this
        // method.
        dictGenerateDto.setFull( object.isFull() );
        Set<String> set = object.getCashCodes();
        if ( set != null ) {
            // This builds a new list in the set's iteration order, and a null set leaves cashCodes
            // unset on the DTO.
            dictGenerateDto.setCashCodes( new ArrayList<String>( set ) );
        }

        return dictGenerateDto;
    }
}
