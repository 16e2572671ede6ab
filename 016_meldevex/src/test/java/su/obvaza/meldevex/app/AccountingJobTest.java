/*
 * Runs one accounting flow end to end through MockMvc. It reserves two free ports, starts
 * AccountingServerStandIn on them, and builds a group, cluster, shop and cash under a stored root
 * user. It then registers a connection naming that cash and polls the cash's terminal status until
 * it turns allowed. The second test checks paging of terminal creation records past their end.
 * Each test sets the field user before the helpers use it, so postJson and terminalStatus must not
 * run before that assignment.
 */
package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.ServerSocket;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.security.core.Authentication;
import org.springframework.test.web.servlet.ResultActions;

import su.obvaza.accounting.rpc.logic.thriftapi.AccountingServerStandIn;

/**
 * An accounting connection pointed at the accounting stand-in (started here, kept for the JVM):
 * the server creates the terminal of a new cluster's cash there, the connection becomes PREPARE,
 * the cash gets its terminal id and its terminal status is allowed.
 */
public class AccountingJobTest extends AbstractApplicationTest {

    private Authentication user;

    /**
     * Single quotes become double quotes so the JSON can be written in Java literals without
     * escapes; any status other than 200 fails the test here.
     */
    private ResultActions postJson(String url, String json) throws Exception {
        return mvc.perform(post(url).principal(user).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"'))).andExpect(status().isOk());
    }

    private ResultActions terminalStatus() throws Exception {
        // No status is expected, so the polling loop can read the body while the status is not
        // there yet; the request body is the cash id as plain text.
        return mvc.perform(post("/v2/statusAccountingTerminalSets/get/id").principal(user).contentType(MediaType.TEXT_PLAIN).content("accK"));
    }

    @Test
    public void connectionCreatesTerminalOfCash() throws Exception {
        // Each ServerSocket(0) gets a free port from the system and is closed by
        // try-with-resources before the server binds that port; ports[0] becomes portLogic and
        // ports[1] portAdmin below.
        String[] ports = new String[2];
        for (int i = 0; i < 2; i++) {
            try (ServerSocket socket = new ServerSocket(0)) {
                ports[i] = String.valueOf(socket.getLocalPort());
            }
        }
        AccountingServerStandIn.main(ports);
        user = storedRootUser("accountingJobUser");
        postJson("/groups", "{'id':'accG','title':'Accounting'}");
        postJson("/v2/clusters/add", "{'id':'accC','name':'Accounting'}");
        postJson("/v2/shops/add", "{'id':'accS','code':'801','name':'Accounting','clusterId':'accC','parentId':'accG'}");
        postJson("/v2/cashes/add", "{'id':'accK','code':'1','name':'Cash','clusterId':'accC','parentId':'accS','ip':'10.78.0.1','type':'POS'}");
        // The terminalIds entry accC:accK pairs the cluster id with the cash id created just
        // above.
        postJson("/accountingConnectionInfo", "{'id':'accJ','host':'127.0.0.1','portLogic':" + ports[0] + ",'portAdmin':" + ports[1]
                + ",'timeout':3000,'terminalIds':['accC:accK']}");

        // Polls up to 60 times with 500 ms pauses, about 30 seconds, because the status changes
        // only after this request has returned; if allowed never shows, the loop just ends and the
        // assertions below fail.
        for (int i = 0; i < 60 && !terminalStatus().andReturn().getResponse().getContentAsString().contains("\"allowed\":true"); i++) {
            Thread.sleep(500);
        }
        terminalStatus().andExpect(jsonPath("$.objectId").value("accK")).andExpect(jsonPath("$.terminals.accJ.allowed").value(true));
        mvc.perform(get("/accountingConnectionInfo/accJ")).andExpect(jsonPath("$.state").value("PREPARE"));
        mvc.perform(get("/cashes/accK")).andExpect(jsonPath("$.terminalId").value("accK"));
    }

    @Test
    public void pageAfterTheLastTerminalIsEmpty() throws Exception {
        user = storedRootUser("accountingPageUser");
        postJson("/v2/clusters/add", "{'id':'accPC','name':'Accounting pages'}");
        postJson("/v2/shops/add", "{'id':'accPS','code':'802','name':'Pages','clusterId':'accPC'}");
        postJson("/v2/cashes/add", "{'id':'accPK','code':'1','name':'Cash','clusterId':'accPC','parentId':'accPS','ip':'10.78.0.2','type':'POS'}");
        // Offset 1000 lies past the cluster's only cash, so the page must be the empty JSON array
        // rather than an error.
        mvc.perform(post("/v2/accountingTerminalIdCreationInfos/find").principal(user).param("offset", "1000").param("size", "10")
                .contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(status().isOk()).andExpect(content().string("[]"));
    }
}
