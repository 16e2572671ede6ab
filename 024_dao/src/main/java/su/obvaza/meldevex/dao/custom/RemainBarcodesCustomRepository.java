/*
 * Spring component qualified as "remainBarcodesCustomRepository" that binds the inherited
 * repository base to RemainBarcode with String ids, declaring nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.RemainBarcode;

@Component
@Qualifier("remainBarcodesCustomRepository")
public class RemainBarcodesCustomRepository extends ObjectRepositoryCustomImpl<RemainBarcode, String> {

}
