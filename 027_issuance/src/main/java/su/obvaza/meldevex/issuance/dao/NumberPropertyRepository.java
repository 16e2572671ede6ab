/*
 * Spring Data JPA repository giving CRUD and paging access to NumberProperty rows, keyed by the
 * prefix-and-length composite key.
 */
package su.obvaza.meldevex.issuance.dao;

import org.springframework.data.jpa.repository.JpaRepository;

import su.obvaza.meldevex.issuance.dao.domain.NumberProperty;
import su.obvaza.meldevex.issuance.dao.domain.NumberPropertyPK;

public interface NumberPropertyRepository extends JpaRepository<NumberProperty, NumberPropertyPK> {
}
