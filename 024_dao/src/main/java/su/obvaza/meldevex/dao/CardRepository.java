/*
 * Spring Data repository for Card entities keyed by String ids. Beyond the inherited CRUD it
 * offers filtered paged searches by number, card group and client, existence checks, lookups of
 * active cards for a client and of cards via client contact data, and list-based queries that
 * return only ids, numbers or number–client pairs. Most queries are JPQL; the client-parameter
 * lookup and the discount lookup are native SQL.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.CardNumberWithClient;

public interface CardRepository extends PagingAndSortingRepository<Card, String>, Serializable {
    Card findByNumber(String number);

    /**
     * Active cards of a client: blocked must be null or 0, and the current time must lie inside
     * the validity window, where a null begin or end leaves that side open.
     */
    @Query(
            "SELECT c FROM card c WHERE c.idclient=?1 AND (c.blocked IS NULL OR blocked=0)" +
            " AND (c.validitydatebeg IS NULL OR c.validitydatebeg <= NOW()) AND (c.validitydateend IS NULL OR c.validitydateend >= NOW())"
    )
    List<Card> findNonBlockedDurableCardByIdClient(String idClient);

    /**
     * Each null argument drops its own condition, so all nulls page through every card and (null,
     * 5, null) returns only the cards of group 5. Matching on number is exact.
     */
    @Query(
            value = "SELECT c FROM card c WHERE (?1 IS NULL OR c.number=?1) " +
                    "AND (?2 IS NULL OR c.idcardgroup=?2) " +
                    "AND (?3 IS NULL OR c.idclient=?3)",
            countQuery ="SELECT COUNT(*) FROM card c WHERE (?1 IS NULL OR c.number=?1) " +
                    "AND (?2 IS NULL OR c.idcardgroup=?2) " +
                    "AND (?3 IS NULL OR c.idclient=?3)"
    )
    Page<Card> find(String number, Integer idCardGroup, String idClient, Pageable pageable);

    /**
     * Same filters as find, but number is a prefix: "12" matches "1234" and "12", not "312".
     */
    @Query(
            value = "SELECT c FROM card c WHERE (?1 IS NULL OR c.number LIKE CONCAT(?1,'%')) " +
                    "AND (?2 IS NULL OR c.idcardgroup=?2) " +
                    "AND (?3 IS NULL OR c.idclient=?3)",
            countQuery ="SELECT COUNT(*) FROM card c WHERE (?1 IS NULL OR c.number LIKE CONCAT(?1,'%')) " +
                    "AND (?2 IS NULL OR c.idcardgroup=?2) " +
                    "AND (?3 IS NULL OR c.idclient=?3)"
    )
    Page<Card> findByLikeNumber(String number, Integer idCardGroup, String idClient, Pageable pageable);

    /**
     * Counts matching cards and yields true for one or more, false for none.
     */
    @Query(value = "SELECT CASE WHEN COUNT(c) > 0 THEN true ELSE false END FROM card c WHERE c.number = ?1")
    boolean existsByNumber(String number);

    /**
     * Returns the cards whose number appears in the given list; numbers with no card contribute
     * nothing.
     */
    @Query(value = "SELECT c FROM card c WHERE c.number IN (?1)",
            countQuery = "SELECT count(*) FROM card WHERE c.number IN (?1)")
    List<Card> findByNumbers(List<String> numbers);

    /**
     * Native SQL that unions the ids of clients matching the phone, email or birthday, where each
     * branch is skipped when its argument is null. Cards of those clients are returned, at most
     * two rows because of limit 2.
     */
    @Query(value = "SELECT c.* FROM card c where c.idclient in (SELECT * from (" +
            "SELECT idclient FROM client WHERE (?1) is not null and phonenumber = (?1)" +
            " UNION SELECT idclient FROM client WHERE (?2) is not null and email = (?2)" +
            " UNION SELECT idclient FROM client WHERE (?3) is not null and birthday = (?3)) T) limit 2", nativeQuery = true)
    List<Card> findByClientParams(String phone, String email, Date birthday);

    /**
     * Native read of the card's discountpercent column; no card with that number gives null.
     */
    @Query(value = "SELECT c.discountpercent FROM card c WHERE c.number = (?1)", nativeQuery = true)
    BigDecimal findCardDiscountPercent(String number);

    /**
     * Projects only number and client id of each card whose client is in the list into
     * CardNumberWithClient.
     */
    @Query("SELECT c.number, c.idclient as idClient FROM card c WHERE c.idclient IN (?1)")
    List<CardNumberWithClient> getShortCardsByClientIds(List<String> clientIds);

    /**
     * Same projection as getShortCardsByClientIds, selected by card number instead of client.
     */
    @Query("SELECT c.number, c.idclient FROM card c WHERE c.number IN (?1)")
    List<CardNumberWithClient> getShortCardsByNumbers(List<String> numbers);

    /**
     * Returns the idcard of each card with a listed number; unknown numbers are simply absent.
     */
    @Query("SELECT c.idcard FROM card c WHERE c.number IN (?1)")
    List<String> getIdsCardByNumbers(List<String> numbers);

    /**
     * Echoes back only the listed numbers that exist, so the difference from the input gives the
     * unknown ones.
     */
    @Query("SELECT c.number FROM card c WHERE c.number IN (?1)")
    List<String> getNumbersCardByNumbers(List<String> numbers);

    /**
     * True when at least one card references the card group.
     */
    @Query(value = "SELECT CASE WHEN COUNT(c) > 0 THEN true ELSE false END FROM card c WHERE c.idcardgroup = ?1")
    boolean isUsingCardGroup(Integer idCardGroup);
}
