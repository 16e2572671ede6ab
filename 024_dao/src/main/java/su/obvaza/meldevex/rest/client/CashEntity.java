/*
 * Client for the cashes resource and the per-cash message queues: every method is one RestClient
 * call naming an HTTP verb, an optional body, a response type and a path template whose
 * placeholders take the trailing arguments in order. Writes send the CashInfo as the body and
 * expect no reply, lookups by code, IP or terminal id return one CashInfo, and the filtered lists
 * share the cashes collection path with a different query parameter. Queue methods use the
 * separate queue path.
 */
package su.obvaza.meldevex.rest.client;

import java.util.Date;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.CashState;
import su.obvaza.meldevex.rest.domain.QueueInformationInfo;
import su.obvaza.meldevex.rest.domain.QueueMessageInfo;
import su.obvaza.meldevex.rest.domain.TypeOfQueueInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;

public class CashEntity {

    private final RestClient restClient;

    CashEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addCash(CashInfo cashInfo) {
        // Unlike the category and accounting clients, adding a cash returns nothing, so the caller
        // keeps only the CashInfo it sent.
        restClient.call(HttpMethod.POST, cashInfo, Void.class, "cashes");
    }

    public void updateCash(String code, CashInfo cashInfo) {
        restClient.call(HttpMethod.PUT, cashInfo, Void.class, "cashes/{code}", code);
    }

    public void delCash(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "cashes/{code}", code);
    }

    public Boolean existsCash(String code) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "cashes/{code}/exists", code);
    }

    public Long countCashes() {
        return restClient.call(HttpMethod.GET, null, Long.class, "cashes/count");
    }

    public CashInfo getCash(String code) {
        return restClient.call(HttpMethod.GET, null, CashInfo.class, "cashes/{code}", code);
    }

    public List<CashInfo> getCashes() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CashInfo>>() {}, "cashes");
    }

    public CashInfo getCashByIp(String ip) {
        return restClient.call(HttpMethod.GET, null, CashInfo.class, "cashes/ip/{ip}", ip.replace('.', '-'));
    }

    public CashInfo getCashByTerminalId(String terminalId) {
        return restClient.call(HttpMethod.GET, null, CashInfo.class, "cashes/terminalId/{terminalId}", terminalId);
    }

    public List<CashInfo> getCashesByClusterId(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CashInfo>>() {}, "cashes?clusterId={clusterId}", clusterId);
    }

    public List<CashInfo> getCashesByShopCode(String shopCode) {
        // The query parameter is named shopId although it carries the shop code.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CashInfo>>() {}, "cashes?shopId={shopCode}", shopCode);
    }

    public List<CashInfo> getCashesByLabelId(String labelId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CashInfo>>() {}, "cashes?labelId={labelId}", labelId);
    }

    public List<CashInfo> getCashesByExchangeType(String exchangeType) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CashInfo>>() {}, "cashes?exchangeType={exchangeType}", exchangeType);
    }

    public CashState getCashState(String code, boolean ping) {
        // The boolean is passed as the ping query value, alongside the code in the path.
        return restClient.call(HttpMethod.GET, null, CashState.class, "cashes/{code}/state?ping={ping}", code, ping);
    }

    public List<LogRecord> getCashLog(String cashName, Date date, String level, String type, Integer page, Integer size, String sortParam, boolean sortAscending) {
        // The date is turned into a string by DateParser.dateToString before it fills {date}; the
        // eight variables fill the template in the order written, so a new parameter must be added
        // to both lists at the same position.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<LogRecord>>() {}, "cashes/{cashName}/log?date={date}&level={level}&type={type}&page={page}&size={size}&sortparam={sortParam}&sortascending={sortAscending}", cashName, DateParser.dateToString(date), level, type, page, size, sortParam, sortAscending);
    }

    public Long getCashLogCount(String cashName, Date date, String level, String type) {
        // Sends the same date, level and type filters as getCashLog, but no paging or sorting
        // values.
        return restClient.call(HttpMethod.GET, null, Long.class, "cashes/{cashName}/log/count?date={date}&level={level}&type={type}", cashName, DateParser.dateToString(date), level, type);
    }

    public List<QueueMessageInfo> getQueueMessages(String code) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<QueueMessageInfo>>() {}, "queue/{code}/messages", code);
    }

    public List<QueueMessageInfo> getQueueMessages(String code, String type) {
        // The type narrows the listing through a query value; the one-argument overload sends
        // none.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<QueueMessageInfo>>() {}, "queue/{code}/messages?type={type}", code, type);
    }

    public QueueMessageInfo getQueueMessage(String code, String id) {
        return restClient.call(HttpMethod.GET, null, QueueMessageInfo.class, "queue/{code}/messages/{id}", code, id);
    }

    public int getQueueMessagesCount(String code) {
        // The Integer reply is unboxed into int, so a null reply would throw NullPointerException.
        return restClient.call(HttpMethod.GET, null, Integer.class, "queue/{code}/messages/count", code);
    }

    public void removeQueueMessage(String code, String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "queue/{code}/messages/{id}", code, id);
    }

    public void clearQueue(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "queue/{code}/clear", code);
    }

    public List<QueueInformationInfo> getQueueInformationInfos(TypeOfQueueInfo type) {
        // The TypeOfQueueInfo value fills {type} in the query string.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<QueueInformationInfo>>() {}, "queue/info?type={type}", type);
    }
}
