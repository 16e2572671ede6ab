/*
 * Contract for encashments: adding one also books a cash document in the given cash book with the
 * given user and sum, deleting removes both, and documents can be listed per shop within a
 * creation date range.
 */
package su.obvaza.meldevex.operationday.service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.Encashment;
import su.obvaza.meldevex.operationday.dao.domain.utils.EncashmentDocument;

public interface EncashmentService {

    void add(Encashment encashment, Integer cashBookId, String csUser, BigDecimal sum);

    long count();

    void deleteById(Integer id);

    List<Encashment> find(List<Integer> ids);

    List<Encashment> findAll();

    Encashment find(Integer id);

    List<EncashmentDocument> getByFilters(String shopId, Date dateCreateBegin, Date dateCreateEnd);
}
