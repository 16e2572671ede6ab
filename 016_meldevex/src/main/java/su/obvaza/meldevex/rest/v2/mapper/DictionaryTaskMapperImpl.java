/*
 * Converts dictionary tasks between the REST DTO form and the domain form, in both directions, one
 * field at a time. Each direction returns null for a null argument and otherwise fills a new
 * target object. The owner enum is translated by a helper for each direction, which matches
 * SCHEDULE, HAHNDLE and EVENT to the constant of the same name and throws IllegalArgumentException
 * for any other constant. Only the DTO-to-domain direction skips index and priority when they are
 * null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.rest.domain.DictionaryTask;
import su.obvaza.meldevex.rest.v2.api.models.DictionaryTaskDto;
import su.obvaza.meldevex.rest.v2.api.models.OwnerDto;

public class DictionaryTaskMapperImpl implements DictionaryTaskMapper {

    @Override
    public DictionaryTask convert2Domain(DictionaryTaskDto object) {
        if ( object == null ) {
            return null;
        }

        DictionaryTask dictionaryTask = new DictionaryTask();

        // Index and priority are null-checked here but not in convert2Dto, so a null on the DTO
        // never reaches the domain setters and the new DictionaryTask keeps whatever value it was
        // built with.
        if ( object.getIndex() != null ) {
            dictionaryTask.setIndex( object.getIndex() );
        }
        if ( object.getPriority() != null ) {
            dictionaryTask.setPriority( object.getPriority() );
        }
        dictionaryTask.setCashCodes( object.getCashCodes() );
        dictionaryTask.setUnloadTasks( object.getUnloadTasks() );
        dictionaryTask.setCreateDate( object.getCreateDate() );
        // A null owner stays null, while an owner constant with no case in ownerDtoToOwner aborts
        // the whole conversion with an exception.
        dictionaryTask.setOwner( ownerDtoToOwner( object.getOwner() ) );
        dictionaryTask.setClusteredStoreId( object.getClusteredStoreId() );

        return dictionaryTask;
    }

    @Override
    public DictionaryTaskDto convert2Dto(DictionaryTask object) {
        if ( object == null ) {
            return null;
        }

        DictionaryTaskDto dictionaryTaskDto = new DictionaryTaskDto();

        dictionaryTaskDto.setIndex( object.getIndex() );
        dictionaryTaskDto.setPriority( object.getPriority() );
        dictionaryTaskDto.setClusteredStoreId( object.getClusteredStoreId() );
        dictionaryTaskDto.setCashCodes( object.getCashCodes() );
        dictionaryTaskDto.setUnloadTasks( object.getUnloadTasks() );
        dictionaryTaskDto.setCreateDate( object.getCreateDate() );
        dictionaryTaskDto.setOwner( ownerToOwnerDto( object.getOwner() ) );

        return dictionaryTaskDto;
    }

    protected Owner ownerDtoToOwner(OwnerDto ownerDto) {
        if ( ownerDto == null ) {
            return null;
        }

        Owner owner;

        switch ( ownerDto ) {
            case SCHEDULE: owner = Owner.SCHEDULE;
            break;
            case HAHNDLE: owner = Owner.HAHNDLE;
            break;
            case EVENT: owner = Owner.EVENT;
            break;
            // Any OwnerDto constant other than the three listed lands here, and the message
            // carries that constant's name.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + ownerDto );
        }

        return owner;
    }

    protected OwnerDto ownerToOwnerDto(Owner owner) {
        if ( owner == null ) {
            return null;
        }

        OwnerDto ownerDto;

        switch ( owner ) {
            case SCHEDULE: ownerDto = OwnerDto.SCHEDULE;
            break;
            case HAHNDLE: ownerDto = OwnerDto.HAHNDLE;
            break;
            case EVENT: ownerDto = OwnerDto.EVENT;
            break;
            // Mirrors ownerDtoToOwner, so an Owner constant added without a matching case fails
            // here rather than being mapped to null.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + owner );
        }

        return ownerDto;
    }
}
