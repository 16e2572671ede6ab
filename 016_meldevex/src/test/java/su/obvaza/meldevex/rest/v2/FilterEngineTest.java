package su.obvaza.meldevex.rest.v2;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.security.core.Authentication;
import org.springframework.test.web.servlet.ResultActions;

import su.obvaza.meldevex.app.AbstractApplicationTest;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.converter.filter.RegionOrLocalityIdsFilterConverter;

/**
 * The v2 filter engine (BaseImpl, BaseImplUtils and ModelUtilsImplDto) turns the filter of a find
 * request into the repository query: on a list field holding other objects (ShopDto.shopLabels,
 * matched by the labels' names and stored as references) and on the id field of a DTO (ClusterDto.id,
 * stored as Cluster.clusterId); a locality filter of shops keeps its field while another request
 * converts one of price checkers.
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

    @Test
    public void localityFilterKeepsItsFieldWhileAnotherRequestConverts() throws Exception {
        RegionOrLocalityIdsFilterConverter converter = context.getBean(RegionOrLocalityIdsFilterConverter.class);
        Map<String, Object> filter = new HashMap<>();
        filter.put("objectType", "STRING");
        filter.put("values", Arrays.asList("filtLoc"));
        converter.convertToFilterFormat(filter, "localityIds", ShopDto.class, ShopDto.class);
        ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            other.submit(() -> converter.convertToFilterFormat(filter, "localityIds", PriceCheckerDto.class, PriceCheckerDto.class)).get();
        } finally {
            other.shutdown();
        }
        assertEquals("locality", converter.getCustomBaseFieldName());
    }
}
