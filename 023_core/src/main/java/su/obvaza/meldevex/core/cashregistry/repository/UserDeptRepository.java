/*
 * Spring Data repository for UserDept entities keyed by String, under an explicit bean name,
 * returning all departments as a List or one by name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.UserDept;

@Repository("userDeptRepositoryOriginal")
public interface UserDeptRepository extends PagingAndSortingRepository<UserDept, String> {

    List<UserDept> findAll();

    UserDept findByName(String name);
}
