package su.obvaza.meldevex.app;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;

/**
 * Default dictionaries: the data file of 006, put where the README's install steps put it, is
 * imported by importDefaultData into the dictionary database; the menu brings the command-menu
 * actions and their parameters along.
 */
public class DefaultDictionariesJobTest extends AbstractApplicationTest {

    @Test
    public void menuDefaultsAreImported() throws Exception {
        Path file = Paths.get("/opt/meldevex/defaultdictionaries/dictionaries-full.json");
        Files.createDirectories(file.getParent());
        Files.copy(Paths.get("../006_impl/defaultdictionaries/dictionaries-full.json"), file, StandardCopyOption.REPLACE_EXISTING);
        JdbcTemplate jdbc = new JdbcTemplate(context.getBean("createConnectionManager", InnerConnectionManager.class).getDataSource());
        String[] rows = {"menu WHERE menucode = '1'", "cmaction WHERE cmactioncode IN (1, 2)", "actionparameter WHERE actionparametercode IN (1, 2)"};
        for (String row : rows) {
            jdbc.update("DELETE FROM dictionariesAll." + row);
        }

        mvc.perform(post("/v2/dictionaryInfo/importDefaultData").param("shopId", "All").param("tableNames", "menu"))
                .andExpect(status().isOk());

        for (String row : rows) {
            assertEquals(row, row.startsWith("menu") ? 1 : 2, jdbc.queryForObject("SELECT COUNT(*) FROM dictionariesAll." + row, Integer.class).intValue());
        }
    }
}
