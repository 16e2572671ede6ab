/*
 * Each test writes through the controllers with MockMvc and reads the result back. Ids, phones and
 * card numbers carry the run suffix, so rows left in MariaDB by earlier runs do not collide. The
 * private-office cards are inserted with plain SQL through a JdbcTemplate on the connection
 * manager's data source. Duplicate documents, a payment of another check and unknown clusters must
 * each answer 400. The birthday test derives its window from today's date.
 */
package su.obvaza.meldevex.app;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;
import java.time.Year;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.security.core.Authentication;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import su.obvaza.meldevex.connection.InnerConnectionManager;

/**
 * Clients and checks: a private-office client made on a card with a phone number (a second client
 * with that phone is refused); online and pending checks stored and read back with their state;
 * clients found by a birthday window of days from today.
 */
public class ClientsAndChecksJobTest extends AbstractApplicationTest {

    /** Card numbers, phones and document ids new on every run: the MariaDB databases outlive the test. */
    private final String run = Long.toString(System.nanoTime() % 1_000_000_000L);

    /**
     * Only sets JSON content and swaps single for double quotes; no status is expected here, so
     * each caller asserts its own.
     */
    private ResultActions json(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"')));
    }

    @Test
    public void privateOfficeClientIsMadeOnCardWithPhone() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(context.getBean("createConnectionManager", InnerConnectionManager.class).getDataSource());
        // Two cards in card group 1, with ids po and pq and numbers P and Q plus the run suffix,
        // so each client below gets a card of its own and only the phone is shared.
        jdbc.update("insert into artixcsAll.cardTemp (idcard, idcardgroup, number) values (?, 1, ?), (?, 1, ?)", "po" + run, "P" + run, "pq" + run, "Q" + run);

