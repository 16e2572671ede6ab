/*
 * Declares the save that moves the lastState flag, implemented by PendingCheckRepositoryImpl.
 */
package su.obvaza.meldevex.dao;

import su.obvaza.meldevex.dao.domain.PendingCheck;

public interface PendingCheckRepositoryCustom {

    PendingCheck saveCustom(PendingCheck entity);
}
