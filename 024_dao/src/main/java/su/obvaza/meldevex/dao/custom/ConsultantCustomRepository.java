/*
 * Spring component qualified as "consultantCustomRepository" that binds the inherited repository
 * base to Consultant with String ids and declares nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Consultant;

@Component
@Qualifier("consultantCustomRepository")
public class ConsultantCustomRepository extends ObjectRepositoryCustomImpl<Consultant, String> {

}
