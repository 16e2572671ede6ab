/*
 * Stores and reads Schedule objects through the remote schedule entity, passing domain objects to
 * the client without conversion. Writes only add: save and the batch save check existence per id,
 * and any schedule that already exists raises UnsupportedOperationException. Bulk save and bulk
 * delete gather their items first and then make a single remote call. Single-item operations call
 * straight through.
 */
package meldevex.cashregistry.rest.repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ScheduleRepositoryRest extends ObjectRepositoryRest<Schedule> implements ScheduleRepository {

    /**
     * Supplies the remote client; it is fetched again on every call.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<Schedule> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<Schedule> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends Schedule> S save(S entity) {
        // A schedule whose id exists remotely is rejected with UnsupportedOperationException. A
        // null id counts as absent, so it is added.
        if (exists(entity.getId())) {
            throw new UnsupportedOperationException("Update operation not implemented yet");
        } else {
            clientGetter.getClient().getScheduleEntity().addSchedule(entity);
        }
        return entity;
    }

    @Override
    public <S extends Schedule> Iterable<S> save(Iterable<S> entities) {
        // Checks each schedule with its own remote exists call and sorts it into the add or update
        // list before anything is written.
        Iterator<S> iterator = entities.iterator();
        List<Schedule> addScheduls = new ArrayList<>();
        List<Schedule> updateScheduls = new ArrayList<>();
        while (iterator.hasNext()) {
            Schedule schedule = iterator.next();
            if (exists(schedule.getId())) {
                updateScheduls.add(schedule);
            } else {
                addScheduls.add(schedule);
            }
        }
        // Any existing schedule aborts the whole batch before the add call. For example, with
        // three schedules of which one exists, the method throws and none of the three is added.
        if (!updateScheduls.isEmpty()) {
            throw new UnsupportedOperationException("Update operation not implemented yet");
        }
        // New schedules go in one bulk call. An empty input makes no write call at all.
        if (!addScheduls.isEmpty()) {
            clientGetter.getClient().getScheduleEntity().addSchedules(addScheduls);
        }
        // Returns the caller's iterable, not the typed lists built above.
        return entities;
    }

    @Override
    public Schedule findOne(String primaryKey) {
        return clientGetter.getClient().getScheduleEntity().getSchedule(primaryKey);
    }

    @Override
    public boolean exists(String primaryKey) {

        // A null id answers false without a remote call.
        if (primaryKey == null) {
            return false;
        }
        return clientGetter.getClient().getScheduleEntity().existsSchedule(primaryKey);
    }

    @Override
    public Iterable<Schedule> findAll(Iterable<String> iterable) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getScheduleEntity().countSchedules();
    }

    @Override
    public void delete(String primaryKey) {
        clientGetter.getClient().getScheduleEntity().removeSchedule(primaryKey);
    }

    @Override
    public void delete(Schedule entity) {
        // Deletes by id only.
        delete(entity.getId());
    }

    @Override
    public void delete(Iterable<? extends Schedule> entities) {
        // Collects ids, skipping null or empty ones via StringUtils.isNotEmpty, so schedules
        // without an id are ignored instead of sent.
        List<String> ids = new ArrayList<>();
        for (Schedule scheludl : entities) {
            if (StringUtils.isNotEmpty(scheludl.getId())) {
                ids.add(scheludl.getId());
            }
        }
        // Removes all collected ids in one remote call; nothing is sent when no ids remain.
        if (!ids.isEmpty()) {
            clientGetter.getClient().getScheduleEntity().removeSchedules(ids);
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Schedule> findAll() {
        return clientGetter.getClient().getScheduleEntity().getSchedules();
    }

    @Override
    public List<Schedule> findByType(ScheduleType type) {
        // Filters by type on the remote side through the typed getSchedules overload.
        return clientGetter.getClient().getScheduleEntity().getSchedules(type);
    }

    @Override
    public long countByType(ScheduleType scheduleType) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Schedule> findByType(ScheduleType scheduleType, Pageable pageable) {
        throw new NotImplementedException("");
    }

    /**
     * The getter and setter let the client source be replaced after injection.
     */
    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
