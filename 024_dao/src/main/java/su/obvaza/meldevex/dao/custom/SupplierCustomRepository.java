/*
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * Supplier entities, whose identifiers are String values.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Supplier;

@Component
@Qualifier("supplierCustomRepository")
public class SupplierCustomRepository extends ObjectRepositoryCustomImpl<Supplier, String> {
}
