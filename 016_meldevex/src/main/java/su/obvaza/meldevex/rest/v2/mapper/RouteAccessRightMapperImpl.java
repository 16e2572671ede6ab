/*
 * Converts route access rights between the domain type and the REST DTO, including their trees of
 * named child rights. convert2Dto and convert2Domain copy the permitted-actions list and pass the
 * children map to convertMap2Dto or convertMap2Domain. Those call the single-object converter back
 * for each entry, so the recursion stops at a right whose children map is null or empty. A null
 * right or map gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.RouteAccessRight;
import su.obvaza.meldevex.rest.v2.api.models.RouteAccessRightDto;

public class RouteAccessRightMapperImpl implements RouteAccessRightMapper {

    @Override
    public RouteAccessRightDto convert2Dto(RouteAccessRight object) {
        if ( object == null ) {
            return null;
        }

        RouteAccessRightDto routeAccessRightDto = new RouteAccessRightDto();

        List<String> list = object.getPermittedActions();
        if ( list != null ) {
            // Copied into a new ArrayList so the DTO and the domain object never share one list; a
            // null list leaves the DTO's field unset.
            routeAccessRightDto.setPermittedActions( new ArrayList<String>( list ) );
        }
        // Recurses: every child right is converted together with its own children before being
        // stored under its key.
        routeAccessRightDto.setChildren( convertMap2Dto( object.getChildren() ) );

        return routeAccessRightDto;
    }

    @Override
    public RouteAccessRight convert2Domain(RouteAccessRightDto object) {
        if ( object == null ) {
            return null;
        }

        RouteAccessRight routeAccessRight = new RouteAccessRight();

        List<String> list = object.getPermittedActions();
        if ( list != null ) {
            routeAccessRight.setPermittedActions( new ArrayList<String>( list ) );
        }
        routeAccessRight.setChildren( convertMap2Domain( object.getChildren() ) );

        return routeAccessRight;
    }

    @Override
    public Map<String, RouteAccessRightDto> convertMap2Dto(Map<String, RouteAccessRight> map) {
        if ( map == null ) {
            return null;
        }

        // The capacity lets all entries fit under the 0.75 load factor without resizing: 30
        // entries give 30 / 0.75 + 1 = 41, and fewer than 12 entries get the minimum of 16.
        // LinkedHashMap keeps the source map's iteration order.
        Map<String, RouteAccessRightDto> map1 = new LinkedHashMap<String, RouteAccessRightDto>( Math.max( (int) ( map.size() / .75f ) + 1, 16 ) );

        for ( java.util.Map.Entry<String, RouteAccessRight> entry : map.entrySet() ) {
            String key = entry.getKey();
            RouteAccessRightDto value = convert2Dto( entry.getValue() );
            map1.put( key, value );
        }

        return map1;
    }

    @Override
    public Map<String, RouteAccessRight> convertMap2Domain(Map<String, RouteAccessRightDto> map) {
        if ( map == null ) {
            return null;
        }

        Map<String, RouteAccessRight> map1 = new LinkedHashMap<String, RouteAccessRight>( Math.max( (int) ( map.size() / .75f ) + 1, 16 ) );

        for ( java.util.Map.Entry<String, RouteAccessRightDto> entry : map.entrySet() ) {
            String key = entry.getKey();
            // A null value is stored as null under the same key, since convert2Domain returns null
            // for it.
            RouteAccessRight value = convert2Domain( entry.getValue() );
            map1.put( key, value );
        }

        return map1;
    }
}
