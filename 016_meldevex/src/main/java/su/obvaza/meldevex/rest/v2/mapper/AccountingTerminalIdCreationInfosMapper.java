/*
 * Declares two-way conversion between the cash-registry AccountingTerminalIdCreationInfo and its
 * REST DTO under the common DtoMapper contract. INSTANCE is the shared implementation located by
 * Mappers.getMapper, which callers use in place of a constructor.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingTerminalIdCreationInfo;
import su.obvaza.meldevex.rest.v2.api.models.AccountingTerminalIdCreationInfoDto;

@Mapper
public interface AccountingTerminalIdCreationInfosMapper extends DtoMapper<AccountingTerminalIdCreationInfo, AccountingTerminalIdCreationInfoDto> {

    AccountingTerminalIdCreationInfosMapper INSTANCE = Mappers.getMapper(AccountingTerminalIdCreationInfosMapper.class);

    @Override
    AccountingTerminalIdCreationInfo convert2Domain(AccountingTerminalIdCreationInfoDto dto2Conver);

    @Override
    AccountingTerminalIdCreationInfoDto convert2Dto(AccountingTerminalIdCreationInfo conv2Dto);

}
