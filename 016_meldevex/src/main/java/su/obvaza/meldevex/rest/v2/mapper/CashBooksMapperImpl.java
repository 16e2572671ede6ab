/*
 * Converts cash books between CashBookDto and CashBook. Fields are copied one to one except
 * status, which is an enum in the DTO and a plain string in the domain.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.rest.v2.api.models.CashBookDto;
import su.obvaza.meldevex.rest.v2.api.models.CashBookStatusDto;

public class CashBooksMapperImpl implements CashBooksMapper {

    @Override
    public CashBook convert2Domain(CashBookDto object) {
        if ( object == null ) {
            return null;
        }

        CashBook cashBook = new CashBook();

        cashBook.setId( object.getId() );
        cashBook.setDateCreate( object.getDateCreate() );
        cashBook.setCsUser( object.getCsUser() );
        cashBook.setDateStart( object.getDateStart() );
        cashBook.setDateEnd( object.getDateEnd() );
        cashBook.setCsUserEnd( object.getCsUserEnd() );
        cashBook.setPkoNum( object.getPkoNum() );
        cashBook.setRkoNum( object.getRkoNum() );
        // Stores the enum as its constant name. A missing status leaves the domain status unset
        // rather than writing a placeholder string.
        if ( object.getStatus() != null ) {
            cashBook.setStatus( object.getStatus().name() );
        }
        cashBook.setStoreId( object.getStoreId() );
        cashBook.setShopCode( object.getShopCode() );

        return cashBook;
    }

    @Override
    public CashBookDto convert2Dto(CashBook object) {
        if ( object == null ) {
            return null;
        }

        CashBookDto cashBookDto = new CashBookDto();

        cashBookDto.setId( object.getId() );
        cashBookDto.setDateCreate( object.getDateCreate() );
        cashBookDto.setCsUser( object.getCsUser() );
        cashBookDto.setDateStart( object.getDateStart() );
        cashBookDto.setDateEnd( object.getDateEnd() );
        cashBookDto.setCsUserEnd( object.getCsUserEnd() );
        cashBookDto.setPkoNum( object.getPkoNum() );
        cashBookDto.setRkoNum( object.getRkoNum() );
        if ( object.getStatus() != null ) {
            // Enum.valueOf needs the stored string to match a CashBookStatusDto constant name
            // exactly, including case. Any other value throws IllegalArgumentException, and the
            // whole conversion fails. A status written by convert2Domain from a constant turns
            // back into that same constant.
            cashBookDto.setStatus( Enum.valueOf( CashBookStatusDto.class, object.getStatus() ) );
        }
        cashBookDto.setStoreId( object.getStoreId() );
        cashBookDto.setShopCode( object.getShopCode() );

        return cashBookDto;
    }
}
