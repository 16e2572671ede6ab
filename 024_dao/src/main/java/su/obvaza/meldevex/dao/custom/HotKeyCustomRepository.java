/*
 * Spring component qualified as "hotKeyCustomRepository" that types the custom repository base to
 * HotKey with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.HotKey;

@Component
@Qualifier("hotKeyCustomRepository")
public class HotKeyCustomRepository extends ObjectRepositoryCustomImpl<HotKey, Integer> {

}
