/*
 * Holds the migration multithreading switch and thread count, read from Spring properties. It
 * defaults to enabled with 4 threads when a property is absent.
 */
package ru.selnedor.meldevex.migration.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MultiThreadingToggle {
    private final boolean enableMultiThreading;
    private final int threadCount;

    /**
     * Both values are fixed when the bean is constructed, so later property changes are not seen.
     */
    public MultiThreadingToggle(@Value("${obvaza.migration.multithreading.enable:true}") boolean enableMultiThreading,
                                @Value("${obvaza.migration.multithreading.threadcount:4}") int threadCount) {
        this.enableMultiThreading = enableMultiThreading;
        this.threadCount = threadCount;
    }

    public boolean isEnableMultiThreading() {
        return enableMultiThreading;
    }

    public int getThreadCount() {
        return threadCount;
    }
}
