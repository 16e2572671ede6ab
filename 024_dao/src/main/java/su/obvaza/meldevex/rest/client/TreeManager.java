/*
 * Client for the remote "tree" endpoints, which hold cashes, shops, groups, middle servers and
 * scales. It also starts exchange, load and unload jobs on their elements. Every method makes
 * exactly one RestClient call, and the class keeps no state beyond that client. Lists of ids and
 * filter records go in the request body, which is why several read-only lookups use POST. Element
 * ids, cluster ids, flags, dates and user names travel as query parameters in the path template,
 * filled from the trailing arguments in order.
 */
package su.obvaza.meldevex.rest.client;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.CSType;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.TreeNodesInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;

public class TreeManager {

    private final RestClient restClient;

    TreeManager(RestClient restClient) {
        this.restClient = restClient;
    }

    public void removeElements(List<String> elementIds) {
        // All ids are joined into one query value, so ["a","b"] is sent as id=a,b. An empty list
        // sends an empty value, and a null list makes String.join throw NullPointerException
        // before any request is made.
        restClient.call(HttpMethod.DELETE, null, Void.class, "tree/manage?id={elementIds}", String.join(",", elementIds));
    }

    public void startExchange(String elementId) {
        // A GET with no body and a Void response type, so the caller gets no result and learns of
        // failure only through whatever RestClient raises.
        restClient.call(HttpMethod.GET, null, Void.class, "tree/manage/startexchange/{elementId}", elementId);
    }

    public Boolean hasAnyoneChild(List<String> parentElements) {
        // POST is used only so the list of parent ids can travel in the body; the answer is a
        // single Boolean covering all of them.
        return restClient.call(HttpMethod.POST, parentElements, Boolean.class, "tree/info/checkchild/all");
    }

    public Boolean hasAnyoneShopChild(List<String> parentElements) {
        return restClient.call(HttpMethod.POST, parentElements, Boolean.class, "tree/info/checkchild/shop");
    }

    public List<CashInfo> selectCashesOnly(List<String> elementIds) {
        return restClient.call(HttpMethod.POST, elementIds, new ParameterizedTypeReference<List<CashInfo>>() {}, "tree/info/select/cash");
    }

