package su.obvaza.meldevex.rest.v2;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.security.core.Authentication;
import org.springframework.test.web.servlet.ResultActions;

import su.obvaza.meldevex.app.AbstractApplicationTest;

/**
 * The v2 filter engine (BaseImpl, BaseImplUtils and ModelUtilsImplDto) turns the filter of a find
 * request into the repository query: on a list field holding other objects (ShopDto.shopLabels,
 * matched by the labels' names and stored as references) and on the id field of a DTO (ClusterDto.id,
 * stored as Cluster.clusterId).
 */
public class FilterEngineTest extends AbstractApplicationTest {

    private ResultActions postJson(Authentication user, String url, String json) throws Exception {
        return mvc.perform(post(url).principal(user).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
    }

    private static String stringFilter(String field, String value) {
        return "{'filter':{'" + field + "':{'objectType':'STRING','values':['" + value + "'],'useRegex':false}}}";
    }

    @Test
    public void listFieldAndIdFieldFilters() throws Exception {
        Authentication user = storedRootUser("filterEngineUser");
        postJson(user, "/v2/clusters/add", "{'id':'filtC','name':'Filter cluster'}").andExpect(status().isOk());
        // the shop gets a system label named by its code
        postJson(user, "/v2/shops/add", "{'id':'filtS','code':'801','name':'Filter shop','clusterId':'filtC'}")
                .andExpect(status().isOk());

        postJson(user, "/v2/shops/find", stringFilter("shopLabels", "801"))
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].id").value("filtS"));
        postJson(user, "/v2/shops/find", stringFilter("shopLabels", "809")).andExpect(jsonPath("$", hasSize(0)));

        postJson(user, "/v2/clusters/find", stringFilter("id", "filtC"))
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name").value("Filter cluster"));
        postJson(user, "/v2/clusters/find", stringFilter("id", "filtNone")).andExpect(jsonPath("$", hasSize(0)));
    }
}
