/*
 * Lists the users of one store as sales-user DTOs through the REST v2 interface, built on the
 * operation-day base class. The user service supplies the entities, and the shared mapper returned
 * by getMapper converts them.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.Users;
import su.obvaza.meldevex.operationday.service.UsersService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.SalesUsersApi;
import su.obvaza.meldevex.rest.v2.api.models.SalesUserDto;
import su.obvaza.meldevex.rest.v2.mapper.SalesUsersMapper;

@Component
public class SalesUsersImpl extends BaseOperationDayImpl<Users,SalesUserDto> implements SalesUsersApi.Interface {

    @Autowired
    private UsersService usersService;

    @Override
    protected DtoMapper<Users, SalesUserDto> getMapper() {
        return SalesUsersMapper.INSTANCE;
    }

    @Override
    public List<SalesUserDto> findCashiers(String storeId, Authentication principal, HttpServletRequest request) throws Exception {
        // A null store id is rejected with IllegalArgumentException before the service is called,
        // while an empty string is passed through. The service result is copied into a new
        // ArrayList before conversion.
        if (storeId == null)
            throw new IllegalArgumentException("Идентификатор магазина должен быть заполнен");
        return  convertAll2Dto(new ArrayList<>(usersService.findByStoreId(storeId)));
    }
}
