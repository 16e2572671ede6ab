/*
 * Spring Data repository over cashier rows keyed by shift, cash register and user code. It offers
 * a single-name lookup, a per-store list of distinct cashier code and name pairs, and the cashiers
 * of several stores whose shifts ended within a date range. Queries name the entity users, not the
 * class.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.Users;
import su.obvaza.meldevex.operationday.dao.domain.UsersPK;

@Repository
@Qualifier("usersRepository")
public interface UsersRepository extends PagingAndSortingRepository<Users, UsersPK> {

    /**
     * Walks the composite key down to the shift id and returns only the name, or null when no row
     * matches.
     */
    @Query("SELECT u.userName FROM users u WHERE u.pk.workshift.workshiftId = ?1 AND u.pk.cashCode =?2 AND u.pk.userCode = ?3")
    String findByUsersPk(Integer workshiftId, String cashCode, String userCode);

    //Необходимо для группировки кассиров из смен по кодам и получения актуальных имен.
    @Query("SELECT new users(u.pk.userCode, u.userName) FROM users u " +
            "LEFT JOIN u.pk.workshift w WHERE w.storeId = ?1 GROUP BY u.pk.userCode, u.userName")
    List<Users> findByStoreId(String storeId);

    //Кассиры магазинов из смен, закрытых в заданном интервале
    @Query("SELECT u FROM users u " +
            "JOIN u.pk.workshift w WHERE u.storeId IN (:storeIds) AND w.timeEnd >= cast(:dateFrom as date) AND w.timeEnd < cast(:dateTo as date)")

    List<Users> findByStoreIdAndDateFromTo(@Param("storeIds") List<String> storeIds, @Param("dateFrom") Date dateFrom, @Param("dateTo") Date dateTo);

}
