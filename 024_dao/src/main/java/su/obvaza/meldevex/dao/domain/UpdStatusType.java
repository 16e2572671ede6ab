/*
 * Waybill status values, which WaybillNumbers stores in its column by name.
 */
package su.obvaza.meldevex.dao.domain;

public enum UpdStatusType {
    REQUESTED, ISSUED
}
