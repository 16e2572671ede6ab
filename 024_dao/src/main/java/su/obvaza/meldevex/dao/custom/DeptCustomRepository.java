/*
 * Spring component qualified as "deptCustomRepository" that types the custom repository base to
 * Dept with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Dept;

@Component
@Qualifier("deptCustomRepository")
public class DeptCustomRepository extends ObjectRepositoryCustomImpl<Dept, Integer> {

}
