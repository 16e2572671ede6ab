/*
 * Spring Data queries over client rows let callers filter by any mix of name parts, phone,
 * organization code, birthday, codeword, subscriptionadj and email, and each null argument
 * switches its condition off. The four paged searches differ only in how phone, codeword or name
 * are matched. Each search pairs its select with a count query that repeats the same conditions,
 * so page totals agree with page content. Native statements reach clients through card numbers,
 * and the short projections return only id, name parts and phone.
 */
package su.obvaza.meldevex.dao;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.dao.domain.ClientShortInfo;

public interface ClientRepository extends PagingAndSortingRepository<Client, String>, JpaSpecificationExecutor<Client> {

    /**
     * Exact-match search: with every filter argument null it pages through all clients. isPhone
     * and isEmail test whether the field is present: 1 keeps rows where phonenumber (or email) is
     * set, and 0 keeps rows where it is null. Any other non-null value, such as 2, makes both
     * branches false and returns no rows. The countQuery repeats every condition, so editing one
     * query without the other makes totals disagree with the page.
     */
    @Query(value = "SELECT c FROM client c WHERE (?1 IS NULL OR lastname=?1) AND (?2 IS NULL OR name=?2) AND (?3 IS NULL OR patronymic=?3)" +
            " AND (?4 IS NULL OR phonenumber=?4) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword=?7) " +
            "AND (?8 IS NULL OR subscriptionadj=?8)  AND (?9 IS NULL OR email=?9) " +
            "AND (?10 IS NULL OR (phonenumber IS NOT NULL AND ?10=1 OR phonenumber IS NULL AND ?10=0)) " +
            "AND (?11 IS NULL OR (email IS NOT NULL AND ?11=1 OR email IS NULL AND ?11=0))",
        countQuery = "SELECT COUNT(*) FROM client " +
            "WHERE (?1 IS NULL OR lastname=?1) AND (?2 IS NULL OR name=?2) AND (?3 IS NULL OR patronymic=?3) " +
            "AND (?4 IS NULL OR phonenumber=?4) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword=?7) " +
            "AND (?8 IS NULL OR subscriptionadj=?8) AND (?9 IS NULL OR email=?9) " +
            "AND (?10 IS NULL OR (phonenumber IS NOT NULL AND ?10=1 OR phonenumber IS NULL AND ?10=0)) " +
            "AND (?11 IS NULL OR (email IS NOT NULL AND ?11=1 OR email IS NULL AND ?11=0))")
    Page<Client> find(String lastName, String firstName, String middleName, String phone, String codeOrganization,
        Date birthday, String codeword, Integer important, String email, Integer isPhone, Integer isEmail, Pageable pageable);

    /**
     * Works like find without the presence flags, but phone is a suffix match: '4567' matches
     * '+79001234567'. Because the argument goes into LIKE, a % or _ in it acts as a wildcard.
     */
    @Query(value = "SELECT c FROM client c WHERE (?1 IS NULL OR lastname=?1) AND (?2 IS NULL OR name=?2) AND (?3 IS NULL OR patronymic=?3)" +
            " AND (?4 IS NULL OR phonenumber LIKE CONCAT('%', ?4)) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword=?7) " +
            "AND (?8 IS NULL OR subscriptionadj=?8) AND (?9 IS NULL OR email=?9)",
        countQuery = "SELECT COUNT(*) FROM client " +
            "WHERE (?1 IS NULL OR lastname=?1) AND (?2 IS NULL OR name=?2) AND (?3 IS NULL OR patronymic=?3) " +
            "AND (?4 IS NULL OR phonenumber LIKE CONCAT('%', ?4)) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword=?7) " +
            "AND (?8 IS NULL OR subscriptionadj=?8) AND (?9 IS NULL OR email=?9)")
    Page<Client> findBySubPhoneNumber(String lastName, String firstName, String middleName, String phone, String codeOrganization,
                      Date birthday, String codeword, Integer important, String email, Pageable pageable);

