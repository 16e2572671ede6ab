/*
 * Repository of MeldeVexMode objects keyed by a Mongo ObjectId rather than a String, declaring no
 * methods of its own.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;

public interface MeldeVexModeRepository extends PagingAndSortingRepository<MeldeVexMode, ObjectId> {
}
