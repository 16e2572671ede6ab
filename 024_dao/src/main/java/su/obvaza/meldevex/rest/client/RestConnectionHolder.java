/*
 * Keeps per-thread request context in two static ThreadLocals: a user array that setUserInfo fills
 * and resetUserInfo clears, and a host that executeForHost binds only for the length of one
 * callback. Because the ThreadLocals are static, every instance of this component shares them, but
 * each thread sees only its own values.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Holds, per thread, the user the REST client sends (HTTP Basic) and the host it talks to.
 */
@Component
public class RestConnectionHolder {

    /**
     * Slots hold login, password, client address and session id in that order; getUserName and
     * getPassword read slots 0 and 1 and return null when nothing is set on this thread.
     */
    private static final ThreadLocal<String[]> USER_INFO = new ThreadLocal<>();
    private static final ThreadLocal<String> HOST = new ThreadLocal<>();

    @Autowired
    private RestClient restClient;

    public void setUserInfo(String login, String password, String clientAddr, String sessionId) {
        USER_INFO.set(new String[]{login, password, clientAddr, sessionId});
    }

    public void resetUserInfo() {
        USER_INFO.remove();
    }

    public String getUserName() {
        String[] userInfo = USER_INFO.get();
        return userInfo == null ? null : userInfo[0];
    }

    public String getPassword() {
        String[] userInfo = USER_INFO.get();
        return userInfo == null ? null : userInfo[1];
    }

    /**
     * The host bound to this thread by executeForHost, or null.
     */
    public String getHost() {
        return HOST.get();
    }

    public <T> T executeForHost(String host, RestClientCallable<T> callable) {
        // Saving the previous host and restoring it in finally lets calls nest: an inner call for
        // host B inside one for host A puts the thread back on A, or on null at the outermost
        // level, even when the callback throws.
        String previous = HOST.get();
        HOST.set(host);
        try {
            return callable.call(restClient);
        } finally {
            HOST.set(previous);
        }
    }

    public <T, I> T executeForHost(String host, I input, RestClientCallableWithInput<T, I> callable) {
        String previous = HOST.get();
        HOST.set(host);
        try {
            return callable.call(input);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            HOST.set(previous);
        }
    }
}
