/*
 * Spring component qualified as "aspectValueSetCustomRepository" that binds the inherited
 * repository base to AspectValueSet with Integer ids, declaring nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.AspectValueSet;

@Component
@Qualifier("aspectValueSetCustomRepository")
public class AspectValueSetCustomRepository extends ObjectRepositoryCustomImpl<AspectValueSet, Integer> {

}
