package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Vat;

/**
 * Declares a Spring component applying the generic ObjectRepositoryCustomImpl behaviour to Vat
 * entities keyed by Integer identifiers.
 */
@Component
@Qualifier("vatCustomRepository")
public class VatCustomRepository extends ObjectRepositoryCustomImpl<Vat, Integer> {
}
