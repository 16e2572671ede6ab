/*
 * Saves four fact configs straight through the repository bean, an environment one and a global
 * one both for a plain name and for a template name, then posts two facts for one node under that
 * environment and reads each back. Checking both the Russian name and the value type shows which
 * config each fact took: ENV with STRING, not GLOBAL with LONG.
 */
package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactConfigRepository;

/**
 * Puppet facts: a node's facts saved for an environment take the config of their name, or of the
 * template their name matches, in that environment, before a global config (one of no environment)
 * of the same name.
 */
public class PuppetFactsJobTest extends AbstractApplicationTest {

    @Test
    public void environmentConfigWinsOverGlobalOne() throws Exception {
        // Taken by bean name, so the configs go to that repository directly rather than through
        // the web layer.
        PuppetFactConfigRepository configs = context.getBean("puppetFactConfigRepositoryOriginal", PuppetFactConfigRepository.class);
        configs.save(PuppetFactConfig.builder().id("PFJ_C1").nameFact("pfj_fact").nameRu("ENV").type(PuppetFactType.STRING)
                .environmentId("PFJ_ENV").build());
        configs.save(PuppetFactConfig.builder().id("PFJ_C2").nameFact("pfj_fact").nameRu("GLOBAL").type(PuppetFactType.LONG).build());
        // templates of one name, the global one stored first
        configs.save(PuppetFactConfig.builder().id("PFJ_T1").nameFact("pfj_<n>").nameRu("GLOBAL").type(PuppetFactType.LONG).build());
        // Stored after the global template, so the environment one wins by its environment and not
        // by being stored first.
        configs.save(PuppetFactConfig.builder().id("PFJ_T2").nameFact("pfj_<n>").nameRu("ENV").type(PuppetFactType.STRING)
                .environmentId("PFJ_ENV").build());
        // The second fact's name, pfj_t, matches no config by exact name and can get its config
        // only from the pfj_<n> template.
        mvc.perform(post("/dictionaries/puppetFacts/savelist/specific?environmentId=PFJ_ENV").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"pk\":{\"nodeId\":\"PFJ_NODE\",\"factName\":\"pfj_fact\"},\"factValue\":\"42\"},"
                        + "{\"pk\":{\"nodeId\":\"PFJ_NODE\",\"factName\":\"pfj_t\"},\"factValue\":\"42\"}]")).andExpect(status().isOk());
        // Both facts must give the environment config's values in their first answered row.
        for (String fact : new String[]{"pfj_fact", "pfj_t"}) {
            mvc.perform(get("/dictionaries/puppetFacts?nodeId=PFJ_NODE&nameFact=" + fact)).andExpect(status().isOk())
                    .andExpect(jsonPath("$[0].nameRu").value("ENV")).andExpect(jsonPath("$[0].valueType").value("STRING"));
        }
    }
}
