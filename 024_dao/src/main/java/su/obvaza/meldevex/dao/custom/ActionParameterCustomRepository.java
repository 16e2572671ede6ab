/*
 * Spring component qualified as "actionParameterCustomRepository", fixing the generic custom
 * repository base to ActionParameter entities keyed by Integer, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.ActionParameter;

@Component
@Qualifier("actionParameterCustomRepository")
public class ActionParameterCustomRepository extends ObjectRepositoryCustomImpl<ActionParameter, Integer> {

}
