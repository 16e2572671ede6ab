/*
 * Spring component qualified as "hotKeyInventCustomRepository" that binds the inherited repository
 * base to HotKeyInvent with Integer ids and declares nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.HotKeyInvent;

@Component
@Qualifier("hotKeyInventCustomRepository")
public class HotKeyInventCustomRepository extends ObjectRepositoryCustomImpl<HotKeyInvent, Integer> {

}