        json(put("/v2/private-office/createClientByInn").param("applicationName", "test"),
                "{'inn':'I" + run + "','name':'Ivanov','phone':'7" + run + "','cardNumber':'P" + run + "'}").andExpect(status().isOk());
        // Same phone 7<run> as the first client, on another card and inn: the answer is 400 with
        // PhoneNumberNotUniqueException in errorClassName.
        json(put("/v2/private-office/createClientByInn").param("applicationName", "test"),
                "{'inn':'J" + run + "','name':'Petrov','phone':'7" + run + "','cardNumber':'Q" + run + "'}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorClassName").value("PhoneNumberNotUniqueException"));
    }

    @Test
    public void onlineAndPendingChecksKeepTheirState() throws Exception {
        json(post("/dictionaries/onlinechecks"), "{'documentid':'oc" + run + "','document':'{}','state':'NEW','shopcode':'s1','cashcode':'1'}")
                .andExpect(status().isOk());
        // A freshly stored check reads back with the state it was posted with and lastState true.
        mvc.perform(get("/dictionaries/onlinechecks/oc" + run)).andExpect(status().isOk())
                .andExpect(jsonPath("$.state").value("NEW")).andExpect(jsonPath("$.lastState").value(true));
        // Posting the same documentid a second time is refused with 400 instead of overwriting the
        // stored check; the pending checks below keep the same rule.
        json(post("/dictionaries/onlinechecks"), "{'documentid':'oc" + run + "','document':'{}','state':'NEW','shopcode':'s1','cashcode':'1'}")
                .andExpect(status().isBadRequest());

        json(post("/dictionaries/pendingchecks"), "{'documentid':'pc" + run + "','document':'{}','state':'NOT_PAID','shopcode':'s1','cashcode':'1'}")
                .andExpect(status().isOk());
        json(post("/dictionaries/pendingchecks"), "{'documentid':'pc" + run + "','document':'{}','state':'NOT_PAID','shopcode':'s1','cashcode':'1'}")
                .andExpect(status().isBadRequest());
        // Only the state is sent; the read that follows must show RESERVED.
        json(put("/dictionaries/pendingchecks/pc" + run), "{'state':'RESERVED'}").andExpect(status().isOk());
        mvc.perform(get("/dictionaries/pendingchecks/pc" + run)).andExpect(status().isOk()).andExpect(jsonPath("$.state").value("RESERVED"));
    }

    @Test
    public void loyaltySystemsOfAnUnknownClusterAreRefused() throws Exception {
        // Cluster nc<run> is never created, so both the write and the read of its loyalty system
        // are refused with 400.
        json(put("/systemLoyalty").param("clusterId", "nc" + run), "{'discountSystem':'YWJj'}").andExpect(status().isBadRequest());
        mvc.perform(get("/systemLoyalty/discount").param("clusterId", "nc" + run)).andExpect(status().isBadRequest());
    }

    @Test
    public void pendingCheckOfAnUnknownClusterIsABadRequest() throws Exception {
        // A clusterId naming an unknown cluster turns even a plain read into a bad request.
        mvc.perform(get("/dictionaries/pendingchecks/pc" + run).param("clusterId", "nc" + run)).andExpect(status().isBadRequest());
    }

    @Test
    public void paymentOfAnotherCheckIsNotTaken() throws Exception {
        json(post("/onlinecheck/paystatus"), "{'paymentstatusid':'pa" + run + "','documentid':'da" + run + "','status':'NOT_CONFIRM'}")
                .andExpect(status().isOk());
        json(post("/onlinecheck/paystatus"), "{'paymentstatusid':'pb" + run + "','documentid':'db" + run + "','status':'NOT_CONFIRM'}")
                .andExpect(status().isOk());
        // Document db<run> is updated with payment id pa<run>, which belongs to da<run>; the
        // update is refused, and the read below shows da's payment still NOT_CONFIRM.
        json(put("/onlinecheck/paystatus/db" + run), "{'paymentstatusid':'pa" + run + "','status':'SUCCESS'}")
                .andExpect(status().isBadRequest());
        mvc.perform(get("/onlinecheck/paystatus/da" + run)).andExpect(jsonPath("$[0].status").value("NOT_CONFIRM"));
    }

    @Test
    public void onlineChecksOfAShopAreListedWithTheirDocument() throws Exception {
        json(post("/groups"), "{'id':'og" + run + "','title':'Checks'}").andExpect(status().isOk());
        // The shop hangs under the group made on the line above, found by parentCode.
        json(post("/shops"), "{'id':'os" + run + "','shopCode':'os" + run + "','title':'Checks shop',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'og" + run + "'}}").andExpect(status().isOk());
        json(post("/dictionaries/onlinechecks"), "{'documentid':'ol" + run + "','document':'{}','state':'NEW','shopcode':'os" + run + "','cashcode':'1'}")
                .andExpect(status().isOk());
        // The list is paged, so the checks sit under content, and the document comes back as the
        // same string {} it was stored as.
        mvc.perform(get("/dictionaries/onlinechecks").param("shopcode", "os" + run)).andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0].documentid").value("ol" + run))
                .andExpect(jsonPath("$.content[0].document").value("{}"));
    }

    @Test
    public void onlineChecksOfACashAreListedAlone() throws Exception {
        json(post("/groups"), "{'id':'cg" + run + "','title':'Cashes'}").andExpect(status().isOk());
        json(post("/shops"), "{'id':'cs" + run + "','shopCode':'cs" + run + "','title':'Cashes shop',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'cg" + run + "'}}").andExpect(status().isOk());
        for (String cash : new String[]{"1", "2"}) {
            json(post("/dictionaries/onlinechecks"), "{'documentid':'c" + cash + run + "','document':'{}','state':'NEW','shopcode':'cs" + run + "','cashcode':'" + cash + "'}")
                    .andExpect(status().isOk());
        }
        // contains requires the listed document ids to be exactly c2<run>, so the check of cash 1
        // in the same shop must be filtered out.
        mvc.perform(get("/dictionaries/onlinechecks").param("shopcode", "cs" + run).param("cashcode", "2")).andExpect(status().isOk())
                .andExpect(jsonPath("$.content[*].documentid", contains("c2" + run)));
    }

    @Test
    public void birthdayWindowEndsOnItsLastDayInAYearOfOtherLength() throws Exception {
        // the window runs from today to its last day, today or the coming March 1: from March on the
        // days of a leap year and a common year have other numbers
        LocalDate now = LocalDate.now();
        // Example: on January 10 of a common year last is March 1 of this year and the window is 0
        // to 50 days; from March on, last is today and the window is 0 to 0.
        LocalDate last = now.getMonthValue() >= 3 ? now : now.withMonth(3).withDayOfMonth(1);
        // 2000 is a leap year and 2001 is not, so the birthday year always has the other length
        // than last's year; March 1 is day 61 in one and day 60 in the other.
        int year = Year.isLeap(last.getYear()) ? 2001 : 2000;
        Authentication user = storedRootUser("birthdayUser");
        json(post("/v2/clients/add").principal(user), "{'idclient':'bi" + run + "','name':'In','birthday':'" + last.withYear(year) + "'}")
                .andExpect(status().isOk());
        // Out is born one day after the window's last day, in the same substituted year.
        json(post("/v2/clients/add").principal(user), "{'idclient':'bo" + run + "','name':'Out','birthday':'" + last.plusDays(1).withYear(year) + "'}")
                .andExpect(status().isOk());
        // daysTo is the count of days from today to last, and the idclient filter keeps other
        // stored clients out, so only bi<run> must match: the window includes its last day and not
        // the next one, whatever the birthday's year.
        json(post("/v2/clients/find").principal(user), "{'filter':{'birthdayBetweenFilter':{'daysFrom':0,'daysTo':" + ChronoUnit.DAYS.between(now, last) + "},"
                + "'idclient':{'objectType':'STRING','values':['bi" + run + "','bo" + run + "'],'useRegex':false}}}")
                .andExpect(status().isOk()).andExpect(jsonPath("$[*].idclient", contains("bi" + run)));
    }
}
