/*
 * Declares two-way conversion between Note and NoteDto. INSTANCE resolves to NotesMapperImpl,
 * which copies the six shared fields directly.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Note;
import su.obvaza.meldevex.rest.v2.api.models.NoteDto;

@Mapper
public interface NotesMapper extends DtoMapper<Note, NoteDto> {

    NotesMapper INSTANCE = Mappers.getMapper(NotesMapper.class);

    @Override
    Note convert2Domain(NoteDto dto);

    @Override
    NoteDto convert2Dto(Note domain);

}
