/*
 * Converts `CashierDto` to `Users` by building a `UsersPK` that holds a new `Workshift` with just
 * its id, plus user name and store id. The reverse direction flattens the key back out through
 * null-tolerant path readers. A null argument to either public method yields null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.Users;
import su.obvaza.meldevex.operationday.dao.domain.UsersPK;
import su.obvaza.meldevex.operationday.dao.domain.Workshift;
import su.obvaza.meldevex.rest.v2.api.models.CashierDto;

public class CashiersMapperImpl implements CashiersMapper {

    @Override
    public Users convert2Domain(CashierDto object) {
        if ( object == null ) {
            return null;
        }

        Users users = new Users();

        // For a non-null DTO the key is always built, together with its `Workshift`, even if cash
        // code, user code and workshift id are all null.
        users.setPk( cashierDtoToUsersPK( object ) );
        users.setUserName( object.getUserName() );
        users.setStoreId( object.getStoreId() );

        return users;
    }

    @Override
    public CashierDto convert2Dto(Users object) {
        if ( object == null ) {
            return null;
        }

        CashierDto cashierDto = new CashierDto();

        // Any missing link along `pk` yields a null field on the DTO instead of a
        // `NullPointerException`.
        cashierDto.setCashCode( objectPkCashCode( object ) );
        cashierDto.setUserCode( objectPkUserCode( object ) );
        cashierDto.setWorkshiftId( objectPkWorkshiftWorkshiftId( object ) );
        cashierDto.setStoreId( object.getStoreId() );
        cashierDto.setUserName( object.getUserName() );

        return cashierDto;
    }

    /**
     * The `Workshift` created here is a bare reference that carries only its id.
     */
    protected Workshift cashierDtoToWorkshift(CashierDto cashierDto) {
        if ( cashierDto == null ) {
            return null;
        }

        Workshift workshift = new Workshift();

        workshift.setWorkshiftId( cashierDto.getWorkshiftId() );

        return workshift;
    }

    protected UsersPK cashierDtoToUsersPK(CashierDto cashierDto) {
        if ( cashierDto == null ) {
            return null;
        }

        UsersPK usersPK = new UsersPK();

        usersPK.setWorkshift( cashierDtoToWorkshift( cashierDto ) );
        usersPK.setCashCode( cashierDto.getCashCode() );
        usersPK.setUserCode( cashierDto.getUserCode() );

        return usersPK;
    }

    private String objectPkCashCode(Users users) {
        if ( users == null ) {
            return null;
        }
        UsersPK pk = users.getPk();
        if ( pk == null ) {
            return null;
        }
        String cashCode = pk.getCashCode();
        if ( cashCode == null ) {
            return null;
        }
        return cashCode;
    }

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

    /**
     * Walks users, then pk, then workshift, then id. For example, a `Users` with a pk but no
     * workshift gives a null workshiftId.
     */
    private Integer objectPkWorkshiftWorkshiftId(Users users) {
        if ( users == null ) {
            return null;
        }
        UsersPK pk = users.getPk();
        if ( pk == null ) {
            return null;
        }
        Workshift workshift = pk.getWorkshift();
        if ( workshift == null ) {
            return null;
        }
        Integer workshiftId = workshift.getWorkshiftId();
        if ( workshiftId == null ) {
            return null;
        }
        return workshiftId;
    }
}
