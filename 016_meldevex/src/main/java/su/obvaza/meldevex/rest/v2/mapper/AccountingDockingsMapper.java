/*
 * Declares conversion between the cash-registry AccountingConnectionInfo and the REST
 * AccountingDockingDto. INSTANCE resolves the implementation once through Mappers.getMapper, so
 * all callers share one mapper object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.rest.v2.api.models.AccountingDockingDto;

@Mapper
public interface AccountingDockingsMapper extends DtoMapper<AccountingConnectionInfo, AccountingDockingDto> {

    AccountingDockingsMapper INSTANCE = Mappers.getMapper(AccountingDockingsMapper.class);

    @Override
    AccountingConnectionInfo convert2Domain(AccountingDockingDto dto2Conver);

    @Override
    AccountingDockingDto convert2Dto(AccountingConnectionInfo conv2Dto);

}
