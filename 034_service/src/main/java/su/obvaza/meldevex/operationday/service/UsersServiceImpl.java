/*
 * Passes both user lookups straight to the repository with no extra logic. Null results and empty
 * lists come back exactly as the repository returns them.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.operationday.dao.UsersRepository;
import su.obvaza.meldevex.operationday.dao.domain.Users;

@Service
public class UsersServiceImpl implements UsersService {

    @Autowired
    private UsersRepository usersRepository;

    @Override
    public String findUsernameByPK(Integer workshiftId, String cashCode, String userCode) {
        return usersRepository.findByUsersPk(workshiftId, cashCode, userCode);
    }

    @Override
    public List<Users> findByStoreId(String storeId) {
        return usersRepository.findByStoreId(storeId);
    }
}
