/*
 * Spring Data repository for ServerInfo entities keyed by String, exposing every record as a List.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ServerInfo;

public interface ServerInfoRepository extends PagingAndSortingRepository<ServerInfo, String> {

    List<ServerInfo> findAll();
}
