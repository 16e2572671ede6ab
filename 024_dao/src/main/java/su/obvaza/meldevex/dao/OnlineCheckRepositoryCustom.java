/*
 * Declares the save that moves the lastState flag, implemented by OnlineCheckRepositoryImpl.
 */
package su.obvaza.meldevex.dao;

import su.obvaza.meldevex.dao.domain.OnlineCheck;

public interface OnlineCheckRepositoryCustom {

    OnlineCheck saveCustom(OnlineCheck entity);
}
