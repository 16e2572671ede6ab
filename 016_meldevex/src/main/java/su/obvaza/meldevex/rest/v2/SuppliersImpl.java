/*
 * Serves REST operations for suppliers as a dictionary resource over DictionaryBaseImpl, keyed by
 * the supplier code. Reads and writes go through SupplierRepository and an injected
 * ObjectRepositoryCustom. Delete switches the data source for the given shop or cluster and hands
 * the removal to TransactionUtils. Field validation adds an INN check after the base validation.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.SupplierRepository;
import su.obvaza.meldevex.dao.TmcSupplierRepository;
import su.obvaza.meldevex.dao.domain.Supplier;
import su.obvaza.meldevex.rest.util.TransactionUtils;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.SuppliersApi;
import su.obvaza.meldevex.rest.v2.api.models.SupplierDto;
import su.obvaza.meldevex.rest.v2.mapper.SuppliersMapper;

@Component
@Dictionary
public class SuppliersImpl extends DictionaryBaseImpl<Supplier, SupplierDto, String, String> implements SuppliersApi.Interface {

    @Autowired
    private TmcSupplierRepository tmcSupplierRepository;

    @Autowired
    private ObjectRepositoryCustom<Supplier, String> api;

    @Autowired
    private SupplierRepository crud;

    @Autowired
    private TransactionUtils transactionalUtils;

    @Autowired
    private InnValidator innValidator;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(Supplier obj) {
        // The supplier code serves as the identifier, both for the entity and for DTO ids.
        return obj.getCode();
    }

    @Override
    public String getIdForDTO(SupplierDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(SupplierDto dtoObj, String id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Supplier, String> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Supplier, String> getCustomRepository() {
        return api;
    }

    @Override
    public void delete(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request)
            throws Exception {

        // The previous lookup key is kept so the finally block can put it back even when the
        // delete throws.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // This instance is passed along with the principal and request; the removal itself
            // runs inside TransactionUtils.
            transactionalUtils.transactionalDeleteTmcSupplier(id, principal, request, this);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    protected DtoMapper<Supplier, SupplierDto> getMapStructMapper() {
        return SuppliersMapper.INSTANCE;
    }

    @Override
    protected void validateFields(SupplierDto body, List<String> fieldNames)
            throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body, fieldNames);
        // The INN check runs on the body's inn only after the base field validation has passed.
        innValidator.isValid(body.getInn());
    }
}