    /**
     * Codeword is a prefix match here: 'AB' finds 'AB12' but not 'XAB'. Phone is compared whole
     * and the other filters stay exact.
     */
    @Query(value = "SELECT c FROM client c WHERE (?1 IS NULL OR lastname=?1) AND (?2 IS NULL OR name=?2) AND (?3 IS NULL OR patronymic=?3)" +
            " AND (?4 IS NULL OR phonenumber=?4) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword LIKE CONCAT(?7,'%')) " +
            "AND (?8 IS NULL OR subscriptionadj=?8) AND (?9 IS NULL OR email=?9)",
            countQuery = "SELECT COUNT(*) FROM client " +
            "WHERE (?1 IS NULL OR lastname=?1) AND (?2 IS NULL OR name=?2) AND (?3 IS NULL OR patronymic=?3) " +
            "AND (?4 IS NULL OR phonenumber=?4) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword LIKE CONCAT(?7,'%')) " +
            "AND (?8 IS NULL OR subscriptionadj=?8) AND (?9 IS NULL OR email=?9)")
    Page<Client> findByLikeCodeword(String lastName, String firstName, String middleName, String phone, String codeOrganization,
                      Date birthday, String codeword, Integer important, String email, Pageable pageable);

    /**
     * Argument order differs from the other searches, with firstName and phone first. The first
     * group matches name case-insensitively anywhere in the string, or phone as a suffix, so
     * giving both returns rows that satisfy either one. If either of these two arguments is null,
     * that group passes for every row.
     */
    @Query(value = "SELECT c FROM client c WHERE ((?1 IS NULL OR LOWER(name) LIKE LOWER(CONCAT('%',?1,'%'))) OR (?2 IS NULL OR phonenumber LIKE CONCAT('%',?2)))" +
            " AND (?3 IS NULL OR lastname=?3) AND (?4 IS NULL OR patronymic=?4) AND (?5 IS NULL OR organizationcode=?5) AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword=?7) AND (?8 IS NULL OR subscriptionadj=?8) " +
            "AND (?9 IS NULL OR email=?9)",
        countQuery = "SELECT COUNT(*) FROM client " +
            "WHERE ((?1 IS NULL OR LOWER(name) LIKE LOWER(CONCAT('%',?1,'%'))) OR (?2 IS NULL OR phonenumber LIKE CONCAT('%', ?2))) " +
            "AND (?3 IS NULL OR lastname=?3) AND (?4 IS NULL OR patronymic=?4) AND (?5 IS NULL OR organizationcode=?5) " +
            "AND (?6 IS NULL OR birthday=?6) AND (?7 IS NULL OR codeword=?7) AND (?8 IS NULL OR subscriptionadj=?8) " +
            "AND (?9 IS NULL OR email=?9)")
    Page<Client> findSubPhoneNumberOrNameLike(String firstName, String phone, String lastName, String middleName, String codeOrganization,
                      Date birthday, String codeword, Integer important, String email, Pageable pageable);

    @Transactional
    @Modifying
    @Query(value = "UPDATE client cl JOIN card ca on ca.idclient = cl.idclient and ca.number = ?1 SET cl.communications = ?2", nativeQuery = true)
    void updateCommunicationsByCardnum(String cardnum, Integer communications);

    /**
     * Native join returning at most two owners of the card number; a list of size 2 means the
     * number belongs to more than one client row.
     */
    @Query(value = "SELECT cl.* FROM client cl JOIN card ca on ca.idclient = cl.idclient and ca.number = ?1 limit 2", nativeQuery = true)
    List<Client> findByCardnum(String cardnum);

    /**
     * Projection for clients whose phone equals the argument exactly.
     */
    @Query("SELECT c.idclient, c.name, c.lastname, c.patronymic, c.phonenumber FROM client c WHERE c.phonenumber=?1")
    List<ClientShortInfo> getShortClientsByPhoneNumber(String phoneNumber);

    /**
     * Same projection for the given ids; ids with no row are simply absent from the result.
     */
    @Query("SELECT c.idclient, c.name, c.lastname, c.patronymic, c.phonenumber FROM client c WHERE c.idclient IN (?1)")
    List<ClientShortInfo> getShortClientsByClientIds(List<String> clientIds);

    /**
     * Derived query: Spring Data builds an exact equality match on phonenumber from the method
     * name.
     */
    List<Client> findByPhonenumber(String phoneNumber);
}
