package su.obvaza.meldevex.core.cashregistry.repository;

import org.bson.types.ObjectId;
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;

/**
 * Custom queries of PriceTagRepository.
 */
public class PriceTagRepositoryImpl extends MongoObjectRepositoryCustomImpl<PriceTag, ObjectId> {
}
