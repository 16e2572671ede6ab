/*
 * Moves each field across unchanged in both directions, building the domain object with its
 * builder and filling a new DTO through setters. No value is converted or checked, so each pair of
 * matching fields must keep assignable types.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.AccountingTerminalIdCreationInfo;
import su.obvaza.meldevex.rest.v2.api.models.AccountingTerminalIdCreationInfoDto;

public class AccountingTerminalIdCreationInfosMapperImpl implements AccountingTerminalIdCreationInfosMapper {

    @Override
    public AccountingTerminalIdCreationInfo convert2Domain( AccountingTerminalIdCreationInfoDto dto2Conver ) {
        // Null input returns null rather than an empty object, so callers that map optional
        // request parts must handle a null result.
        if ( dto2Conver == null ) {
            return null;
        }

        AccountingTerminalIdCreationInfo.AccountingTerminalIdCreationInfoBuilder accountingTerminalIdCreationInfo = AccountingTerminalIdCreationInfo.builder();

        accountingTerminalIdCreationInfo.id( dto2Conver.getId() );
        accountingTerminalIdCreationInfo.cashId( dto2Conver.getCashId() );
        accountingTerminalIdCreationInfo.accountingConnectionId( dto2Conver.getAccountingConnectionId() );
        accountingTerminalIdCreationInfo.successCreation( dto2Conver.getSuccessCreation() );
        accountingTerminalIdCreationInfo.setupState( dto2Conver.getSetupState() );

        // build() runs only after every field has been handed to the builder, so the returned
        // object carries all of the copied values.
        return accountingTerminalIdCreationInfo.build();
    }

    @Override
    public AccountingTerminalIdCreationInfoDto convert2Dto( AccountingTerminalIdCreationInfo conv2Dto ) {
        // As in convert2Domain, a null argument gives a null result, and fields that are null on
        // the domain side stay null on the DTO.
        if ( conv2Dto == null ) {
            return null;
        }

        AccountingTerminalIdCreationInfoDto accountingTerminalIdCreationInfoDto = new AccountingTerminalIdCreationInfoDto();

        accountingTerminalIdCreationInfoDto.setId( conv2Dto.getId() );
        accountingTerminalIdCreationInfoDto.setCashId( conv2Dto.getCashId() );
        accountingTerminalIdCreationInfoDto.setAccountingConnectionId( conv2Dto.getAccountingConnectionId() );
        accountingTerminalIdCreationInfoDto.setSuccessCreation( conv2Dto.getSuccessCreation() );
        accountingTerminalIdCreationInfoDto.setSetupState( conv2Dto.getSetupState() );

        return accountingTerminalIdCreationInfoDto;
    }
}
