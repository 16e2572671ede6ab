/*
 * Spring component qualified as "macroParameterCustomRepository" that binds the inherited
 * repository base to MacroParameter with Integer ids, declaring nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.MacroParameter;

@Component
@Qualifier("macroParameterCustomRepository")
public class MacroParameterCustomRepository extends ObjectRepositoryCustomImpl<MacroParameter, Integer> {

}
