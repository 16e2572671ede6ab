/*
 * Contract for rebuilding a processor's scheduled jobs on demand.
 */
package su.obvaza.meldevex.scheduler;

public interface IScheduleProcessor {
    void recreate();
}
