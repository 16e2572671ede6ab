package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;

/**
 * Custom queries of DockerEngineRepository.
 */
public class DockerEngineRepositoryImpl extends MongoObjectRepositoryCustomImpl<DockerEngine, String> {
}
