/*
 * Serves the UserDept repository contract by forwarding calls to a remote client rather than
 * keeping records itself. Each implemented method gets the client from the injected IClientGetter,
 * takes its user-dept entity and forwards the call, with records keyed by their code. save asks
 * the remote side whether the code exists and then chooses between update and add. The bulk save
 * and delete variants loop over the single-item methods in iteration order. HTTP status errors
 * raised while deleting are passed to HandingExceptions.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.UserDept;
import su.obvaza.meldevex.core.cashregistry.repository.UserDeptRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class UserDeptRepositoryRest extends ObjectRepositoryRest<UserDept> implements
                UserDeptRepository {
    /**
     * Set by Spring injection or through setClientGetter; getClient() is called again on every
     * operation instead of the client being cached in this class.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * This method is not implemented
     * @param sort
     * @return
     */
    @Override
    public Iterable<UserDept> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<UserDept> findAll(Pageable pageable) {
        // The requested page number and size are carried in the returned page, and the total
        // number of elements comes from count().
        return new PageImpl<>(clientGetter.getClient().getUserDeptEntity()
                        .getUserDepts(pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends UserDept> S save(S userDept) {
        // Each save makes two remote calls, an existence check keyed by code and then the write. A
        // null code makes exists return false, so such a record always goes to addUserDept.
        if (exists(userDept.getCode())) {
            clientGetter.getClient().getUserDeptEntity().updateUserDept(userDept.getCode(), userDept);
        } else {
            clientGetter.getClient().getUserDeptEntity().addUserDept(userDept);
        }
        return userDept;
    }

    @Override
    public <S extends UserDept> Iterable<S> save(Iterable<S> userDepts) {
        // Items are saved one at a time in iteration order, so if one call throws, the earlier
        // items stay saved and the rest are skipped. The same iterable object is returned.
        for (UserDept userDept : userDepts) {
            save(userDept);
        }
        return userDepts;
    }

    @Override
    public UserDept findOne(String id) {
        return clientGetter.getClient().getUserDeptEntity().getUserDept(id);
    }

    /**
     * This method is not implemented
     * @param name
     * @return
     */
    @Override
    public UserDept findByName(String name) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean exists(String code) {
        // Returns false for null without contacting the client, which is how records without a
        // code reach the add branch of save.
        if (code == null) {
            return false;
        }
        return clientGetter.getClient().getUserDeptEntity().existsUserDept(code);
    }

    /**
     * This method is not implemented
     * @param ids
     * @return
     */
    @Override
    public Iterable<UserDept> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getUserDeptEntity().countUserDepts();
    }

    @Override
    public void delete(String id) {
        try {
            clientGetter.getClient().getUserDeptEntity().removeUserDept(id);
        } catch (HttpStatusCodeException exception) {
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(UserDept userDept) {
        // Deletes by department code, the same key that save and exists use.
        delete(userDept.getCode());
    }

    @Override
    public void delete(Iterable<? extends UserDept> userDepts) {
        for (UserDept depuserDept : userDepts) {
            delete(depuserDept.getCode());
        }
    }

    /**
     * This method is not implemented
     */
    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<UserDept> findAll() {
        return clientGetter.getClient().getUserDeptEntity().getUserDepts();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

}
