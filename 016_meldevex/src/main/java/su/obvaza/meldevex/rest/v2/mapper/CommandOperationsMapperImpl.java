/*
 * Converts command operations between the REST DTO and the domain object in both directions,
 * carrying id, command name, description and logmode unchanged. A null input returns null, so
 * callers mapping optional values need no null check of their own.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.CommandOperation;
import su.obvaza.meldevex.rest.v2.api.models.CommandOperationDto;

public class CommandOperationsMapperImpl implements CommandOperationsMapper {

    @Override
    public CommandOperation convert2Domain(CommandOperationDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object is created through its builder, while the reverse direction fills a
        // DTO through setters. Adding a field to either class therefore means adding a line in
        // both methods.
        CommandOperation.CommandOperationBuilder commandOperation = CommandOperation.builder();

        commandOperation.id( object.getId() );
        commandOperation.commandName( object.getCommandName() );
        commandOperation.description( object.getDescription() );
        commandOperation.logmode( object.getLogmode() );

        return commandOperation.build();
    }

    @Override
    public CommandOperationDto convert2Dto(CommandOperation object) {
        if ( object == null ) {
            return null;
        }

        CommandOperationDto commandOperationDto = new CommandOperationDto();

        commandOperationDto.setId( object.getId() );
        commandOperationDto.setCommandName( object.getCommandName() );
        commandOperationDto.setDescription( object.getDescription() );
        commandOperationDto.setLogmode( object.getLogmode() );

        return commandOperationDto;
    }
}
