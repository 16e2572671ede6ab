/*
 * Converts attribute-based access-control rules between the REST DTO and the domain class in both
 * directions. Scalar fields are copied directly, and the attribute map and access-object list are
 * copied into a new LinkedHashMap and ArrayList. Both enum types are translated constant by
 * constant through the protected helpers. The list helpers call the single-value helpers for each
 * element, so one unknown constant aborts the whole conversion with IllegalArgumentException. A
 * null object, list or enum gives null rather than an empty value.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.AccessControl;
import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.rest.v2.api.models.AccessControlDto;
import su.obvaza.meldevex.rest.v2.api.models.AttributeBasedAccessControlDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeAccessDto;

public class AttributeBasedAccessControlsMapperImpl implements AttributeBasedAccessControlsMapper {

    @Override
    public AttributeBasedAccessControl convert2Domain(AttributeBasedAccessControlDto object) {
        if ( object == null ) {
            return null;
        }

        AttributeBasedAccessControl attributeBasedAccessControl = new AttributeBasedAccessControl();

        attributeBasedAccessControl.setId( object.getId() );
        attributeBasedAccessControl.setName( object.getName() );
        attributeBasedAccessControl.setInfo( object.getInfo() );
        attributeBasedAccessControl.setClusterId( object.getClusterId() );
        // Wrapping the map in a new LinkedHashMap keeps the source's iteration order and gives the
        // target its own map, so later puts on one side do not show on the other. The values
        // inside are the same objects. A null map skips the setter entirely.
        Map<String, Object> map = object.getAttributes();
        if ( map != null ) {
            attributeBasedAccessControl.setAttributes( new LinkedHashMap<String, Object>( map ) );
        }
        attributeBasedAccessControl.setAccessControl( accessControlDtoListToAccessControlList( object.getAccessControl() ) );
        // The access objects follow the same rule as the attribute map: a new ArrayList in the
        // same order, or no setter call when the list is null.
        List<String> list = object.getListAccessObject();
        if ( list != null ) {
            attributeBasedAccessControl.setListAccessObject( new ArrayList<String>( list ) );
        }
        attributeBasedAccessControl.setTypeAccess( typeAccessDtoToTypeAccess( object.getTypeAccess() ) );

        return attributeBasedAccessControl;
    }

    @Override
    public AttributeBasedAccessControlDto convert2Dto(AttributeBasedAccessControl object) {
        if ( object == null ) {
            return null;
        }

        AttributeBasedAccessControlDto attributeBasedAccessControl = new AttributeBasedAccessControlDto();

        attributeBasedAccessControl.setId( object.getId() );
        attributeBasedAccessControl.setName( object.getName() );
        attributeBasedAccessControl.setInfo( object.getInfo() );
        attributeBasedAccessControl.setClusterId( object.getClusterId() );
        Map<String, Object> map = object.getAttributes();
        if ( map != null ) {
            attributeBasedAccessControl.setAttributes( new LinkedHashMap<String, Object>( map ) );
        }
        attributeBasedAccessControl.setTypeAccess( typeAccessToTypeAccessDto( object.getTypeAccess() ) );
        attributeBasedAccessControl.setAccessControl( accessControlListToAccessControlDtoList( object.getAccessControl() ) );
        List<String> list = object.getListAccessObject();
        if ( list != null ) {
            attributeBasedAccessControl.setListAccessObject( new ArrayList<String>( list ) );
        }

        return attributeBasedAccessControl;
    }

    /**
     * Maps each DTO access kind to the domain constant of the same name. The default branch runs
     * only if AccessControlDto gains a constant other than READ, WRITE or DELETE, which then makes
     * every conversion that meets it throw.
     */
    protected AccessControl accessControlDtoToAccessControl(AccessControlDto accessControlDto) {
        if ( accessControlDto == null ) {
            return null;
        }

        AccessControl accessControl;

        switch ( accessControlDto ) {
            case READ: accessControl = AccessControl.READ;
            break;
            case WRITE: accessControl = AccessControl.WRITE;
            break;
            case DELETE: accessControl = AccessControl.DELETE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + accessControlDto );
        }

        return accessControl;
    }

    /**
     * Builds a list sized to the input and converts the elements in order, e.g. [READ, DELETE]
     * becomes [AccessControl.READ, AccessControl.DELETE]. A null element stays null because the
     * element helper returns null for it. An empty list gives an empty list.
     */
    protected List<AccessControl> accessControlDtoListToAccessControlList(List<AccessControlDto> list) {
        if ( list == null ) {
            return null;
        }

        List<AccessControl> list1 = new ArrayList<AccessControl>( list.size() );
        for ( AccessControlDto accessControlDto : list ) {
            list1.add( accessControlDtoToAccessControl( accessControlDto ) );
        }

        return list1;
    }

    /**
     * Only LOCATION and SHOPS are translated. Any other TypeAccessDto constant throws
     * IllegalArgumentException naming that constant.
     */
    protected AttributeBasedAccessControl.TypeAccess typeAccessDtoToTypeAccess(TypeAccessDto typeAccessDto) {
        if ( typeAccessDto == null ) {
            return null;
        }

        AttributeBasedAccessControl.TypeAccess typeAccess;

        switch ( typeAccessDto ) {
            case LOCATION: typeAccess = AttributeBasedAccessControl.TypeAccess.LOCATION;
            break;
            case SHOPS: typeAccess = AttributeBasedAccessControl.TypeAccess.SHOPS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + typeAccessDto );
        }

        return typeAccess;
    }

    /**
     * Inverse of typeAccessDtoToTypeAccess. The two switches must list the same constants so that
     * a value survives a round trip.
     */
    protected TypeAccessDto typeAccessToTypeAccessDto(AttributeBasedAccessControl.TypeAccess typeAccess) {
        if ( typeAccess == null ) {
            return null;
        }

        TypeAccessDto typeAccessDto;

        switch ( typeAccess ) {
            case LOCATION: typeAccessDto = TypeAccessDto.LOCATION;
            break;
            case SHOPS: typeAccessDto = TypeAccessDto.SHOPS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + typeAccess );
        }

        return typeAccessDto;
    }

    /**
     * Inverse of accessControlDtoToAccessControl, mapping READ, WRITE and DELETE back and throwing
     * for any other constant.
     */
    protected AccessControlDto accessControlToAccessControlDto(AccessControl accessControl) {
        if ( accessControl == null ) {
            return null;
        }

        AccessControlDto accessControlDto;

        switch ( accessControl ) {
            case READ: accessControlDto = AccessControlDto.READ;
            break;
            case WRITE: accessControlDto = AccessControlDto.WRITE;
            break;
            case DELETE: accessControlDto = AccessControlDto.DELETE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + accessControl );
        }

        return accessControlDto;
    }

    /**
     * Mirrors the DTO-to-domain list helper: same size and order, null elements kept, and a null
     * list returned as null.
     */
    protected List<AccessControlDto> accessControlListToAccessControlDtoList(List<AccessControl> list) {
        if ( list == null ) {
            return null;
        }

        List<AccessControlDto> list1 = new ArrayList<AccessControlDto>( list.size() );
        for ( AccessControl accessControl : list ) {
            list1.add( accessControlToAccessControlDto( accessControl ) );
        }

        return list1;
    }
}
