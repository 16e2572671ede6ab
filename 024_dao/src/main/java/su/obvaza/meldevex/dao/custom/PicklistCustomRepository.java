/*
 * Spring component qualified as "picklistCustomRepository" that types the custom repository base
 * to Picklist with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Picklist;

@Component
@Qualifier("picklistCustomRepository")
public class PicklistCustomRepository extends ObjectRepositoryCustomImpl<Picklist, String> {

}
