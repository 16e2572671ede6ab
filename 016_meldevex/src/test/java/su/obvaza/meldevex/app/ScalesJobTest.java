package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.ServerSocket;

import org.junit.Test;
import org.springframework.http.MediaType;

/**
 * Scales: one is created in a shop through v1 and read back through v2; a scale without a code, a
 * second scale under a taken code and one on a taken IP are refused; a ping of a scale that
 * nothing answers gives -1.
 */
public class ScalesJobTest extends AbstractApplicationTest {

    private static final String SHOP = "SCJ_SHOP";

    /**
     * Posts JSON and requires 200, for setup steps that must succeed.
     */
    private void postJson(String path, String json) throws Exception {
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    @Test
    public void scaleIsCreatedCheckedAndPinged() throws Exception {
        postJson("/groups", "{\"id\":\"SCJ_GRP\",\"title\":\"SCJ\"}");
        postJson("/shops", "{\"id\":\"" + SHOP + "\",\"shopCode\":\"" + SHOP + "\",\"compressMethod\":\"BZ2\",\"shopLabels\":[],"
                + "\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"SCJ_GRP\"}}");
        int closedPort;
        // Port 0 lets the system pick a free port; the socket closes at once, so the port is free
        // but unanswered when the scale is pinged.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        postJson("/scales", "{\"id\":\"SCJ_SC1\",\"ip\":\"127.0.0.1\",\"port\":" + closedPort + ",\"parentShop\":\"" + SHOP
                + "\",\"type\":\"SHTRIH\"}");
        // v2 reads a scale by code sent as a plain-text body and shows the shop as parentId.
        mvc.perform(post("/v2/scales/get/id").contentType(MediaType.TEXT_PLAIN).content("SCJ_SC1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.parentId").value(SHOP)).andExpect(jsonPath("$.port").value(closedPort));

        // Refused by the taken code alone, whatever the type or address.
        mvc.perform(post("/scales").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"SCJ_SC1\",\"parentShop\":\"" + SHOP + "\",\"type\":\"MOCK\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("scale with scaleCode = SCJ_SC1 already exist"));
        // No code at all: validation answers with the field name and its message, ending in a
        // semicolon and a space.
        mvc.perform(post("/v2/scales/add").contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"SCJ 3\",\"parentId\":\"" + SHOP + "\",\"ip\":\"127.0.0.72\",\"type\":\"MOCK\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("code:may not be null; "));
        // A new code, but on the address SCJ_SC1 already holds.
        mvc.perform(post("/v2/scales/add").contentType(MediaType.APPLICATION_JSON)
                .content("{\"code\":\"SCJ_SC2\",\"name\":\"SCJ 2\",\"parentId\":\"" + SHOP + "\",\"ip\":\"127.0.0.1\",\"type\":\"MOCK\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("ip 127.0.0.1 is not unique"));

        // The answer is the body -1 with status 200, not an error status.
        mvc.perform(get("/scales/ping/SCJ_SC1")).andExpect(status().isOk()).andExpect(content().string("-1"));
    }
}
