/*
 * Spring component qualified as "abnormalQuantityCustomRepository", binding the inherited custom
 * repository base to AbnormalQuantity entities with String ids and declaring nothing else.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.AbnormalQuantity;

@Component
@Qualifier("abnormalQuantityCustomRepository")
public class AbnormalQuantityCustomRepository extends ObjectRepositoryCustomImpl<AbnormalQuantity, String> {

}
