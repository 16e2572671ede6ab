/*
 * Queries a scheduler's working state and resumes or pauses it.
 */
package su.obvaza.meldevex.scheduler;

public interface SchedulerService {

	WorkingState getSchedulerStatus();

	void resume();

	void pause();
}
