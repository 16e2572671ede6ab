/*
 * Spring component qualified as "noteCustomRepository" that types the custom repository base to
 * Note with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Note;

@Component
@Qualifier("noteCustomRepository")
public class NoteCustomRepository extends ObjectRepositoryCustomImpl<Note, Integer> {

}
