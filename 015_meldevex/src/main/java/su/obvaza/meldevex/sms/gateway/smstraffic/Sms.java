/*
 * Sends an SMS as a URL-encoded form POST and reads the gateway's answer. send builds the body,
 * posts it through httpRequest, reads the whole answer with read, and pulls the result, sms_id and
 * description values out with regular expressions. If the main gate cannot be reached, the call
 * falls over to the alternative gate once. Network failures become TransientSmsException, and a
 * result other than OK becomes FatalSmsException.
 */
package su.obvaza.meldevex.sms.gateway.smstraffic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP calls to the SMS gateways.
 */
public final class Sms {

    /**
     * Non-greedy groups with DOTALL take the first matching element, even when its value spans
     * several lines.
     */
    private static final Pattern RESULT = Pattern.compile("<result>(.*?)</result>", Pattern.DOTALL);
    private static final Pattern SMS_ID = Pattern.compile("<sms_id>(.*?)</sms_id>", Pattern.DOTALL);
    private static final Pattern DESCRIPTION = Pattern.compile("<description>(.*?)</description>", Pattern.DOTALL);

    private Sms() {
    }

    /**
     * Sends the text through the main gate (or, when useAlternative is set and the main gate cannot
     * be reached, through the alternative one). Returns the id the gate gave the message.
     */
    public static String send(String login, String password, String phones, String message, String originator,
                              String mainGate, String alternativeGate, int rus, int maxParts, boolean useAlternative,
                              int connectTimeout, int readTimeout) throws SmsException, UnsupportedEncodingException {
        // Text values are URL-encoded as UTF-8, with null becoming empty; the numbers go in as
        // written.
        String body = "login=" + encode(login) + "&password=" + encode(password) + "&phones=" + encode(phones)
                + "&message=" + encode(message) + "&originator=" + encode(originator) + "&rus=" + rus
                + "&max_parts=" + maxParts + "&want_sms_ids=1";
        String response;
        try {
            response = read(httpRequest("POST", mainGate, body, connectTimeout, readTimeout));
        } catch (IOException e) {
            // Without useAlternative or an alternative address, the first failure ends the call;
            // the alternative gate gets a single try.
            if (!useAlternative || alternativeGate == null) {
                throw new TransientSmsException("Gate " + mainGate + " is not reachable: " + e.getMessage());
            }
            try {
                response = read(httpRequest("POST", alternativeGate, body, connectTimeout, readTimeout));
            } catch (IOException e2) {
                throw new TransientSmsException("Gate " + alternativeGate + " is not reachable: " + e2.getMessage());
            }
        }
        // The result value is trimmed, so "<result> OK </result>" passes; a missing result tag
        // gives null and counts as a refusal.
        if (!"OK".equals(find(RESULT, response))) {
            throw new FatalSmsException("Gate refused the message: " + find(DESCRIPTION, response));
        }
        // Null when the answer has no sms_id element.
        return find(SMS_ID, response);
    }

    /** Sends the request (with body, when not null) and returns the stream of the answer. */
    public static InputStream httpRequest(String method, String url, String body, int connectTimeout, int readTimeout)
            throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, so send treats it like an
        // unreachable gate.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // With a null body nothing is written and no Content-Type is set.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws IOException here for a status of 400 or more, which also sends
        // send to the alternative gate.
        return connection.getInputStream();
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        // Closes the stream it is given; the bytes are decoded only at the end, so a UTF-8
        // character split between two 4096-byte reads stays whole.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String find(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1).trim() : null;
    }
}
