/*
 * Puts the load-mode property lookup behind Spring's cache, so the frequent mode checks don't each
 * hit the repository.
 */
package su.obvaza.meldevex.sales.ws.dao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;

@Service
public class PropertyRepositoryAdapter {

    private @Autowired PropertyRepository propertyRepository;

    /**
     * With no arguments, every call shares one entry in MODES; a changed property is seen only
     * after that entry is evicted.
     */
    @Cacheable(cacheNames = "MODES")
    public Property getLoadModes() {
        return propertyRepository.findByPropertyNameAndKey("SALES_LOAD_MODES", "");
    }

}
