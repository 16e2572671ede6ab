/*
 * Copies a DictCSLoad between its DTO and domain form, with null in giving null out. The unload
 * element passes through UnloadElementConverter and the status through the shared
 * DictStatusesMapper. Lists are copied into new collections, so the result holds no list of its
 * source. The tables field changes shape: it is a list in the DTO and an insertion-ordered set in
 * the domain.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.rest.v2.api.models.DictCSLoadDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UnloadElementConverter;

public class DictCsLoadsMapperImpl implements DictCsLoadsMapper {

    /**
     * This converter is its own instance, created directly with new instead of obtained through a
     * factory.
     */
    private final UnloadElementConverter unloadElementConverter = new UnloadElementConverter();
    private final DictStatusesMapper dictStatusesMapper = DictStatusesMapper.INSTANCE;

    @Override
    public DictCSLoad convert2Domain(DictCSLoadDto object) {
        if ( object == null ) {
            return null;
        }

        DictCSLoad dictCSLoad = new DictCSLoad();

        dictCSLoad.setUnloadElement( unloadElementConverter.unloadElementToDomain( object.getUnloadElement() ) );
        dictCSLoad.setId( object.getId() );
        dictCSLoad.setShopCode( object.getShopCode() );
        dictCSLoad.setTime( object.getTime() );
        dictCSLoad.setMessageEn( object.getMessageEn() );
        dictCSLoad.setMessageRu( object.getMessageRu() );
        dictCSLoad.setStatus( dictStatusesMapper.convert2Domain( object.getStatus() ) );
        List<String> list = object.getDictTypes();
        if ( list != null ) {
            // A null list skips the setter, which leaves dictTypes at whatever a new DictCSLoad
            // holds by default.
            dictCSLoad.setDictTypes( new ArrayList<String>( list ) );
        }
        List<String> list1 = object.getTables();
        if ( list1 != null ) {
            // LinkedHashSet drops duplicate table names but keeps first-seen order, so
            // ["a","b","a"] becomes {a, b}.
            dictCSLoad.setTables( new LinkedHashSet<String>( list1 ) );
        }
        // The DTO flag is a nullable wrapper, and unboxing null would throw, so a missing flag
        // leaves the domain default in place instead.
        if ( object.getGenerateUnload() != null ) {
            dictCSLoad.setGenerateUnload( object.getGenerateUnload() );
        }

        return dictCSLoad;
    }

    @Override
    public DictCSLoadDto convert2Dto(DictCSLoad object) {
        if ( object == null ) {
            return null;
        }

        DictCSLoadDto dictCSLoadDto = new DictCSLoadDto();

        dictCSLoadDto.setUnloadElement( unloadElementConverter.unloadElementToDto( object.getUnloadElement() ) );
        dictCSLoadDto.setId( object.getId() );
        dictCSLoadDto.setMessageRu( object.getMessageRu() );
        dictCSLoadDto.setMessageEn( object.getMessageEn() );
        dictCSLoadDto.setTime( object.getTime() );
        dictCSLoadDto.setShopCode( object.getShopCode() );
        dictCSLoadDto.setStatus( dictStatusesMapper.convert2Dto( object.getStatus() ) );
        List<String> list = object.getDictTypes();
        if ( list != null ) {
            dictCSLoadDto.setDictTypes( new ArrayList<String>( list ) );
        }
        Set<String> set = object.getTables();
        if ( set != null ) {
            // The set becomes a list in the set's iteration order, which for a LinkedHashSet is
            // insertion order.
            dictCSLoadDto.setTables( new ArrayList<String>( set ) );
        }
        // The domain flag is read through isGenerateUnload and is set unconditionally, so the DTO
        // never gets null here.
        dictCSLoadDto.setGenerateUnload( object.isGenerateUnload() );

        return dictCSLoadDto;
    }
}
