/*
 * Copies id, name, tableName and userId between UserCustomFilter and its DTO. It also copies the
 * two filter maps into fresh LinkedHashMaps, so each side owns its own map instances. A null input
 * returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.LinkedHashMap;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.UserCustomFilter;
import su.obvaza.meldevex.rest.v2.api.models.UserCustomFilterDto;

public class UserCustomFiltersMapperImpl implements UserCustomFiltersMapper {

    @Override
    public UserCustomFilter convert2Domain(UserCustomFilterDto object) {
        if ( object == null ) {
            return null;
        }

        UserCustomFilter userCustomFilter = new UserCustomFilter();

        userCustomFilter.setId( object.getId() );
        userCustomFilter.setName( object.getName() );
        userCustomFilter.setTableName( object.getTableName() );
        userCustomFilter.setUserId( object.getUserId() );
        // The LinkedHashMap copy keeps the source map's iteration order and detaches the entries
        // from the DTO's map. The values are shared, so a nested map or list inside a filter is
        // still the same object on both sides. A null map is not copied, and the target keeps
        // whatever a new UserCustomFilter holds.
        Map<String, Object> specifiedFilter = object.getSpecifiedFilter();
        if ( specifiedFilter != null ) {
            userCustomFilter.setSpecifiedFilter( new LinkedHashMap<String, Object>( specifiedFilter ) );
        }
        Map<String, Object> specifiedFactFilter = object.getSpecifiedFactFilter();
        if ( specifiedFactFilter != null ) {
            userCustomFilter.setSpecifiedFactFilter( new LinkedHashMap<String, Object>( specifiedFactFilter ) );
        }

        return userCustomFilter;
    }

    @Override
    public UserCustomFilterDto convert2Dto(UserCustomFilter object) {
        if ( object == null ) {
            return null;
        }

        UserCustomFilterDto userCustomFilterDto = new UserCustomFilterDto();

        userCustomFilterDto.setId( object.getId() );
        userCustomFilterDto.setUserId( object.getUserId() );
        userCustomFilterDto.setName( object.getName() );
        userCustomFilterDto.setTableName( object.getTableName() );
        // The same copying rule applies in this direction, so changes to the returned DTO's maps
        // do not reach the domain filter.
        Map<String, Object> specifiedFilter = object.getSpecifiedFilter();
        if ( specifiedFilter != null ) {
            userCustomFilterDto.setSpecifiedFilter( new LinkedHashMap<String, Object>( specifiedFilter ) );
        }
        Map<String, Object> specifiedFactFilter = object.getSpecifiedFactFilter();
        if ( specifiedFactFilter != null ) {
            userCustomFilterDto.setSpecifiedFactFilter( new LinkedHashMap<String, Object>( specifiedFactFilter ) );
        }

        return userCustomFilterDto;
    }
}
