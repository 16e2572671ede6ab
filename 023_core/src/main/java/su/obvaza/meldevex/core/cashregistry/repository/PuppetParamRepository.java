/*
 * Repository of PuppetParam objects keyed by String id, registered as bean
 * puppetParamRepositoryOriginal, with the shared filter API. Two lookups use explicit Mongo
 * queries on the stored puppetClassId field.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;

@Repository("puppetParamRepositoryOriginal")
public interface PuppetParamRepository extends PagingAndSortingRepository<PuppetParam, String>, ObjectRepositoryCustom<PuppetParam, String> {

    List<PuppetParam> findAll();

    List<PuppetParam> findAll(Iterable<String> ids);

    /**
     * The query matches the stored field puppetClassId against the first argument, so puppetClass
     * must hold a class id.
     */
    @Query("{ 'puppetClassId' : ?0 }")
    List<PuppetParam> findByPuppetClass(String puppetClass);

    /**
     * ?0 and ?1 bind the arguments in order: the class id, then the code.
     */
    @Query("{ 'puppetClassId' : ?0, 'code' : ?1 }")
    PuppetParam findByPuppetClassAndCode(String puppetClass, String code);

    List<PuppetParam> findNotDeletedByPuppetClass(String puppetClass);
}
