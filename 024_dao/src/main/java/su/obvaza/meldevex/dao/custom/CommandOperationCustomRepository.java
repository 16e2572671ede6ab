/*
 * Spring component qualified as "commandOperationCustomRepository", fixing the generic custom
 * repository base to CommandOperation entities keyed by Integer, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.CommandOperation;

@Component
@Qualifier("commandOperationCustomRepository")
public class CommandOperationCustomRepository extends ObjectRepositoryCustomImpl<CommandOperation, Integer> {

}
