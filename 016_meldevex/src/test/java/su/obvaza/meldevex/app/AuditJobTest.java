/*
 * Turns on the AUDIT_SAVE_ONLY_INTERFACE_ACTIONS property through the v1 property path and feeds
 * one request straight into the MeldevexAudit filter. It then checks that the audit repository
 * grew by one record. The property is set back to false in a finally block, so the context shared
 * with the other tests is left as it was found even when the assertion fails.
 */
package su.obvaza.meldevex.app;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import javax.servlet.http.HttpServletRequestWrapper;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import su.obvaza.meldevex.core.cashregistry.repository.AuditRepository;
import su.obvaza.meldevex.security.rest.MeldevexAudit;

/**
 * Audit: with only the interface's actions audited, a request that names the interface's version
 * in its Cc-Version header is written to the audit.
 */
public class AuditJobTest extends AbstractApplicationTest {

    @Autowired
    private MeldevexAudit meldevexAudit;
    @Autowired
    private AuditRepository auditRepository;

    /**
     * Template of the property object; %s takes the value, so String.format(PROPERTY, true) gives
     * "value":"true", and the same id AJT_ONLY_INTERFACE is used both to create and to reset it.
     */
    private static final String PROPERTY = "{\"id\":\"AJT_ONLY_INTERFACE\",\"propertyName\":\"AUDIT_SAVE_ONLY_INTERFACE_ACTIONS\","
            + "\"key\":\"\",\"value\":\"%s\"}";

    @Test
    public void interfaceRequestIsAuditedWhenOnlyInterfaceActionsAre() throws Exception {
        mvc.perform(post("/propertys").contentType(MediaType.APPLICATION_JSON).content(String.format(PROPERTY, true)))
                .andExpect(status().isOk());
        try {
            long before = auditRepository.count();
            MockHttpServletRequest request = new MockHttpServletRequest("POST", "/CSrest/rest/clusters");
            request.addHeader("Cc-Version", "CC5");
            // The filter is called by hand because the base class's MockMvc runs without servlet
            // filters; the empty MockFilterChain ends the chain after the filter.
            meldevexAudit.doFilter(new HttpServletRequestWrapper(request), new MockHttpServletResponse(), new MockFilterChain());
            // Counting before and after expects exactly one new audit record for this single
            // request.
            assertEquals(before + 1, auditRepository.count());
        } finally {
            mvc.perform(put("/propertys/AJT_ONLY_INTERFACE").contentType(MediaType.APPLICATION_JSON)
                    .content(String.format(PROPERTY, false))).andExpect(status().isOk());
        }
    }
}
