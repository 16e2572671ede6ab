/*
 * Spring component qualified as "menuItemCustomRepository" that types the custom repository base
 * to MenuItem with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.MenuItem;

@Component
@Qualifier("menuItemCustomRepository")
public class MenuItemCustomRepository extends ObjectRepositoryCustomImpl<MenuItem, String> {

}
