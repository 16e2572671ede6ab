/*
 * Creates a price tag through v2 with a caller-chosen id, a goods price and two repricing prices,
 * reads it back, looks its price up as a price checker would, and prints it. The tag id ties the
 * steps together: a get by id before and after printing shows the printed flag appear, and the
 * print call takes that id together with the template id returned by the template add.
 */
package su.obvaza.meldevex.app;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.http.MediaType;

import com.jayway.jsonpath.JsonPath;

/**
 * Price tags: a tag of goods with a repricing document in force and one still to come is created
 * and read through v2; its price, as the price checker shows it, is the repricing price in force;
 * printing it on a ticket template gives a PDF and marks the tag printed.
 */
public class PriceTagsJobTest extends AbstractApplicationTest {

    /**
     * A minimal template, 185 by 100, with two cells whose style names say what they show: the
     * goods name at the top and the price lower down.
     */
    private static final String TEMPLATE = "<mxGraphModel width=\"185\" height=\"100\"><root><mxCell id=\"0\"/>"
            + "<mxCell id=\"1\" style=\"tmcname;fontSize=12\" vertex=\"1\"><mxGeometry x=\"5\" y=\"0\" width=\"175\" height=\"20\" as=\"geometry\"/></mxCell>"
            + "<mxCell id=\"2\" style=\"price;fontSize=14\" vertex=\"1\"><mxGeometry x=\"5\" y=\"70\" width=\"175\" height=\"25\" as=\"geometry\"/></mxCell>"
            + "</root></mxGraphModel>";

    /**
     * Posts JSON, requires 200 and returns the value field of the answer, which is the id of what
     * was added.
     */
    private String postForValue(String path, String json) throws Exception {
        return JsonPath.read(mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(), "$.value");
    }

    @Test
    public void tagIsCreatedPricedAndPrinted() throws Exception {
        // Format of one repricing entry: document id, price and effective date.
        String price = "{\"pk\":{\"documentId\":\"%s\",\"doctype\":1,\"barcode\":\"4600000000724\"},\"price\":%s,\"effectivedate\":\"%s\"}";
        // the caller gives the new tag its id
        String tagId = new ObjectId().toHexString();
        // Of the three prices (100 from the goods, 80 in force since 2020 and 70 from 2999), the
        // lookup below must answer the 80.
        postForValue("/v2/priceTags/add", "{\"id\":\"" + tagId + "\",\"priceObjectId\":\"PTJ_OBJ\",\"barcode\":\"4600000000724\","
                + "\"tmccode\":\"PTJ_T1\",\"nameFromTmc\":\"Tea\",\"tmcIsSet\":true,\"pricesForPriceTag\":{\"priceFromTmc\":100,\"prices\":["
                + String.format(price, "PTJ_D1", "80", "2020-01-01T00:00:00.000+0000") + ","
                + String.format(price, "PTJ_D2", "70", "2999-01-01T00:00:00.000+0000") + "]}}");

        // The id goes as a plain-text body; on a tag not yet printed, isPrinted is absent rather
        // than false.
        mvc.perform(post("/v2/priceTags/get/id").contentType(MediaType.TEXT_PLAIN).content(tagId))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.nameFromTmc").value("Tea"))
                .andExpect(jsonPath("$.pricesForPriceTag.prices.length()").value(2))
                .andExpect(jsonPath("$.isPrinted").doesNotExist());
        // The tag's priceObjectId serves as the checker id here; the 80 is answered as 8000, the
        // price times 100.
        mvc.perform(get("/checkers/messages/v2/obvaza").param("checkerId", "PTJ_OBJ").param("barcode", "4600000000724"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.price").value("8000"));

        // Quotes in the XML are escaped so that it fits inside a JSON string.
        String templateId = postForValue("/v2/ticketTemplates/add", "{\"name\":\"PTJ template\",\"xml\":\"" + TEMPLATE.replace("\"", "\\\"") + "\"}");
        // Only the start of the returned file is checked, not the whole document.
        mvc.perform(post("/v2/print").param("priceTagIds", tagId).param("ticketTemplateId", templateId).param("copyCount", "1"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.file", startsWith("JVBER")));
        mvc.perform(post("/v2/priceTags/get/id").contentType(MediaType.TEXT_PLAIN).content(tagId))
                .andExpect(jsonPath("$.isPrinted").value(true));
    }
}
