/*
 * Drives the cash-book REST endpoints through MockMvc and checks their JSON answers. Most tests
 * call documentReasons, add a cash book for a shop id built from STORE, use read to pull out the
 * ids the next request needs, and then post shifts, cash documents or day closings. Each test
 * after the first appends its own suffix (x, g, n, e) to STORE, so no two tests add a cash book
 * for the same shop, which a second add would reject.
 */
package su.obvaza.meldevex.rest.v2;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

import su.obvaza.meldevex.app.AbstractApplicationTest;

/**
 * Operation days of a shop (v2 cashBooks, operationDays, operationDayShifts over 033/034 on
 * MariaDB): a new cash book opens the shop's current day, shifts are added to it, the day is read
 * with its totals and closed, which opens the next one.
 */
public class OperationDaysTest extends AbstractApplicationTest {

    /**
     * Holds "od13" plus the current time in milliseconds modulo 100000, padded to five digits; a
     * time ending in 0004567 gives od1304567. The value changes from run to run and repeats only
     * every 100 seconds.
     */
    private static final String STORE = String.format("od13%05d", System.currentTimeMillis() % 100000);

    /**
     * No principal is set, so the request runs as the default user of the test setup.
     */
    private ResultActions postJson(String path, String body) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * The varargs are name/value pairs taken two at a time, so an odd count fails at params[i +
     * 1]. The response must be 200 before the JSON path is read. The cast to Object makes
     * String.valueOf(Object) the chosen overload, so a numeric id such as 42 becomes "42", ready
     * to splice into later JSON bodies and query parameters.
     */
    private String read(String path, String jsonPath, String... params) throws Exception {
        MockHttpServletRequestBuilder request = get(path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return String.valueOf((Object) JsonPath.read(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(), jsonPath));
    }

    /**
     * The pattern keeps milliseconds and writes the zone as a numeric offset without a colon, such
     * as +0300. The close requests use XXX instead, which gives +03:00.
     */
    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(time));
    }

    /**
     * storeId and shopCode get the same value, and dateStart lies one day (86400000 ms) before
     * now, so the book starts in the past.
     */
    private static String cashBook(String store) {
        return "{\"storeId\":\"" + store + "\",\"shopCode\":\"" + store + "\",\"pkoNum\":1,\"rkoNum\":1,"
                + "\"dateStart\":\"" + date(System.currentTimeMillis() - 86400000L) + "\"}";
    }

    /**
     * The day id is spliced in unquoted because it is numeric. shopcode is always STORE, so these
     * shifts belong to the first test's shop. sumSale stays 150.50 while kkmSumSale varies, which
     * lets the test make the two sums agree or differ.
     */
    private static String shift(String day, int shiftNum, String kkmSumSale) {
        return "{\"operationDayId\":" + day + ",\"shopcode\":\"" + STORE + "\",\"cashcode\":\"1\",\"workshiftId\":" + shiftNum + ",\"shiftNum\":" + shiftNum + ",\"status\":1,"
                + "\"timeBeg\":\"" + date(System.currentTimeMillis()) + "\",\"sumSale\":150.50,\"sumGain\":150.50,\"sumRefund\":0,\"countSale\":1,\"countRefund\":0,"
                + "\"kkmSumSale\":" + kkmSumSale + ",\"kkmSumGain\":150.50,\"kkmSumBack\":0,\"kkmCountSale\":1,\"kkmCountBack\":0}";
    }

    /**
     * The day's sums count the cash documents by their PKO and RKO reasons, so both kinds must exist.
     */
    private void documentReasons() throws Exception {
        // The check is a plain substring test on the raw body, looking for each quoted type name
        // anywhere in it.
        String reasons = mvc.perform(get("/v2/documentReasons/findAll")).andReturn().getResponse().getContentAsString();
        if (!reasons.contains("\"PKO\"") || !reasons.contains("\"RKO\"")) {
            // Both reasons are added even when only one of them is missing.
            postJson("/v2/documentReasons/addAll", "[{\"cashDocumentType\":\"PKO\",\"name\":\"Income\"},"
                    + "{\"cashDocumentType\":\"RKO\",\"name\":\"Expense\"}]").andExpect(status().isOk());
        }
    }

    @Test
    public void dayOpensTakesShiftsIsReadWithTotalsAndCloses() throws Exception {
        documentReasons();
        postJson("/v2/cashBooks/add", cashBook(STORE)).andExpect(status().isOk());
        // $[0] is the only book for this fresh storeId.
        String cashBook = read("/v2/cashBooks/find", "$[0].id", "storeId", STORE);
        // Adding the book opened one day, so the only open day is taken.
        String day = read("/v2/operationDays/findAll", "$[0].id", "cashBookId", cashBook, "isOpenedOnly", "true");

        postJson("/v2/operationDayShifts/add", shift(day, 7, "150.50")).andExpect(status().isOk());
        // The KKM sale sum differs from the cash's own: the shift is kept as not executed.
        postJson("/v2/operationDayShifts/add", shift(day, 8, "99")).andExpect(status().isOk());
        // Filter expressions return lists. Spring's jsonPath value matcher unwraps a one-element
        // list, so a single expected value like 1 or 150.5 can be compared.
        mvc.perform(get("/v2/operationDayShifts/find").param("operationDayIds", day).param("storeId", STORE)).andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(2)))
                .andExpect(jsonPath("$[?(@.shiftNum == 7)].status").value(1))
                .andExpect(jsonPath("$[?(@.shiftNum == 8)].status").value(0))
                .andExpect(jsonPath("$[?(@.shiftNum == 7)].sumSale").value(150.5));
        // A shift stays in the cash book of its own shop.
        String shift = read("/v2/operationDayShifts/find", "$[0].id", "operationDayIds", day);
        // The shift's own shop is STORE, so naming another shopcode must be refused with 400.
        postJson("/v2/operationDayShifts/edit", "{\"id\":" + shift + ",\"operationDayId\":" + day + ",\"status\":1,\"shopcode\":\"other\"}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value(containsString("from the other shop")));
        // Both sums stay 0 even though shifts of 150.50 were added, because no cash documents
        // exist for this day yet.
        mvc.perform(get("/v2/operationDays/getById").param("id", day)).andExpect(status().isOk())
                .andExpect(jsonPath("$.cashBookId").value(Integer.valueOf(cashBook)))
                .andExpect(jsonPath("$.sumStart").value(0))
                .andExpect(jsonPath("$.sumCurrent").value(0))
                .andExpect(jsonPath("$.dateEnd").doesNotExist());

        // XXX writes the offset with a colon, such as +03:00. Passing now as nextDayDate opens the
        // following day at the current time.
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date());
        mvc.perform(post("/v2/operationDays/closeOperationDay").param("id", day).param("nextDayDate", now)).andExpect(status().isOk());
        // Closing stamps dateEnd and records the closing user.
        mvc.perform(get("/v2/operationDays/getById").param("id", day))
                .andExpect(jsonPath("$.dateEnd").exists())
                .andExpect(jsonPath("$.csUserEnd").value("localhost_user"));
        // Exactly one day is still open, and its id differs from the closed one: the close opened
        // the next day.
        mvc.perform(get("/v2/operationDays/findAll").param("cashBookId", cashBook).param("isOpenedOnly", "true"))
                .andExpect(jsonPath("$", hasSize(1)))
                .andExpect(jsonPath("$[0].id").value(not(Integer.valueOf(day))));
    }

    @Test
    public void inputIsChecked() throws Exception {
        documentReasons();
        String store = STORE + "x";
        // This first add succeeds, which sets up the duplicate check that follows.
        postJson("/v2/cashBooks/add", cashBook(store)).andExpect(status().isOk());
        // One active cash book per shop.
        postJson("/v2/cashBooks/add", cashBook(store)).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value(containsString("close open cash book first")));
        String cashBook = read("/v2/cashBooks/find", "$[0].id", "storeId", store);
        // A day dated one day ahead of now is rejected.
        postJson("/v2/operationDays/add", "{\"cashBookId\":" + cashBook + ",\"date\":\"" + date(System.currentTimeMillis() + 86400000L) + "\"}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value(containsString("in the future")));
        // A closed day can't be closed again.
        String day = read("/v2/operationDays/findAll", "$[0].id", "cashBookId", cashBook, "isOpenedOnly", "true");
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date());
        // The first close succeeds; the identical second one must return 400.
        mvc.perform(post("/v2/operationDays/closeOperationDay").param("id", day).param("nextDayDate", now)).andExpect(status().isOk());
        mvc.perform(post("/v2/operationDays/closeOperationDay").param("id", day).param("nextDayDate", now)).andExpect(status().isBadRequest());
    }

    /**
     * The request carries no parameters or body at all. The answer still has a closed date and an
     * empty cashStates list.
     */
    @Test
    public void dayWithoutShopIsSaved() throws Exception {
        // A shop that is not given is a shop not in the tree: no shifts of its own.
        mvc.perform(post("/v2/operation/day/save")).andExpect(status().isOk())
                .andExpect(jsonPath("$.closedDate").exists()).andExpect(jsonPath("$.cashStates", hasSize(0)));
    }

    @Test
    public void daysPickedOutOfTheListOpenWithTheirOwnBalance() throws Exception {
        documentReasons();
        String store = STORE + "g";
        postJson("/v2/cashBooks/add", cashBook(store)).andExpect(status().isOk());
        String cashBook = read("/v2/cashBooks/find", "$[0].id", "storeId", store);
        // The filter returns every PKO reason id as a list, and the first one is used.
        String pko = String.valueOf(((List<?>) JsonPath.read(mvc.perform(get("/v2/documentReasons/findAll")).andReturn().getResponse().getContentAsString(),
                "$[?(@.cashDocumentType == 'PKO')].id")).get(0));
        SimpleDateFormat next = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        long day = 86400000L;
        String first = read("/v2/operationDays/findAll", "$[0].id", "cashBookId", cashBook, "isOpenedOnly", "true");
        // The first day is moved three days back, so two closes at now minus 2 days and now minus
        // 1 day still fall before now.
        postJson("/v2/operationDays/edit", "{\"id\":" + first + ",\"date\":\"" + date(System.currentTimeMillis() - 3 * day) + "\"}").andExpect(status().isOk());
        // Days of 100 and 50, then a third day: the third opens with 150 whichever days are asked for.
        String[] sums = {"100", "50"};
        // Trace: for i = 0 the first day gets a PKO of 100 dated now-3d and closes, opening a day
        // at now-2d. For i = 1 that day gets 50 and closes, opening the third at now-1d.
        for (int i = 0; i < sums.length; i++) {
            String open = read("/v2/operationDays/findAll", "$[0].id", "cashBookId", cashBook, "isOpenedOnly", "true");
            postJson("/v2/cashDocuments/add?cashBookId=" + cashBook, "{\"documentReasonId\":" + pko + ",\"sum\":" + sums[i] + ",\"status\":1,\"cashcode\":\"1\","
                    + "\"dateCreate\":\"" + date(System.currentTimeMillis() - (3 - i) * day) + "\"}").andExpect(status().isOk());
            mvc.perform(post("/v2/operationDays/closeOperationDay").param("id", open).param("nextDayDate", next.format(new Date(System.currentTimeMillis() - (2 - i) * day))))
                    .andExpect(status().isOk());
        }
        String third = read("/v2/operationDays/findAll", "$[0].id", "cashBookId", cashBook, "isOpenedOnly", "true");
        // Only the first and third days are asked for. The first shows its own 100, and the third
        // starts at 150, so the skipped second day's 50 is still counted.
        mvc.perform(get("/v2/operationDays/findAll").param("cashBookId", cashBook).param("operationDayIds", first + "," + third)).andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(2)))
                .andExpect(jsonPath("$[0].sumCurrent").value(100))
                .andExpect(jsonPath("$[1].id").value(Integer.valueOf(third)))
                .andExpect(jsonPath("$[1].sumStart").value(150));
    }

    @Test
    public void openDayIsNumberedAfterTheExtraPagesOfAClosedDay() throws Exception {
        documentReasons();
        String store = STORE + "n";
        postJson("/v2/cashBooks/add", cashBook(store)).andExpect(status().isOk());
        String cashBook = read("/v2/cashBooks/find", "$[0].id", "storeId", store);
        String pko = String.valueOf(((List<?>) JsonPath.read(mvc.perform(get("/v2/documentReasons/findAll")).andReturn().getResponse().getContentAsString(),
                "$[?(@.cashDocumentType == 'PKO')].id")).get(0));
        long day = 86400000L;
        String first = read("/v2/operationDays/findAll", "$[0].id", "cashBookId", cashBook, "isOpenedOnly", "true");
        // Dating the first day two days back leaves room to close it at now minus one day.
        postJson("/v2/operationDays/edit", "{\"id\":" + first + ",\"date\":\"" + date(System.currentTimeMillis() - 2 * day) + "\"}").andExpect(status().isOk());
        // 51 documents, one more than a page holds by default: the first day takes pages 1 and 2.
        for (int i = 0; i < 51; i++) {
            // Each document has sum 1 and lies on the first day, giving 51 lines for that day.
            postJson("/v2/cashDocuments/add?cashBookId=" + cashBook, "{\"documentReasonId\":" + pko + ",\"sum\":1,\"status\":1,\"cashcode\":\"1\","
                    + "\"dateCreate\":\"" + date(System.currentTimeMillis() - 2 * day) + "\"}").andExpect(status().isOk());
        }
        mvc.perform(post("/v2/operationDays/closeOperationDay").param("id", first)
                .param("nextDayDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date(System.currentTimeMillis() - day))))
                .andExpect(status().isOk());
        // Pages 1 and 2 hold the first day, so the day after it starts on page 3.
        mvc.perform(get("/v2/operationDays/findAll").param("cashBookId", cashBook).param("isFillPageNumbers", "true")).andExpect(status().isOk())
                .andExpect(jsonPath("$[1].pageNum").value(3));
        // With only the open day returned, it still gets page 3, so the closed day's pages are
        // counted even though that day is left out of the list.
        mvc.perform(get("/v2/operationDays/findAll").param("cashBookId", cashBook).param("isFillPageNumbers", "true").param("isOpenedOnly", "true"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(1)))
                .andExpect(jsonPath("$[0].pageNum").value(3));
    }

    @Test
    public void encashmentStaysWhenAUserWithoutTheWriteRightDeletesIt() throws Exception {
        documentReasons();
        // The system RKO reason is found by name in the raw body and is added only when missing.
        if (!mvc.perform(get("/v2/documentReasons/findAll")).andReturn().getResponse().getContentAsString().contains("Инкассация")) {
            postJson("/v2/documentReasons/addAll", "[{\"cashDocumentType\":\"RKO\",\"name\":\"Инкассация\",\"isSystemReason\":true}]")
                    .andExpect(status().isOk());
        }
        String store = STORE + "e";
        postJson("/v2/cashBooks/add", cashBook(store)).andExpect(status().isOk());
        String cashBook = read("/v2/cashBooks/find", "$[0].id", "storeId", store);
        // The sum goes as a query parameter, while the date and the bag number go in the JSON
        // body.
        mvc.perform(post("/v2/encashments/add").param("cashBookId", cashBook).param("sum", "10").contentType(MediaType.APPLICATION_JSON)
                .content("{\"dateCreate\":\"" + date(System.currentTimeMillis()) + "\",\"bagNum\":7}")).andExpect(status().isOk());
        // The list entry is a cash document. Its id is read back, and getById then supplies the
        // encashment's own id.
        String document = read("/v2/encashments/findAll", "$[0].id", "shopId", store);
        String encashment = read("/v2/cashDocuments/getById", "$.encashmentId", "id", document);

        // A control center user without MANAGE_CASHES reads encashments but deletes none.
        mvc.perform(delete("/v2/encashments/deleteById").param("id", encashment).principal(new UsernamePasswordAuthenticationToken("od_reader", "",
                Arrays.asList(new SimpleGrantedAuthority("ROLE_ANONYMOUS"), new SimpleGrantedAuthority("ROLE_ADMIN_CONTROL_CENTER")))))
                .andExpect(status().isForbidden());
        // The default user can still read the encashment with bagNum 7, so the forbidden delete
        // removed nothing.
        mvc.perform(get("/v2/encashments/getById").param("id", encashment)).andExpect(jsonPath("$.bagNum").value(7));
    }
}
