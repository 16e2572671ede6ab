/*
 * Spring component qualified as "medicineCustomRepository" that types the custom repository base
 * to Medicine with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Medicine;

@Component
@Qualifier("medicineCustomRepository")
public class MedicineCustomRepository extends ObjectRepositoryCustomImpl<Medicine, Integer> {

}
