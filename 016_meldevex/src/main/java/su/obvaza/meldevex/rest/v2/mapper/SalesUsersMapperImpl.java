/*
 * Implements SalesUsersMapper. convert2Domain wraps the DTO's user code in a fresh UsersPK set on
 * a new Users, and convert2Dto reads the code back through a null-checked walk of the entity's pk.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.Users;
import su.obvaza.meldevex.operationday.dao.domain.UsersPK;
import su.obvaza.meldevex.rest.v2.api.models.SalesUserDto;

public class SalesUsersMapperImpl implements SalesUsersMapper {

    @Override
    public Users convert2Domain(SalesUserDto object) {
        if ( object == null ) {
            return null;
        }

        Users users = new Users();

        users.setPk( salesUserDtoToUsersPK( object ) );
        users.setUserName( object.getUserName() );

        return users;
    }

    @Override
    public SalesUserDto convert2Dto(Users object) {
        if ( object == null ) {
            return null;
        }

        SalesUserDto salesUserDto = new SalesUserDto();

        salesUserDto.setUserCode( objectPkUserCode( object ) );
        salesUserDto.setUserName( object.getUserName() );

        return salesUserDto;
    }

    /**
     * Creates a key for every non-null DTO, even one whose user code is null.
     */
    protected UsersPK salesUserDtoToUsersPK(SalesUserDto salesUserDto) {
        if ( salesUserDto == null ) {
            return null;
        }

        UsersPK usersPK = new UsersPK();

        usersPK.setUserCode( salesUserDto.getUserCode() );

        return usersPK;
    }

    /**
     * Returns null when the entity or its pk is missing, so a Users without a key yields a DTO
     * with no user code instead of a NullPointerException.
     */
    private String objectPkUserCode(Users users) {
        if ( users == null ) {
            return null;
        }
        UsersPK pk = users.getPk();
        if ( pk == null ) {
            return null;
        }
        String userCode = pk.getUserCode();
        if ( userCode == null ) {
            return null;
        }
        return userCode;
    }
}
