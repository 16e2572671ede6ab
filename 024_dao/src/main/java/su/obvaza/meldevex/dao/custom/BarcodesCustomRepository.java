/*
 * Spring component qualified as "barcodesCustomRepository" that types the custom repository base
 * to Barcodes with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Barcodes;

@Component
@Qualifier("barcodesCustomRepository")
public class BarcodesCustomRepository extends ObjectRepositoryCustomImpl<Barcodes, String> {

}
