/*
 * Gives paged, sorted CRUD access to Note entities keyed by Integer, exposed as a bean under the
 * noteRepository qualifier.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Note;

@Repository
@Qualifier("noteRepository")
public interface NoteRepository extends PagingAndSortingRepository<Note, Integer> {
}
