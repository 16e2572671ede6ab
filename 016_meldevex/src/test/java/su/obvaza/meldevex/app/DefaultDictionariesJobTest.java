/*
 * Checks that importing default data for the menu table restores the menu, command-menu action and
 * action parameter rows of a cluster's "All" dictionary database. The test first places the data
 * file, makes the cluster once and waits for its "All" shop to become ready. It then deletes the
 * expected rows directly over JDBC, calls the import endpoint and counts the rows again.
 */
package su.obvaza.meldevex.app;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;

/**
 * Default dictionaries: the data file of 006, put where the README's install steps put it, is
 * imported by importDefaultData into a cluster's dictionary database; the menu brings the
 * command-menu actions and their parameters along.
 */
public class DefaultDictionariesJobTest extends AbstractApplicationTest {

    /**
     * Cluster id used in REST paths, and as the prefix of the dictionary schema name
     * "ddj21dictionariesAll".
     */
    private static final String CLUSTER = "ddj21";

    @Test
    public void menuDefaultsAreImported() throws Exception {
        // Absolute target path that the import reads its defaults from; the copy overwrites any
        // file left by an earlier run.
        Path file = Paths.get("/opt/meldevex/defaultdictionaries/dictionaries-full.json");
        Files.createDirectories(file.getParent());
        // The source path is relative, so it resolves against the working directory the test is
        // started from.
        Files.copy(Paths.get("../006_impl/defaultdictionaries/dictionaries-full.json"), file, StandardCopyOption.REPLACE_EXISTING);
        // The cluster is created only when the server reports it missing, so repeated runs against
        // the same databases reuse it.
        if (!"true".equals(mvc.perform(get("/clusters/" + CLUSTER + "/exists")).andReturn().getResponse().getContentAsString())) {
            mvc.perform(post("/clusters").contentType(MediaType.APPLICATION_JSON).content("{\"clusterId\":\"" + CLUSTER + "\",\"title\":\"Defaults\"}"))
                    .andExpect(status().isOk());
        }
        // Polls at most 60 times, one second apart, until the cluster's "All" shop reports READY;
        // if it never does, the loop simply ends and the later SQL fails instead.
        for (int i = 0; i < 60 && !mvc.perform(get("/shops/" + CLUSTER + "All")).andReturn().getResponse().getContentAsString()
                .contains("\"state\":\"READY\""); i++) {
            Thread.sleep(1000);
        }
        JdbcTemplate jdbc = new JdbcTemplate(context.getBean("createConnectionManager", InnerConnectionManager.class).getDataSource());
        // Each entry is a table name plus its WHERE clause, appended to the schema prefix both for
        // the DELETE and for the later COUNT.
        String[] rows = {"menu WHERE menucode = '1'", "cmaction WHERE cmactioncode IN (1, 2)", "actionparameter WHERE actionparametercode IN (1, 2)"};
        for (String row : rows) {
            jdbc.update("DELETE FROM " + CLUSTER + "dictionariesAll." + row);
        }

        mvc.perform(post("/v2/dictionaryInfo/importDefaultData").param("clusterId", CLUSTER).param("shopId", "All").param("tableNames", "menu"))
                .andExpect(status().isOk());

        // The menu row is expected once and the two action codes and two parameter codes twice
        // each; the row string itself serves as the assertion message.
        for (String row : rows) {
            assertEquals(row, row.startsWith("menu") ? 1 : 2,
                    jdbc.queryForObject("SELECT COUNT(*) FROM " + CLUSTER + "dictionariesAll." + row, Integer.class).intValue());
        }
    }
}
