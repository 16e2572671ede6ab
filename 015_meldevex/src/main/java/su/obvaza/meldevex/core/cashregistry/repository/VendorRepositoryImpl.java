package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.Vendor;

/**
 * Custom queries of VendorRepository.
 */
public class VendorRepositoryImpl extends MongoObjectRepositoryCustomImpl<Vendor, String> {
}
