/*
 * Holds the fixed role names and authority lists used by the REST security layer, all built once
 * when the class is initialised. prepareRoles uses reflection over UserRights to map each
 * PropertiesUserRight field to ROLE_ plus its field name. That name is stored at the index given
 * by the field's right order. The root and puppet lists are built from these names and the
 * anonymous role, and getAutority turns a right order into its authority.
 */
package su.obvaza.meldevex.security.rest;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

import su.obvaza.meldevex.rights.PropertiesUserRight;
import su.obvaza.meldevex.rights.UserRights;

public final class RestRolesHandler {
    private static final Logger log = LoggerFactory.getLogger(RestRolesHandler.class);

    public static final String ROLE_ANONYMOUS = "ROLE_ANONYMOUS";
    private static final String ROLE_PUPPET_AUTH = "ROLE_PUPPET_AUTH";
    public static final String ROLE_PRICE_CHECKER_USER = "ROLE_PRICE_CHECKER_USER";
    /**
     * Declared above the lists because static initialisers run in declaration order.
     */
    private static final GrantedAuthority  ANONYMOUS_AUTHORITY =  new SimpleGrantedAuthority(ROLE_ANONYMOUS);

    public static final String ROLE_PREFIX = "ROLE_";

    public static final List<String> ROLES = prepareRoles();
    /**
     * ROOT_ROLES rebuilds its names by calling prepareRoles again rather than reading ROLES.
     */
    public static final List<? extends GrantedAuthority> ROOT_ROLES = prepareRootRoles();
    public static final List<? extends GrantedAuthority> PUPPET_AUTH_ROLES = preparePuppetRoles();

    private RestRolesHandler(){
        ;
    }

    /**
     * role is a right-order index from 0 to 62; for example, a field X with order 5 gives ROLE_X.
     * Any value outside that range throws IndexOutOfBoundsException.
     */
    public static GrantedAuthority getAutority(int role){
        return new SimpleGrantedAuthority(ROLES.get(role));
    }

    public static GrantedAuthority getAnonymousAutority(){
        return ANONYMOUS_AUTHORITY;
    }

    private static List<String> prepareRoles(){
        // There are 63 slots indexed by right order. An order of 63 or more throws inside the try
        // and becomes IllegalAccessError, which fails class initialisation.
        String[] roles = new String[63];
        try
        {
            for(Field field: UserRights.class.getDeclaredFields()) {
                if(PropertiesUserRight.class == field.getType()){
                    field.setAccessible(true);
                    // field.get(null) reads a static field. If two fields share an order, one
                    // overwrites the other.
                    roles[((PropertiesUserRight)field.get(null)).getRightOrder().intValue()] = ROLE_PREFIX + field.getName();
                }
            }

        }catch (Exception e){
            log.error(e.getMessage(), e);
            throw new IllegalAccessError(e.getMessage());
        }

        // Guava's ImmutableList rejects null elements, so every order from 0 to 62 must be filled
        // by some field, or initialisation fails here.
        return ImmutableList.copyOf(roles);
    }

    private static List<? extends GrantedAuthority> prepareRootRoles(){
        final List<String> roles = prepareRoles();

        // The anonymous role comes first, followed by every right role in order, for 64
        // authorities in all.
        List<SimpleGrantedAuthority> allRoles = Lists.newArrayList(new SimpleGrantedAuthority(ROLE_ANONYMOUS));
        for(final String role : roles) {
            allRoles.add(new SimpleGrantedAuthority(role));
        }
        return ImmutableList.copyOf(allRoles);
    }

    private static List<? extends GrantedAuthority> preparePuppetRoles(){
        // Puppet authentication gets just two authorities: anonymous and ROLE_PUPPET_AUTH.
        List<SimpleGrantedAuthority> allRoles = Lists.newArrayList(new SimpleGrantedAuthority(ROLE_ANONYMOUS));
        allRoles.add(new SimpleGrantedAuthority(ROLE_PUPPET_AUTH));
        return ImmutableList.copyOf(allRoles);
    }
}
