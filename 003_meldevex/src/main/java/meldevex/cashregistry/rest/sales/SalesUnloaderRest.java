package meldevex.cashregistry.rest.sales;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.core.SalesShiftMode;
import su.obvaza.meldevex.core.SalesUnloadStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.rest.client.IClientGetter;

/**
 * Every supported overload delegates to one client call. Its argument order is shop code, cash
 * code, shift numbers, shift mode, changed-shifts flag.
 */
@Repository
public class SalesUnloaderRest implements ISalesUnloader {
    @Autowired
    private IClientGetter clientGetter;

    /**
     * All entities will be unloaded
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice() {
        // All four filter slots are null, and changed shifts is false.
        return clientGetter.getClient().getSaleEntity().unloadToBackOffice(null, null, null, null, false);
    }

    /**
     * All POS in shop will be unloaded
     * @param shop
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(IServerObject shop) {
        // The shop's code goes in the first slot, where the other overloads put shopId. The cash
        // slot stays null.
        return clientGetter.getClient().getSaleEntity().unloadToBackOffice(shop.getCode(), null, null, null, false);
    }

    /**
     * All sales of this cash will be unloaded
     * @param cash
     * @param shopId
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(IServerObject cash, String shopId) {
        // shopId is passed before the cash code, the reverse of this method's parameter order.
        // Shift filters are null and changed shifts is false.
        return clientGetter.getClient().getSaleEntity().unloadToBackOffice(shopId, cash.getCode(), null, null, false);
    }

    /**
     * This method is not implemented
     *
     * @param cash
     * @param shopId
     * @param from
     * @param to
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOfficeByDocumentDates(IServerObject cash, String shopId, Date from, Date to) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param cash
     * @param shopId
     * @param from
     * @param to
     * @param closedShifts
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOfficeByShiftDates(IServerObject cash, String shopId, Date from, Date to, SalesShiftMode closedShifts) {
        throw new NotImplementedException("");
    }

    /**
     * All sales of this cash will be unloaded
     *
     * @param cash
     * @param shopId
     * @param shiftNumbers
     * @param closedShifts
     * @param changedShifts
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(IServerObject cash, String shopId, List<Integer> shiftNumbers, SalesShiftMode closedShifts, Boolean changedShifts) {
        // BooleanUtils.isTrue turns a null changedShifts into false, so the client always receives
        // a primitive flag. shiftNumbers and closedShifts pass through as given, null included.
        return clientGetter.getClient().getSaleEntity().unloadToBackOffice(shopId, cash.getCode(), shiftNumbers, closedShifts, BooleanUtils.isTrue(changedShifts));
    }

    /**
     * This method is not implemented
     *
     * @param changedShifts
     * @param closedShifts
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(Boolean changedShifts, SalesShiftMode closedShifts) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param shop
     * @param changedShifts
     * @param closedShifts
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(IServerObject shop, Boolean changedShifts, SalesShiftMode closedShifts) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param cash
     * @param shopId
     * @param changedShifts
     * @param closedShifts
     * @return
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(IServerObject cash, String shopId, Boolean changedShifts, SalesShiftMode closedShifts) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param shopIds
     * @param cashIds
     * @param from
     * @param to
     */
    @Override
    public void unloadToBackOfficeByShiftDates(List<String> shopIds, List<String> cashIds, Date from, Date to) {
        throw new NotImplementedException("");
    }

}
