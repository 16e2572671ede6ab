/*
 * Builds a cashier lookup list for the given stores and date range. Users read from
 * UsersRepository become ComplexMapObjectDto entries keyed by user code, and each label holds the
 * code and name, plus the store id when asked.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.operationday.dao.UsersRepository;
import su.obvaza.meldevex.rest.v2.api.CashiersApi;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;

@Component
public class CashiersImpl implements CashiersApi.Interface {

    @Autowired
    private UsersRepository repository;

    @Override
    public List<ComplexMapObjectDto> findCodeNameMap(List<String> storeIds, Date dateFrom, Date dateTo, Boolean addStoreId,
                                                     Authentication principal, HttpServletRequest request) throws Exception {

        // The end date is moved one calendar day forward before the query, and that shifted value
        // is the upper bound the repository receives. For example, dateTo 10 March 00:00 becomes
        // 11 March 00:00, and 31 December rolls into the next year.
        Calendar dateToOneDayMore = Calendar.getInstance();
        dateToOneDayMore.setTime(dateTo);
        dateToOneDayMore.add(Calendar.DAY_OF_YEAR, 1);

        List<ComplexMapObjectDto> collect = repository.findByStoreIdAndDateFromTo(storeIds, dateFrom, dateToOneDayMore.getTime()).stream().map((users) -> {
            ComplexMapObjectDto dto = new ComplexMapObjectDto();
            dto.setKey(users.getPk().getUserCode());
            // The label is "<code> <name>", with " (<storeId>)" appended only when addStoreId is
            // non-null and true, so a null flag acts as false. For example, code 12, name Cashier
            // and store S01 give "12 Cashier (S01)".
            dto.setValue(users.getPk().getUserCode() + " " + users.getUserName()
                    + (((addStoreId != null && addStoreId) ? " (" + users.getStoreId() + ")" : "")));
            return dto;
        }).collect(Collectors.toList());
        return collect;
    }
}
