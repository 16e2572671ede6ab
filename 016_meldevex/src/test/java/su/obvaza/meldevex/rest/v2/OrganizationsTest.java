/*
 * Runs the v2 organization endpoints through MockMvc. It adds one organization as JSON, sends a
 * PUT whose fields parameter names only name, and then reads the record back by id. The test
 * passes when the name now holds the new value.
 */
package su.obvaza.meldevex.rest.v2;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;

import su.obvaza.meldevex.app.AbstractApplicationTest;

/**
 * Organizations (v2, Mongo): one added, then only its name changed by an update that lists the
 * changed fields, and read back.
 */
public class OrganizationsTest extends AbstractApplicationTest {

    @Test
    public void nameIsUpdatedByItsField() throws Exception {
        mvc.perform(post("/v2/organizations/add").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"orgU\",\"name\":\"Old\",\"inn\":\"7707083893\"}")).andExpect(status().isOk());
        // The body puts the new state under object, next to the id. Because fields lists only
        // name, inn is sent with its old value.
        mvc.perform(put("/v2/organizations/update/id").param("fields", "name").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"orgU\",\"object\":{\"id\":\"orgU\",\"name\":\"New\",\"inn\":\"7707083893\"}}")).andExpect(status().isOk());
        // The get endpoint takes the bare id as a text/plain body, not as JSON.
        mvc.perform(post("/v2/organizations/get/id").contentType(MediaType.TEXT_PLAIN).content("orgU"))
                .andExpect(jsonPath("$.name").value("New"));
    }
}
