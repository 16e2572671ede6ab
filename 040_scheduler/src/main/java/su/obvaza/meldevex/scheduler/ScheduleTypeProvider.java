/*
 * Supplies a ScheduleType; ScheduleProcessor returns its own configured type here.
 */
package su.obvaza.meldevex.scheduler;

import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;

public interface ScheduleTypeProvider {
	ScheduleType getTypeForExpiredSchedule();
}
