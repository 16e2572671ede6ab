/*
 * Mutable event describing one stored file: store, cluster and cash identifiers, shop and cash
 * codes, a load-state id, the file-level LoadFileResult and a map from each shift to a Boolean
 * flag. Setters fill it, StoreFileListener.store receives it, and toString renders every field.
 */
package su.obvaza.artixinterchange.load;

import java.util.HashMap;
import java.util.Map;

import su.obvaza.artixinterchange.load.domain.ShiftInfo;

public class StoreFileEvent {

    private String storeId;
    private String clusterId;
    private String cashId;
    private String shopCode;
    private String cashCode;
    private String saleCSLoadStateId;
    private LoadFileResult loadFileResult;
    /**
     * Starts as an empty HashMap, so getLoadedShifts returns null only after setLoadedShifts is
     * given null. ShiftInfo keys are matched through their own equals and hashCode.
     */
    private Map<ShiftInfo, Boolean> loadedShifts = new HashMap<ShiftInfo, Boolean>();

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getCashId() {
        return cashId;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCashCode() {
        return cashCode;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    public LoadFileResult getLoadFileResult() {
        return loadFileResult;
    }

    public void setLoadFileResult(LoadFileResult loadFileResult) {
        this.loadFileResult = loadFileResult;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one appears as 'null'. The enum
        // and the map print bare through their own toString.
        final StringBuilder sb = new StringBuilder("StoreFileEvent{");
        sb.append("storeId='").append(storeId).append('\'');
        sb.append(", clusterId='").append(clusterId).append('\'');
        sb.append(", cashId='").append(cashId).append('\'');
        sb.append(", shopCode='").append(shopCode).append('\'');
        sb.append(", cashCode='").append(cashCode).append('\'');
        sb.append(", saleCSLoadStateId='").append(saleCSLoadStateId).append('\'');
        sb.append(", loadFileResult=").append(loadFileResult);
        sb.append(", loadedShifts=").append(loadedShifts);
        sb.append('}');
        return sb.toString();
    }

    public void setSaleCSLoadStateId(String saleCSLoadStateId) {
        this.saleCSLoadStateId = saleCSLoadStateId;
    }

    public String getSaleCSLoadStateId() {
        return saleCSLoadStateId;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through here.
     */
    public void setLoadedShifts(Map<ShiftInfo, Boolean> loadedShifts) {
        this.loadedShifts = loadedShifts;
    }

    public Map<ShiftInfo, Boolean> getLoadedShifts() {
        return loadedShifts;
    }
}
