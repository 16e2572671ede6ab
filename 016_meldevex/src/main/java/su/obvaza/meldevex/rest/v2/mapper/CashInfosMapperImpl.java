/*
 * Copies cash register info between CashInfo and CashInfoDto, one property at a time, in both
 * directions. A null argument returns null. Otherwise a new object is filled: code, name, status,
 * workshift, cashier name, cash sales sum and ip are copied directly, while the start date, end
 * date and relevance go through the map overloads inherited from CashInfosMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.rest.v2.api.models.CashInfoDto;

public class CashInfosMapperImpl implements CashInfosMapper {

  @Override
  public CashInfo convert2Domain(CashInfoDto object) {
      if ( object == null ) {
          return null;
      }

      CashInfo cashInfo = new CashInfo();

      cashInfo.setCode( object.getCode() );
      cashInfo.setName( object.getName() );
      cashInfo.setStatus( object.getStatus() );
      cashInfo.setWorkshift( object.getWorkshift() );
      cashInfo.setCashierName( object.getCashierName() );
      // Properties not set here stay at the target's defaults, so a property added to both classes
      // must be added to both methods.
      cashInfo.setDateStart( map( object.getDateStart() ) );
      cashInfo.setDateEnd( map( object.getDateEnd() ) );
      cashInfo.setSumSaleCash( object.getSumSaleCash() );
      cashInfo.setRelevance( map( object.getRelevance() ) );
      cashInfo.setIp( object.getIp() );

      return cashInfo;
  }

  @Override
  public CashInfoDto convert2Dto(CashInfo object) {
      if ( object == null ) {
          return null;
      }

      CashInfoDto cashInfoDto = new CashInfoDto();

      cashInfoDto.setCode( object.getCode() );
      cashInfoDto.setName( object.getName() );
      cashInfoDto.setStatus( object.getStatus() );
      cashInfoDto.setWorkshift( object.getWorkshift() );
      cashInfoDto.setCashierName( object.getCashierName() );
      cashInfoDto.setDateStart( map( object.getDateStart() ) );
      cashInfoDto.setDateEnd( map( object.getDateEnd() ) );
      cashInfoDto.setSumSaleCash( object.getSumSaleCash() );
      cashInfoDto.setRelevance( map( object.getRelevance() ) );
      cashInfoDto.setIp( object.getIp() );

      return cashInfoDto;
  }
}
