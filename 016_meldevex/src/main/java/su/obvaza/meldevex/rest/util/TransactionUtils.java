/*
 * Spring bean whose methods each pair a repository change on catalog, scale or supplier data with
 * the matching call on a dictionary implementation, all inside one transaction. rollbackFor =
 * Exception.class makes checked exceptions roll back as well as runtime ones, so neither half
 * persists without the other. The annotations take effect only when callers invoke these methods
 * through the injected bean.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.TmcCatalogRepository;
import su.obvaza.meldevex.dao.TmcScaleRepository;
import su.obvaza.meldevex.dao.TmcSupplierRepository;
import su.obvaza.meldevex.rest.v2.DictionaryBaseImpl;
import su.obvaza.meldevex.rest.v2.api.models.CatalogDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;

@Component
public class TransactionUtils {
    @Autowired
    private TmcCatalogRepository tmcCatalogRepository;
    @Autowired
    private TmcScaleRepository tmcScaleRepository;
    @Autowired
    private TmcSupplierRepository tmcSupplierRepository;

    /**
     * Calls copyCatalogById with the path catalog id and the body's catalog id before adding the
     * DTO. If add throws, the copy is rolled back with it.
     */
    @Transactional(rollbackFor = Exception.class)
    public SimpleStringDto transactionalAdd(CatalogDto body, String shopId, String clusterId, Integer catalogId,
                                            Authentication principal, HttpServletRequest request,
                                            DictionaryBaseImpl<?, CatalogDto, ?, ?> dbi) throws Exception {
        tmcCatalogRepository.copyCatalogById(catalogId, body.getCatalogid());
        return dbi.add(body, principal, request);
    }

    @Transactional(rollbackFor = Exception.class)
    public void transactionalUpdate(UpdateContentDto body, Integer catalogId, String shopId, String clusterId,
                                    List<String> fields, Authentication principal, HttpServletRequest request,
                                    DictionaryBaseImpl<?, ?, ?, ?> dbi) throws Exception {
        // body.getId() must hold an Integer, or the cast throws ClassCastException before anything
        // is written.
        tmcCatalogRepository.updateAllByCatalogId((Integer) body.getId(), catalogId);
        dbi.update(body, fields, principal, request);
    }

    @Transactional(rollbackFor = Exception.class)
    public void transactionalDelete(Integer body, String shopId, String clusterId,
                                    Authentication principal, HttpServletRequest request,
                                    DictionaryBaseImpl<?, ?, ?, Integer> dbi) throws Exception {
        // Removes the catalog's repository rows before deleting the dictionary entry, and both are
        // undone if the delete fails.
        tmcCatalogRepository.deleteAllByCatalogId(body);
        dbi.delete(body, principal, request);
    }

    @Transactional(rollbackFor = Exception.class)
    public void transactionalDeleteScales(String tmcScaleGroup) {
        tmcScaleRepository.deleteByTmcScaleGroup(tmcScaleGroup);
    }

    @Transactional(rollbackFor = Exception.class)
    public void transactionalDeleteTmcSupplier(String supplierCode, Authentication principal,
                                               HttpServletRequest request,
                                               DictionaryBaseImpl<?, ?, ?, String> dbi) throws Exception {
        // Removes supplier rows by code before the dictionary delete for the same code, and a
        // failure in either step rolls back both.
        tmcSupplierRepository.deleteByPkSupplierCode(supplierCode);
        dbi.delete(supplierCode, principal, request);
    }
}
