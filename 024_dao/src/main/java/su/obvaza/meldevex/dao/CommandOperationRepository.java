/*
 * Repository for CommandOperation entities that adds a lookup of a command id by its name.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.CommandOperation;

@Repository
@Qualifier("commandOperationRepository")
public interface CommandOperationRepository extends PagingAndSortingRepository<CommandOperation, Integer> {

    /**
     * Returns null when no command has this name; several matches make the single-result call
     * fail.
     */
    @Query("SELECT c.id FROM command c WHERE c.commandName=?1")
    Long findIdByCommandName(String commandName);
}
