/*
 * Spring component qualified as "macroCustomRepository" that types the custom repository base to
 * Macro with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Macro;

@Component
@Qualifier("macroCustomRepository")
public class MacroCustomRepository extends ObjectRepositoryCustomImpl<Macro, Integer> {

}
