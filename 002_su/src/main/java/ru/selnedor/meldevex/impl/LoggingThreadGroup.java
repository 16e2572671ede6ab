/*
 * Thread group whose uncaughtException only logs the throwable at error level, without delegating
 * to a parent group or the default handler.
 */
package ru.selnedor.meldevex.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LoggingThreadGroup extends ThreadGroup {

    private static final Logger log = LoggerFactory.getLogger(LoggingThreadGroup.class);

    public LoggingThreadGroup(String name) {
        super(name);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        log.error(e.getMessage(), e);
    }
}
