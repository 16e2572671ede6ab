/*
 * Provides CRUD endpoints under /schedules over ScheduleRepository. Every method carries
 * @ResponseBody because the class is a plain @Controller, and this makes return values the
 * response body. The batch endpoints loop over the single-item methods and stop at the first item
 * that throws; items before it have already been saved or deleted. Updates never change an id, and
 * they require that the record already exists.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;

@Controller
@RequestMapping("/schedules")
public class Schedules {

	private static final Logger log = LoggerFactory.getLogger(Schedules.class);

	@Autowired
	@Qualifier("scheduleRepositoryService")
	private ScheduleRepository scheduleRepository;

	/**
	 * The type overload below is a separate path, /count/byType, so the two countSchedules methods
	 * never compete for a request.
	 */
	@GetMapping(value = "/count")
	@ResponseBody
	public Long countSchedules() {
		return scheduleRepository.count();
	}

	@GetMapping(value = "/count/byType")
	@ResponseBody
	public Long countSchedules(@RequestParam(value = "type") ScheduleType type) {
		return scheduleRepository.countByType(type);
	}

	@GetMapping(value = "/{id:.+}/exists")
	@ResponseBody
	public Boolean existsSchedule(@PathVariable("id") String id) {
		return scheduleRepository.exists(id);
	}

	@GetMapping(value = "/set/exists")
	@ResponseBody
	public Boolean[] existsSchedules(@RequestParam(value = "id", required = true) String[] ids) {
		// The result lines up with ids by position. For ids=a,b where only a exists, the response
		// is [true, false]. A repeated id is checked again each time.
		Boolean[] exists = new Boolean[ids.length];
		for (int i = 0; i < ids.length; i++) {
			exists[i] = scheduleRepository.exists(ids[i]);
		}
		return exists;
	}

	@GetMapping
	@ResponseBody
	public List<Schedule> getSchedules(
			@RequestParam(value = "scheduleType", required = false) ScheduleType scheduleType) {
		// With no scheduleType given, every schedule is returned.
		if (scheduleType != null) {
			return scheduleRepository.findByType(scheduleType);
		} else {
			return scheduleRepository.findAll();
		}
	}

	@GetMapping("/byPage")
	@ResponseBody
	public List<Schedule> getSchedulesByPage(@ApiParam(value = "Тип расписания") @RequestParam(value = "type") final ScheduleType type,
			@ApiParam(value = "Номер страницы") @RequestParam(value = "page") final int page,
			@ApiParam(value = "Кол-во записей на странице") @RequestParam(value = "size") final int size) {
		// PageRequest counts pages from zero, so page=2&size=10 returns records 20 to 29 of that
		// type.
		return scheduleRepository.findByType(type, new PageRequest(page, size));
	}

	@PostMapping
	@ResponseBody
	public void addSchedule(@RequestBody Schedule schedule) {
		if (schedule == null) {
			throw new IllegalArgumentException("schedule can't be null");
		}

		// A schedule without an id skips the duplicate check and goes straight to save.
		if (schedule.getId() != null && scheduleRepository.exists(schedule.getId())) {
			throw new IllegalArgumentException("schedule with id = " + schedule.getId() + " already exist");
		}

		scheduleRepository.save(schedule);
	}

	@PostMapping(value = "/set")
	@ResponseBody
	public void addSchedules(@RequestBody(required = true) Schedule[] schedules) {
		// Each element goes through addSchedule's checks. A duplicate id throws and leaves the
		// remaining elements unsaved.
		for (Schedule schedule : schedules) {
			addSchedule(schedule);
		}
	}

	@PutMapping(value = "/{scheduleId:.+}")
	@ResponseBody
	public void updateSchedule(@PathVariable("scheduleId") String scheduleId, @RequestBody Schedule schedule) {
		if (schedule == null) {
			throw new IllegalArgumentException("new schedule can not be null");
		}
		// The body id must equal the path id, and a null body id also fails this check. An update
		// therefore cannot rename a schedule.
		if (!scheduleId.equals(schedule.getId())) {
			throw new IllegalArgumentException("updated schedule does not match the scheduleId");
		}

		// The record must already exist, so PUT never creates a schedule.
		Schedule oldSchedule = scheduleRepository.findOne(scheduleId);
		if (oldSchedule == null) {
			throw new IllegalArgumentException("not found schedule with id  " + scheduleId);
		}

		scheduleRepository.save(schedule);

	}

	@GetMapping(value = "/{id:.+}")
	@ResponseBody
	public Schedule getSchedule(@PathVariable("id") String id) {
		Schedule schedule = scheduleRepository.findOne(id);
		if (schedule == null) {
			// A missing schedule is logged only at trace level, and null is returned to the
			// caller.
			log.trace("not found schedule with id = {}", id);
		}
		return schedule;
	}

	@DeleteMapping(value = "/{id:.+}")
	@ResponseBody
	public void removeSchedule(@PathVariable("id") String id) {
		if (!scheduleRepository.exists(id)) {
			throw new IllegalArgumentException("not found schedule with id = " + id);
		}
		scheduleRepository.delete(id);
	}

	@DeleteMapping(value = "/set")
	@ResponseBody
	public void removeSchedules(@RequestParam(value = "id", required = true) String[] ids) {
		// An unknown id throws from removeSchedule, so only the ids listed before it are deleted.
		for (String id : ids) {
			removeSchedule(id);
		}
	}

}
