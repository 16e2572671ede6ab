/*
 * Checks the licence endpoints and filter on a server that has no licence file. The v1 tests tie
 * the reported licence key id to the hardware id, while the v2 tests cover a missing licence, a
 * rejected upload and a missing contragent. The last test builds a separate MockMvc with the
 * licence filter added to show which paths it blocks.
 */
package su.obvaza.meldevex.app;

import static org.hamcrest.Matchers.isEmptyOrNullString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

import com.jayway.jsonpath.JsonPath;

import su.obvaza.meldevex.security.rest.LicenceValidationFilter;

/**
 * Licence info without a licence file: the v1 li4j endpoints answer for this machine's hardware
 * id, the v2 endpoints report the licence missing and unreadable, refuse a licence that is no
 * licence and an online request without a contragent, and the licence filter blocks the API while
 * it lets the licence paths through.
 */
public class LicenceInfoJobTest extends AbstractApplicationTest {

    /**
     * Added only to the separately built MockMvc, so the other tests' requests go without it.
     */
    @Autowired
    private LicenceValidationFilter licenceValidationFilter;

    @Test
    public void v1LicenceIsTheOneOfThisHardware() throws Exception {
        mvc.perform(get("/system/license/isValid")).andExpect(status().isOk()).andExpect(content().string("true"));
        // The hardware id read here must be the licence key id reported by the v1 info endpoint.
        String hardwareId = JsonPath.read(mvc.perform(get("/system/hardware/info")).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(), "$.hardwareId");
        mvc.perform(get("/system/license/info")).andExpect(status().isOk())
                .andExpect(jsonPath("$.licenseKeyId").value(hardwareId));
    }

    @Test
    public void v2ReportsNoLicenceAndRefusesBadInput() throws Exception {
        mvc.perform(get("/v2/licence/isExists")).andExpect(status().isOk()).andExpect(jsonPath("$.value").value(false));
        // The missing licence shows as code 500 inside a 200 response, with no expiration date
        // field.
        mvc.perform(get("/v2/licence/getExpirationDate")).andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.expirationDate").doesNotExist());
        mvc.perform(get("/v2/licence/getHardwareId")).andExpect(status().isOk()).andExpect(content().string(not(isEmptyOrNullString())));

        // Valid Base64 whose content is not a licence, so the upload fails at conversion and the
        // later isExists still reports false.
        String notALicence = Base64.getEncoder().encodeToString("not a licence".getBytes(StandardCharsets.UTF_8));
        mvc.perform(put("/v2/licence/putLicence").contentType(MediaType.APPLICATION_JSON).content("{\"file\":\"" + notALicence + "\"}"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").value("CONVERT_LICENCE_ERROR"));
        mvc.perform(get("/v2/licence/isExists")).andExpect(jsonPath("$.value").value(false));

        // An empty contragentId gets the same refusal as a missing one.
        mvc.perform(get("/v2/licence/getOnlineLicence").param("contragentId", "")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("contragentId must not be null"));
    }

    @Test
    public void filterBlocksTheApiButNotTheLicencePaths() throws Exception {
        // Each request of this MockMvc defaults to the ROOT principal, so the filter rather than
        // authentication decides the outcomes below.
        MockMvc filtered = MockMvcBuilders.webAppContextSetup(context).addFilters(licenceValidationFilter)
                .defaultRequest(get("/").principal(ROOT)).build();
        // The filter answers 500 for the API while no licence exists, but lets both the v2 and v1
        // licence paths through.
        filtered.perform(get("/clusters")).andExpect(status().isInternalServerError());
        filtered.perform(get("/v2/licence/isExists")).andExpect(status().isOk());
        filtered.perform(get("/system/license/isValid")).andExpect(status().isOk());
    }
}
