/*
 * Serves the REST operations for operation-day shifts, turning DTOs into domain objects through
 * the mapper from getMapper and handing storage and queries to OperationDayShiftService. Before a
 * shift is added, its operationDayId is turned into a linked OperationDay, so the service receives
 * the relation and not just the id. Editing runs in one transaction on
 * operationDayTransactionManager. It loads the stored shift, requires that shift's shopcode to
 * equal the one in the request, then passes the mapped shift to the service along with the stored
 * shopcode and day id. A filtered find with an empty id list never reaches the service.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.service.OperationDayShiftService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.OperationDayShiftsApi;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayShiftDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.mapper.OperationDayShiftsMapper;

@SuppressWarnings("unused")
@Component
public class OperationDayShiftsImpl extends BaseOperationDayImpl<OperationDayShift, OperationDayShiftDto> implements OperationDayShiftsApi.Interface {

    @Autowired
    private OperationDayShiftService operationDayShiftService;

    @Override
    public void add(OperationDayShiftDto body, Authentication principal, HttpServletRequest request) throws Exception {
        OperationDayShift shift = convert2Domain(body);
        // Linking must follow conversion, since it reads operationDayId from the converted entity.
        linkOperationDay(shift);

        operationDayShiftService.add(shift);
    }

    @Override
    public void addAll(List<OperationDayShiftDto> body, Authentication principal, HttpServletRequest request) throws Exception {
        List<OperationDayShift> shifts = convertAll2Domain(body);
        // Each converted shift is linked the same way as in add before the whole list goes to the
        // service.
        shifts.forEach(OperationDayShiftsImpl::linkOperationDay);

        operationDayShiftService.addAll(shifts);
    }

    /**
     * The entity's operationDayId only mirrors the column; the shift is stored in its day through
     * operationDay.
     */
    private static void linkOperationDay(OperationDayShift shift) {
        // A null operationDayId leaves the shift without a day; otherwise the day is a new object
        // with only its id set.
        if (shift.getOperationDayId() != null) {
            OperationDay operationDay = new OperationDay();
            operationDay.setId(shift.getOperationDayId());
            shift.setOperationDay(operationDay);
        }
    }

    @Override
    public SimpleLongDto count(Authentication principal, HttpServletRequest request) throws Exception {
        return new SimpleLongDto().value(operationDayShiftService.count());
    }

    @Override
    public void deleteById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        operationDayShiftService.deleteById(id);
    }

    @Override
    @Transactional("operationDayTransactionManager")
    public void edit(OperationDayShiftDto body, Authentication principal, HttpServletRequest request) throws Exception {
        Integer shiftId = body.getId();

        // A null id skips the lookup and ends in the same error as an id that matches no shift.
        OperationDayShift entity = shiftId != null ? operationDayShiftService.find(shiftId) : null;

        if (entity == null) {
            throw new IllegalArgumentException("Can't find shift with handed id!");
        }

        String shopcode = entity.getShopcode();

        // The stored shopcode must be non-empty and equal to the request's; for example, stored
        // "S1" with body "S2" is rejected, so a shift cannot be moved to another shop's cash book.
        if (StringUtils.isEmpty(shopcode)) {
            throw new IllegalArgumentException("To move a shift it must have a shopcode!");
        } else if (!shopcode.equals(body.getShopcode())) {
            throw new IllegalArgumentException("Can't move shift to cash book from the other shop!");
        }

        OperationDayShift updateShift = getMapper().convert2Domain(body);

        // The service gets the stored shopcode and day id, not the values from the body, alongside
        // the freshly mapped shift.
        operationDayShiftService.edit(updateShift, shopcode, entity.getOperationDayId());
    }

    @Override
    public List<OperationDayShiftDto> find(List<Integer> ids, String storeId, Date timeBegStart, Date timeBegEnd, List<Integer> operationDayIds, Authentication principal, HttpServletRequest request) throws Exception {
        List<OperationDayShift> shifts;

        shifts = findOperationDayShiftsByFilters(ids, storeId, timeBegStart, timeBegEnd, operationDayIds);

        return convertAll2Dto(shifts);
    }

    private List<OperationDayShift> findOperationDayShiftsByFilters(List<Integer> ids, String storeId, Date timeBegStart, Date timeBegEnd, List<Integer> operationDayIds) {
        List<OperationDayShift> shifts;

        // An empty ids list means no shift can match, so an empty list is returned without a
        // query; a null list is passed on to findByFilters as it is.
        if (ids != null && ids.isEmpty()) {
            shifts = new ArrayList<>();
        } else {
            shifts = operationDayShiftService.findByFilters(ids, storeId, timeBegStart, timeBegEnd, operationDayIds);
        }
        return shifts;
    }

    @Override
    public List<OperationDayShiftDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        List<OperationDayShift> shifts = operationDayShiftService.findAll();

        return convertAll2Dto(shifts);
    }

    @Override
    public OperationDayShiftDto get(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        OperationDayShift shift = operationDayShiftService.find(id);

        return convert2Dto(shift);
    }

    @Override
    protected DtoMapper<OperationDayShift, OperationDayShiftDto> getMapper() {
        return OperationDayShiftsMapper.INSTANCE;
    }
}
