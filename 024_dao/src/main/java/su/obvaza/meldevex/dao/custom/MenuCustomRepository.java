/*
 * Spring component qualified as "menuCustomRepository" that types the custom repository base to
 * Menu with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Menu;

@Component
@Qualifier("menuCustomRepository")
public class MenuCustomRepository extends ObjectRepositoryCustomImpl<Menu, String> {

}
