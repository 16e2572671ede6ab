/*
 * Spring component qualified as "aspectSchemeCustomRepository" that binds the inherited repository
 * base to AspectScheme with Integer ids and declares nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.AspectScheme;

@Component
@Qualifier("aspectSchemeCustomRepository")
public class AspectSchemeCustomRepository extends ObjectRepositoryCustomImpl<AspectScheme, Integer> {

}
