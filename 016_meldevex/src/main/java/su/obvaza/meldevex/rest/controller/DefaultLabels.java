/*
 * Refreshes the labels of all shops through Shops.updateAllShopLabels on a new background thread:
 * once with validation right after injection, and again on each explicit call.
 */
package su.obvaza.meldevex.rest.controller;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultLabels {
    @Autowired
    private Shops shops;

    @PostConstruct
    public void init() {
        updateAllShopLabels(true);
    }

    public void updateAllShopLabels(boolean withValidation) {
        // Each call starts its own thread, so the caller does not wait and several refreshes can
        // run at once.
        Thread thread = new Thread() {
            @Override
            public void run() {
                shops.updateAllShopLabels(withValidation);
            }
        };
        thread.start();
    }

}
