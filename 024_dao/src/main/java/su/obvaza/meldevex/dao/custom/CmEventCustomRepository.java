/*
 * Spring component qualified as "cmEventCustomRepository" that types the custom repository base to
 * CmEvent with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.CmEvent;

@Component
@Qualifier("cmEventCustomRepository")
public class CmEventCustomRepository extends ObjectRepositoryCustomImpl<CmEvent, String> {

}
