/*
 * Copies accounting connection settings between the REST DTO and the domain object, which is
 * assembled through its builder. Alternative connections are converted by passing each list
 * element back through convert2Domain or convert2Dto, so nested alternatives are mapped at every
 * depth. The type travels as an enum on the DTO side and as its constant name on the domain side.
 * The state goes through two switch helpers. Null objects, lists and enums map to null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.rest.v2.api.models.AccountingDockingDto;
import su.obvaza.meldevex.rest.v2.api.models.StateOfConnectionServerDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeOfAccountingServerDto;

public class AccountingDockingsMapperImpl implements AccountingDockingsMapper {

    @Override
    public AccountingConnectionInfo convert2Domain( AccountingDockingDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        AccountingConnectionInfo.AccountingConnectionInfoBuilder accountingConnectionInfo = AccountingConnectionInfo.builder();

        accountingConnectionInfo.id( dto2Conver.getId() );
        accountingConnectionInfo.name( dto2Conver.getName() );
        accountingConnectionInfo.host( dto2Conver.getHost() );
        accountingConnectionInfo.portLogic( dto2Conver.getPortLogic() );
        accountingConnectionInfo.portAdmin( dto2Conver.getPortAdmin() );
        accountingConnectionInfo.timeout( dto2Conver.getTimeout() );
        accountingConnectionInfo.state( stateOfConnectionServerDtoToConnectionInfoState( dto2Conver.getState() ) );
        // The terminal ids are copied into a new ArrayList so the built object does not share the
        // DTO's list object; a null list leaves the builder field unset.
        List<String> list = dto2Conver.getTerminalIds();
        if ( list != null ) {
            accountingConnectionInfo.terminalIds( new ArrayList<String>( list ) );
        }
        // Each alternative connection goes through convert2Domain again, so alternatives of
        // alternatives are converted the same way.
        accountingConnectionInfo.alternativeConnections( accountingDockingDtoListToAccountingConnectionInfoList( dto2Conver.getAlternativeConnections() ) );
        if ( dto2Conver.getType() != null ) {
            // The enum is stored as the string from name(), which convert2Dto turns back into a
            // constant with Enum.valueOf.
            accountingConnectionInfo.type( dto2Conver.getType().name() );
        }

        return accountingConnectionInfo.build();
    }

    @Override
    public AccountingDockingDto convert2Dto( AccountingConnectionInfo conv2Dto ) {
        if ( conv2Dto == null ) {
            return null;
        }

        AccountingDockingDto accountingDockingDto = new AccountingDockingDto();

        accountingDockingDto.setId( conv2Dto.getId() );
        accountingDockingDto.setName( conv2Dto.getName() );
        accountingDockingDto.setHost( conv2Dto.getHost() );
        accountingDockingDto.setPortAdmin( conv2Dto.getPortAdmin() );
        accountingDockingDto.setPortLogic( conv2Dto.getPortLogic() );
        accountingDockingDto.setTimeout( conv2Dto.getTimeout() );
        List<String> list = conv2Dto.getTerminalIds();
        if ( list != null ) {
            accountingDockingDto.setTerminalIds( new ArrayList<String>( list ) );
        }
        accountingDockingDto.setAlternativeConnections( accountingConnectionInfoListToAccountingDockingDtoList( conv2Dto.getAlternativeConnections() ) );
        if ( conv2Dto.getType() != null ) {
            // Enum.valueOf needs the stored string to match a TypeOfAccountingServerDto constant
            // exactly, including case; any other text throws IllegalArgumentException, while a
            // null type skips the field.
            accountingDockingDto.setType( Enum.valueOf( TypeOfAccountingServerDto.class, conv2Dto.getType() ) );
        }
        accountingDockingDto.setState( connectionInfoStateToStateOfConnectionServerDto( conv2Dto.getState() ) );

        return accountingDockingDto;
    }

    /**
     * Maps the DTO state to the domain state constant by constant; null gives null, and any
     * constant other than CREATING or PREPARE throws IllegalArgumentException, so a constant added
     * to the DTO enum must also be added here.
     */
    protected AccountingConnectionInfo.ConnectionInfoState stateOfConnectionServerDtoToConnectionInfoState( StateOfConnectionServerDto stateOfConnectionServerDto ) {
        if ( stateOfConnectionServerDto == null ) {
            return null;
        }

        AccountingConnectionInfo.ConnectionInfoState connectionInfoState;

        switch ( stateOfConnectionServerDto ) {
            case CREATING: connectionInfoState = AccountingConnectionInfo.ConnectionInfoState.CREATING;
            break;
            case PREPARE: connectionInfoState = AccountingConnectionInfo.ConnectionInfoState.PREPARE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + stateOfConnectionServerDto );
        }

        return connectionInfoState;
    }

    /**
     * Builds a list of the same size and order by converting each element with convert2Domain; a
     * null element becomes a null entry, and a null list yields null rather than an empty list.
     */
    protected List<AccountingConnectionInfo> accountingDockingDtoListToAccountingConnectionInfoList(List<AccountingDockingDto> list) {
        if ( list == null ) {
            return null;
        }

        List<AccountingConnectionInfo> list1 = new ArrayList<AccountingConnectionInfo>( list.size() );
        for ( AccountingDockingDto accountingDockingDto : list ) {
            list1.add( convert2Domain( accountingDockingDto ) );
        }

        return list1;
    }

    protected List<AccountingDockingDto> accountingConnectionInfoListToAccountingDockingDtoList(List<AccountingConnectionInfo> list) {
        if ( list == null ) {
            return null;
        }

        List<AccountingDockingDto> list1 = new ArrayList<AccountingDockingDto>( list.size() );
        for ( AccountingConnectionInfo accountingConnectionInfo : list ) {
            list1.add( convert2Dto( accountingConnectionInfo ) );
        }

        return list1;
    }

    /**
     * Reverse of the DTO-to-domain state switch; the two must stay in step so that a state
     * survives a round trip, and an unmapped domain constant throws IllegalArgumentException.
     */
    protected StateOfConnectionServerDto connectionInfoStateToStateOfConnectionServerDto( AccountingConnectionInfo.ConnectionInfoState connectionInfoState ) {
        if ( connectionInfoState == null ) {
            return null;
        }

        StateOfConnectionServerDto stateOfConnectionServerDto;

        switch ( connectionInfoState ) {
            case CREATING: stateOfConnectionServerDto = StateOfConnectionServerDto.CREATING;
            break;
            case PREPARE: stateOfConnectionServerDto = StateOfConnectionServerDto.PREPARE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + connectionInfoState );
        }

        return stateOfConnectionServerDto;
    }
}
