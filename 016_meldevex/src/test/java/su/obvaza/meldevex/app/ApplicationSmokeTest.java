package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The server's context starts on MariaDB and the Mongo stand-in, and the cluster list answers
 * through the v1 and the v2 controllers alike; the system info, the system mode and the puppet
 * objects' synchronization answer a request that carries no authentication.
 */
public class ApplicationSmokeTest extends AbstractApplicationTest {

    @Test
    public void clustersAnswerThroughV1AndV2() throws Exception {
        mvc.perform(get("/clusters")).andExpect(status().isOk()).andExpect(jsonPath("$").isArray());
        mvc.perform(get("/v2/clusters")).andExpect(status().isOk()).andExpect(jsonPath("$").isArray());
    }

    @Test
    public void systemPathsAnswerWithoutAuthentication() throws Exception {
        MockMvc unauthenticated = MockMvcBuilders.webAppContextSetup(context).build();
        unauthenticated.perform(get("/v2/systemInfo")).andExpect(status().isOk()).andExpect(jsonPath("$.mode").value("SINGLE"));
        unauthenticated.perform(get("/v2/systemMode")).andExpect(status().isOk())
                .andExpect(jsonPath("$.hierarchyMode").value("SINGLE"));
        unauthenticated.perform(post("/v2/puppetPropogateObjects/synchronize")).andExpect(status().isOk());
    }
}
