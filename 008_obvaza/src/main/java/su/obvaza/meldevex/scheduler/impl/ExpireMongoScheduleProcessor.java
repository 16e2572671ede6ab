/*
 * Registers one schedule of type EXPIRE_MONGO_COLLECTION through the inherited scheduleJob, taking
 * its timing expression from configuration. init must run after expression has been injected, or
 * the schedule is built with a null expression.
 */
package su.obvaza.meldevex.scheduler.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.scheduler.ScheduleProcessor;

public class ExpireMongoScheduleProcessor extends ScheduleProcessor {

    private static final Logger log = LoggerFactory.getLogger(ExpireMongoScheduleProcessor.class);

    /**
     * When the property is unset, Spring uses the text after the first colon as the value.
     */
    @Value("${su.obvaza.meldevex.expire.mongo.collection.schedule.expression:0 30 0/3 * * ?}")
    private String expression;

    public void init() {
        Schedule schedule = new Schedule();
        schedule.setType(ScheduleType.EXPIRE_MONGO_COLLECTION);
        schedule.setExpression(expression);
        schedule.setId("expiremongocollection");
        log.debug("schedule job. type: {}", schedule.getType());
        scheduleJob(schedule);
    }
}
