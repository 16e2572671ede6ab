package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;

/**
 * Обслуживание справочника "Контрагенты" через REST
 */
@RestController
@RequestMapping("/vendors")
public class Vendors {
    private static final Logger log = LoggerFactory.getLogger(Vendors.class);

    @Autowired
    @Qualifier("vendorRepositoryService")
    private VendorRepository vendorRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @GetMapping(value = "/count")
    public Long countVendors() {
        return this.vendorRepository.count();
    }


    /**
     * The .+ pattern keeps the whole segment, dots included, in id. Without it Spring could take a
     * dotted tail as a file extension and cut it off.
     */
    @GetMapping(value = "/{id:.+}/exists")
    public Boolean existsVendor(@PathVariable(value = "id") String id) {
        return this.vendorRepository.exists(id);
    }

    /**
     * Возвращает список контрагентов
     *
     * @param page номер страницы списка (может быть null)
     * @param size размер страницы списка (может быть null)
     * @param clusterId идентификатор кластера (может быть null или пустой строкой, означает, что любой).
     *                  если параметр не задан, но нет параметров пейджинации, возвращаются все записи
     *                  целиком. Если указан - то идет фильтрация по параметру
     *
     * @return список контрагентов
     */

    @GetMapping
    public Iterator<Vendor> getVendors(@RequestParam(value = "page", required = false) Integer page,
                                       @RequestParam(value = "size", required = false) Integer size,
                                       @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {
        // Paging takes precedence. When both page and size are given, clusterId is ignored and
        // every cluster is paged together.
        if (page != null && size != null) {
            // A negative page or a size below one yields an empty list, not an error.
            if (page >= 0 && size > 0) {
                return this.vendorRepository
                        .findAll(new PageRequest(page, size))
                        .iterator();
            } else {
                return Collections.emptyIterator();
            }
        } else {
            // clusterId defaults to an empty string, so an absent or empty value returns every
            // vendor unfiltered.
            if (StringUtils.isNotEmpty(clusterId))
                return this.vendorRepository.findByClusterId(clusterId).iterator();
            return this.vendorRepository.findAll().iterator();
        }
    }

    /**
     * Создает нового контрагента
     * <p>
     * В теле запроса - параметры вносимого контрагента в формате JSON
     *
     * @param vendor новый контрагент (не может быть null)
     * @throws IllegalArgumentException в случае нарушения ограничений целостности данных
     *                                  (например, первичного ключа)
     */

    @PostMapping
    public void addVendor(@RequestBody Vendor vendor) {
        if (vendor == null) {
            throw new IllegalArgumentException("Vendor can't be null");
        }
        // Creation refuses an existing id instead of letting save overwrite that vendor.
        if (this.vendorRepository.exists(vendor.getId())) {
            throw new IllegalArgumentException("Vendor with id = " + vendor.getId() + "already exist");
        }

        this.vendorRepository.save(vendor);
    }

    /**
     * Возвращает данные конкретного контрагента по его идентификатору
     * <p>
     * Идентификатор задается в пути запроса
     * <p>
     * Возвращает null (но не exception), если контрагент с таким
     * идентификатором не найден
     *
     * @param id идентификатор контрагента
     * @return полная информация о контрагенте
     */

    @GetMapping("/{id:.+}")
    public Vendor getVendor(@PathVariable(value = "id") String id) {
        // A missing vendor gives a null body, not a not-found status; the trace log is the only
        // sign.
        Vendor vendor = this.vendorRepository.findOne(id);
        if (vendor == null) {
            log.trace("not found vendor with id = {}", id);
        }
        return vendor;
    }


    /**
     * Возвращает данные конкретного контрагента по его ИНН
     * <p>
     * ИНН задается в пути запроса
     * <p>
     * Возвращает null (но не exception), если контрагент с таким
     * ИНН не найден
     *
     * @param vendorInn ИНН контрагента
     * @return полная информация о контрагенте
     */

    @GetMapping("/vendorByInn/{vendorInn:.+}")
    public Vendor getVendorByInn(@PathVariable(value = "vendorInn") String vendorInn) {
        // Same contract as getVendor: null when no vendor has this INN.
        Vendor vendor = this.vendorRepository.findByVendorInn(vendorInn);
        if (vendor == null) {
            log.trace("not found vendor with inn = {}", vendorInn);
        }
        return vendor;
    }

    /**
     * Меняет данные существующего контрагента
     *
     * @param id     идентификатор контрагента (указан в пути), который надо изменить
     * @param vendor новое состояние контрагента в формате JSON
     * @throws IllegalArgumentException в случае нарушения ограничений целостности данных
     *                                  (например, первичного ключа)
     */

    @PutMapping("/{id:.+}")
    public void updateVendor(@PathVariable(value = "id") String id, @RequestBody Vendor vendor) {
        if (vendor == null) {
            throw new IllegalArgumentException("Vendor can't be null");
        }
        if (!this.vendorRepository.exists(id)) {
            throw new IllegalArgumentException("not found vendor with id = " + id);
        }
        // A body id different from the path id renames the vendor. The new id must be free, the
        // old row is deleted, and then the body is saved under the new id. With equal ids, save
        // just updates the existing row.
        if (!id.equals(vendor.getId())) {
            if (this.vendorRepository.exists(vendor.getId())) {
                throw new IllegalArgumentException("Vendor with id = " + vendor.getId() + "already exist");
            }
            removeVendor(id);
        }

        this.vendorRepository.save(vendor);
    }

    /**
     * Удаляет контрагента с указанным идентификатором
     * <p>
     * Идентификатор задается в пути запроса
     *
     * @param id идентификатор контрагента
     * @throws IllegalArgumentException если контрагент используется хотя бы одним магазином
     */

    @DeleteMapping("/{id:.+}")
    public void removeVendor(@PathVariable(value = "id") String id) {
        // Deletion is refused while any shop refers to the vendor, and the message lists those
        // shops' titles. With no such shops, delete runs directly.
        List<Shop> shopsWithVendor = this.shopRepository.findByVendorId(id);
        if (!shopsWithVendor.isEmpty()) {
            List<String> namesOfShops = new ArrayList<>();
            for (Shop shop : shopsWithVendor)
                namesOfShops.add(shop.getTitle());
            throw new IllegalArgumentException(
                    "Удаление вендора возможно только в том случае, если ни один магазин ее не использует (Магазины: "
                            + StringUtils.join(namesOfShops, ", ")
                            + ")");
        }
        this.vendorRepository.delete(id);
    }
}
