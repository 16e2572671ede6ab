/*
 * Declares lookup of a user name by workshift, cash code and user code, and of users by store.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.Users;

public interface UsersService {

    String findUsernameByPK(Integer workshiftId, String cashCode, String userCode);

    List<Users> findByStoreId(String storeId);
}
