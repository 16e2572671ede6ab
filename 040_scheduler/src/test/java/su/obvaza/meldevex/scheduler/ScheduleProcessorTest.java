/*
 * Checks that a ScheduleProcessor, given a Quartz scheduler, a schedule type and a target bean,
 * turns the repository's schedule of that type into a cron trigger and passes the schedule's tags
 * to the target. The repository is a JDK dynamic proxy that answers findByType only. recreate() is
 * called before the scheduler starts, so the test first polls for the trigger and checks the tags.
 * It then starts the scheduler and waits on TaggedTask's latch to see the job call the target.
 */
package su.obvaza.meldevex.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.test.util.ReflectionTestUtils;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;

/**
 * ScheduleProcessor loads the schedules of its type into a Quartz scheduler, which then runs the
 * target bean with the schedule's tags.
 */
public class ScheduleProcessorTest {

    private Scheduler scheduler;

    @After
    public void tearDown() throws Exception {
        // Shutting down stops the Quartz worker thread, so it can't keep firing the every-second
        // trigger after the test.
        scheduler.shutdown();
    }

    @Test
    public void schedulesOfItsTypeBecomeCronTriggersThatRunTheTarget() throws Exception {
        Properties properties = new Properties();
        // One worker thread and the in-memory RAMJobStore mean no database is needed, and nothing
        // survives shutdown.
        properties.setProperty("org.quartz.scheduler.instanceName", "test");
        properties.setProperty("org.quartz.threadPool.threadCount", "1");
        properties.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
        scheduler = new StdSchedulerFactory(properties).getScheduler();

        Tag tag = new Tag();
        Schedule schedule = new Schedule();
        schedule.setId("s1");
        schedule.setType(ScheduleType.LOAD_SALE);
        // Quartz cron syntax with a seconds field: fires every second, so the job runs about a
        // second after start.
        schedule.setExpression("* * * * * ?");
        schedule.setTags(Collections.singletonList(tag));

        ScheduleRepository repository = (ScheduleRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScheduleRepository.class}, (proxy, method, args) -> {
                    // Any call other than findByType fails the assertion inside the proxy, so the
                    // processor may only query by type.
                    assertEquals("findByType", method.getName());
                    // args[0] is the requested type; any type other than LOAD_SALE gets an empty
                    // list.
                    return args[0] == ScheduleType.LOAD_SALE ? Collections.singletonList(schedule) : Collections.emptyList();
                });

        TaggedTask task = new TaggedTask();
        ScheduleProcessor processor = new ScheduleProcessor();
        // The repository is injected straight into the field named "repository", without a setter.
        ReflectionTestUtils.setField(processor, "repository", repository);
        processor.setScheduler(scheduler);
        processor.setType(ScheduleType.LOAD_SALE);
        processor.setTargetBean(task);

        processor.recreate();

        // The trigger key's name is the schedule id and its group is the type's name.
        TriggerKey key = new TriggerKey("s1", "LOAD_SALE");
        // Polls up to 50 times at 100 ms, about 5 s, and stops as soon as the trigger exists.
        for (int i = 0; i < 50 && scheduler.getTrigger(key) == null; i++) {
            Thread.sleep(100);
        }
        // The expression is compared after trim, so surrounding whitespace in the stored
        // expression doesn't matter.
        assertEquals("* * * * * ?", ((CronTrigger) scheduler.getTrigger(key)).getCronExpression().trim());
        assertEquals(Collections.singletonList(tag), task.getTags());

        // The scheduler starts only after the checks, so the job can't have run before them.
        scheduler.start();
        // await returns false if run() was not called within 5 s.
        assertTrue("the job runs the target", task.ran.await(5, TimeUnit.SECONDS));
    }

    /**
     * The target bean: the job calls its run(), and Tagable lets the processor hand it the tags;
     * the latch of count 1 opens on the first run.
     */
    public static class TaggedTask implements Runnable, Tagable {
        final CountDownLatch ran = new CountDownLatch(1);
        private List<Tag> tags;

        @Override
        public void run() {
            ran.countDown();
        }

        @Override
        public List<Tag> getTags() {
            return tags;
        }

        @Override
        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }
    }
}
