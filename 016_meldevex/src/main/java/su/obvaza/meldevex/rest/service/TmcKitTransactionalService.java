/*
 * Copies and deletes TMC kits together with their items, each operation in one transaction. Any
 * exception, checked exceptions included, rolls back both the item step and the kit step.
 */
package su.obvaza.meldevex.rest.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.TmcKitItemRepository;
import su.obvaza.meldevex.dao.TmcKitRepository;
import su.obvaza.meldevex.dao.domain.TmcKit;

@Service
public class TmcKitTransactionalService {

    @Autowired
    private TmcKitRepository tmcKitRepository;

    @Autowired
    private TmcKitItemRepository tmcKitItemsRepository;

    @Transactional(rollbackFor = Exception.class)
    public TmcKit copyTmcKit(TmcKit entity, String tmcKitBarcode) {
        // Items of the source kit are duplicated under the new entity's barcode, and the kit row
        // is saved afterwards in the same transaction.
        tmcKitItemsRepository.copyItems(tmcKitBarcode, entity.getBarcode());
        return tmcKitRepository.save(entity);
    }

    @Transactional(rollbackFor = Exception.class)
    public void deleteTmcKit(String id) {
        // Items are removed by the same value that serves as the kit's id, before the kit row
        // itself is deleted.
        tmcKitItemsRepository.deleteByTmcKitBarcode(id);
        tmcKitRepository.delete(id);
    }
}
