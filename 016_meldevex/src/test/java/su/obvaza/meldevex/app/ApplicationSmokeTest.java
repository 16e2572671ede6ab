package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;

/**
 * The server's context starts on MariaDB and the Mongo stand-in, and the cluster list answers
 * through the v1 and the v2 controllers alike.
 */
public class ApplicationSmokeTest extends AbstractApplicationTest {

    @Test
    public void clustersAnswerThroughV1AndV2() throws Exception {
        mvc.perform(get("/clusters")).andExpect(status().isOk()).andExpect(jsonPath("$").isArray());
        mvc.perform(get("/v2/clusters")).andExpect(status().isOk()).andExpect(jsonPath("$").isArray());
    }
}
