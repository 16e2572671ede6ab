/*
 * Exposes notes as a dictionary REST resource with Integer ids by plugging note-specific parts
 * into DictionaryBaseImpl: the mapper, the id read from the entity and the DTO, the id written
 * back into a DTO, and two repositories. The base class drives each request and calls these hooks,
 * so this class holds no logic of its own.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.NoteRepository;
import su.obvaza.meldevex.dao.domain.Note;
import su.obvaza.meldevex.rest.v2.api.NotesApi;
import su.obvaza.meldevex.rest.v2.api.models.NoteDto;
import su.obvaza.meldevex.rest.v2.mapper.NotesMapper;

@SuppressWarnings("unused")
@Component
@Dictionary
public class NotesImpl extends DictionaryBaseImpl<Note, NoteDto, Integer, Integer> implements NotesApi.Interface {

    @Autowired
    private NoteRepository noteRepository;

    @Autowired
    private ObjectRepositoryCustom<Note, Integer> customRepository;

    @Override
    protected DtoMapper<Note, NoteDto> getMapStructMapper() {
        return NotesMapper.INSTANCE;
    }

    @Override
    protected Integer getId(Note obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(NoteDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(NoteDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Note, Integer> getRepository() {
        // The raw cast lets NoteRepository be returned as the paging repository type the base
        // class asks for.
        return (PagingAndSortingRepository) noteRepository;
    }

    @Override
    public ObjectRepositoryCustom<Note, Integer> getCustomRepository() {
        return customRepository;
    }
}
