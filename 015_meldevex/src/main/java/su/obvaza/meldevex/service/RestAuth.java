/*
 * Holds one WebUser per thread: a value set on a thread is returned only to later calls on that
 * same thread.
 */
package su.obvaza.meldevex.service;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;

public class RestAuth {
    private static ThreadLocal<WebUser> threadWebUser = new ThreadLocal<>();

    private RestAuth() {
    }

    public static void setThreadWebUser(WebUser webUser) {
        threadWebUser.set(webUser);
    }

    public static WebUser getThreadWebUser() {
        return threadWebUser.get();
    }
}
