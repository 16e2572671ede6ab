/*
 * Queue categories for CashManager.getQueueInfos: dictionary upload, sale unload and undefined.
 */
package su.obvaza.meldevex.core;

public enum TypeOfQueue {
    DICT_UPLOAD, SALE_UNLOAD, UNDEFINED;
}
