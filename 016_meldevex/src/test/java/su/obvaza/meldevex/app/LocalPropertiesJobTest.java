package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;

import com.jayway.jsonpath.JsonPath;

/**
 * Local properties (v1 /localPropertys): one is added with a name and a key, found by them, and
 * read back by the id it was stored under.
 */
public class LocalPropertiesJobTest extends AbstractApplicationTest {

    @Test
    public void propertyIsReadBackByItsId() throws Exception {
        mvc.perform(post("/localPropertys").contentType(MediaType.APPLICATION_JSON)
                .content("{\"propertyName\":\"LPJ_PROP\",\"key\":\"k1\",\"value\":\"v1\"}")).andExpect(status().isOk());
        String id = JsonPath.read(mvc.perform(get("/localPropertys/find/by/propertyName/and/key?propertyName=LPJ_PROP&key=k1"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(), "$.id");
        mvc.perform(get("/localPropertys/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.propertyName").value("LPJ_PROP")).andExpect(jsonPath("$.value").value("v1"));
    }
}
