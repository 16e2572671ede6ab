/*
 * Answers cash-log queries by forwarding them to the remote client's cash entity. It asks the
 * injected IClientGetter for that client again on every call. Both find overloads go through the
 * same getCashLog request and count goes through getCashLogCount, so the filters mean whatever the
 * remote side makes of them.
 */
package meldevex.cashregistry.rest.log;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;
import su.obvaza.meldevex.rest.client.IClientGetter;

public class LoggerProviderRest implements LoggerProvider {

    /**
     * Field-injected; no client is cached here, so each query uses whichever client getClient
     * returns at that moment.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public List<LogRecord> find(Date date,
                                String level,
                                String cashName,
                                String type,
                                Integer page,
                                Integer size,
                                String sortParam,
                                boolean sortAscending) {
        // The remote call takes cashName first, ahead of date, level and type, unlike this
        // method's own parameter order.
        return clientGetter.getClient().getCashEntity().
                getCashLog(cashName, date, level, type, page, size, sortParam, sortAscending);
    }

    @Override
    public int count(Date date, String level, String cashName, String type) {
        Long result = clientGetter.getClient().getCashEntity().
                getCashLogCount(cashName, date, level, type);
        // Narrowing the Long with intValue wraps any count above Integer.MAX_VALUE, and a null
        // reply throws NullPointerException on unboxing.
        return result.intValue();
    }

    @Override
    public void clear(Date date, String level, String cashName) {
        throw new NotImplementedException("");
    }

    @Override
    public List<LogRecord> find(Date date, String level, String cashName, String type) {
        // Same request as the paged overload, but with page, size and sort field left null and
        // ascending false, so the remote side's handling of those nulls decides how many records
        // come back and in what order.
        return clientGetter.getClient().getCashEntity().
                getCashLog(cashName, date, level, type,  null, null, null, false);
    }

    @Override
    public List<LogRecord> findByOffset(Date dateStart,
                                        Date dateEnd,
                                        String level,
                                        String cashName,
                                        List<String> type,
                                        Integer offset,
                                        Integer size,
                                        String sortParam,
                                        boolean sortAscending) {
        throw new NotImplementedException("");
    }

    @Override
    public int count(Date dateStart, Date dateEnd, String level, String cashName, List<String> type) {
        throw new NotImplementedException("");
    }
}