    public List<ShopInfo> getSubShops(String groupId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "tree/info/find/shop?id={groupId}", groupId);
    }

    public List<MiddleServerInfo> getSubMiddles(String groupId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "tree/info/find/middle?id={groupId}", groupId);
    }

    public List<CashInfo> getCashesForCurrentServer() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CashInfo>>() {}, "tree/info/find/servercashes");
    }

    public List<ShopInfo> getShopsForCurrentServer() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "tree/info/find/servershops");
    }

    public List<MiddleServerInfo> getMiddlesForCurrentServer() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "tree/info/find/servermiddles");
    }

    public List<CashInfo> getFilteredAllCashes(String clusterId, SummaryTablePageRecord state) {
        // The SummaryTablePageRecord goes in the body as the filter state, while clusterId goes
        // into the query string as clusterid.
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<CashInfo>>() {}, "tree/info/filter/allcash?clusterid={clusterId}", clusterId);
    }

    public List<ScaleInfo> getFilteredAllScales(String clusterId, SummaryTablePageRecord state) {
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<ScaleInfo>>() {}, "tree/info/filter/allscale?clusterid={clusterId}", clusterId);
    }

    public List<CashInfo> getFilteredCashes(String elementId, Boolean reqursive, String clusterId, SummaryTablePageRecord state) {
        // The element id, the reqursive flag and clusterId fill the three query placeholders in
        // that order, so adding or reordering a placeholder means changing the argument list in
        // the same way.
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<CashInfo>>() {}, "tree/info/filter/cashes?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public List<ShopInfo> getFilteredShops(String elementId, Boolean reqursive, String clusterId, SummaryTablePageRecord state) {
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<ShopInfo>>() {}, "tree/info/filter/shops?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public List<GroupInfo> getFilteredGroups(String elementId, Boolean reqursive, String clusterId, SummaryTablePageRecord state) {
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<GroupInfo>>() {}, "tree/info/filter/groups?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public List<MiddleServerInfo> getFilteredMiddles(String elementId, Boolean reqursive, String clusterId, SummaryTablePageRecord state) {
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "tree/info/filter/middles?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public List<ScaleInfo> getFilteredScales(String elementId, Boolean reqursive, String clusterId, SummaryTablePageRecord state) {
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<ScaleInfo>>() {}, "tree/info/filter/scales?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public Boolean hasChildFilteredObject(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        // The Java parameter order (elementId, state, reqursive, clusterId) differs from the order
        // of the URL arguments. The state is sent as the body, and only elementId, reqursive and
        // clusterId are passed, in URL order.
        return restClient.call(HttpMethod.POST, state, Boolean.class, "tree/info/filter/checkchild/all?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public TreeNodesInfo getChildFilteredObject(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        return restClient.call(HttpMethod.POST, state, TreeNodesInfo.class, "tree/info/filter/child/all?id={elementId}&reqursive={reqursive}&clusterid={clusterId}", elementId, reqursive, clusterId);
    }

    public List<SummaryTablePageRecord> getSummaryRecords(String clusterId, SummaryTablePageRecord state, String middleId) {
        // Both clusterId and middleId are query parameters, and the state record is the body. The
        // response decodes into a list of the same record type.
        return restClient.call(HttpMethod.POST, state, new ParameterizedTypeReference<List<SummaryTablePageRecord>>() {}, "tree/info/filter/summary?clusterid={clusterId}&middleid={middleId}", clusterId, middleId);
    }

    public void unloudDictionary(List<String> elementIds, List<UnloadTask> unloadTasks, WebUser user) {
        // Maps each task's element name to its isFull flag. Tasks for elements A (full) and B (not
        // full) give {"A": true, "B": false}. A second task with the same name overwrites the
        // first, and a null task list throws NullPointerException in the loop.
        Map<String, Object> tasks = new HashMap<>();
        for (UnloadTask task : unloadTasks) {
            tasks.put(task.getElement().getName(), task.isFull());
        }
        Map<String, Object> body = new HashMap<>();
        body.put("ids", elementIds);
        body.put("tasks", tasks);
        // A null user is allowed and sends a null username instead of failing.
        body.put("username", user == null ? null : user.getName());
        restClient.call(HttpMethod.POST, body, Void.class, "tree/manage/unload");
    }

    public void loadSales(Date start, Date end, WebUser user, List<String> elementIds) {
        // The element ids form the body. Both dates are turned into strings by DateParser before
        // being placed in the query, and a null user again becomes a null username.
        restClient.call(HttpMethod.POST, elementIds, Void.class, "tree/manage/load?startdate={start}&enddate={end}&username={user}",
                DateParser.dateToString(start), DateParser.dateToString(end), user == null ? null : user.getName());
    }

    public void loadSalesFromMiddle(String middleId, Date start, Date end, String shopId, String cashId, WebUser user) {
        // The middle server id is sent as the request body rather than in the path. Shop, cash and
        // user are query parameters.
        restClient.call(HttpMethod.POST, middleId, Void.class,
                "tree/manage/loadForShop?startdate={start}&enddate={end}&shopid={shopId}&cashid={cashId}&username={user}",
                DateParser.dateToString(start), DateParser.dateToString(end), shopId, cashId, user == null ? null : user.getName());
    }

    public List<DictGenerate> addDictToQueue(String treeObjectId, UnloadTask unloadTask, Owner owner) {
        // The body carries the task's element name as dictId and its isFull flag as full. A null
        // unloadTask throws NullPointerException here.
        Map<String, Object> body = new HashMap<>();
        body.put("dictId", unloadTask.getElement().getName());
        body.put("full", unloadTask.isFull());
        // treeObjectId fills the {code} path segment. The owner query parameter is CSType.CCS only
        // when owner equals Owner.HAHNDLE; any other owner, including null, passes null.
        return restClient.call(HttpMethod.POST, body, new ParameterizedTypeReference<List<DictGenerate>>() {},
                "tree/elements/{code}/dicts?owner={owner}", treeObjectId, owner == Owner.HAHNDLE ? CSType.CCS : null);
    }
}
