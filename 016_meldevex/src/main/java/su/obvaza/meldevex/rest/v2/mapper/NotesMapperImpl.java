/*
 * Copies id, name, type, triggerType, saveResult and template between Note and NoteDto in both
 * directions. Each target is created with its no-argument constructor and filled through setters.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Note;
import su.obvaza.meldevex.rest.v2.api.models.NoteDto;

public class NotesMapperImpl implements NotesMapper {

    @Override
    public Note convert2Domain(NoteDto object) {
        // A null input gives null output, so an absent note never turns into an empty placeholder
        // object.
        if ( object == null ) {
            return null;
        }

        Note note = new Note();

        // Each field is assigned straight from its getter with no conversion, so any value the DTO
        // carries, null included, reaches the Note unchanged.
        note.setId( object.getId() );
        note.setName( object.getName() );
        note.setType( object.getType() );
        note.setTriggerType( object.getTriggerType() );
        note.setSaveResult( object.getSaveResult() );
        note.setTemplate( object.getTemplate() );

        return note;
    }

    @Override
    public NoteDto convert2Dto(Note object) {
        if ( object == null ) {
            return null;
        }

        NoteDto noteDto = new NoteDto();

        noteDto.setId( object.getId() );
        noteDto.setName( object.getName() );
        noteDto.setType( object.getType() );
        noteDto.setTriggerType( object.getTriggerType() );
        noteDto.setSaveResult( object.getSaveResult() );
        noteDto.setTemplate( object.getTemplate() );

        return noteDto;
    }
}
