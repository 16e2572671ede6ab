/*
 * Provides REST endpoints under /shopGroupLabels for label groups, and consults
 * ShopLabelRepository so that groups and the shop labels that reference them stay linked. The
 * group named SHOP_GROUP is treated as a system group: count and list leave it out when
 * withSystemGroups is false. An update that changes a group replaces its record and repoints its
 * labels at the saved copy. A delete is refused while any label still references the group. Reads
 * return null for an unknown name, and write failures surface as IllegalArgumentException.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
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

import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;

@RestController
@RequestMapping("/shopGroupLabels")
public class ShopGroupLabels {

    private static final Logger log = LoggerFactory.getLogger(ShopGroupLabels.class);

    /**
     * The qualifiers inject the beans named shopGroupLabelRepositoryService and
     * shopLabelRepositoryService, not just any bean of the repository type.
     */
    @Autowired
    @Qualifier(value = "shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;

    @Autowired
    @Qualifier(value = "shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;


    @GetMapping("/count")
    public Long countShopGroupLabels(@RequestParam(value = "withSystemGroups", required = false, defaultValue = "true") boolean withSystemGroups) {
        if (withSystemGroups) {
            return shopGroupLabelRepository.count();
        } else {
            // Here the system group is excluded by the repository, whereas getShopGroupLabels
            // filters it out in memory after fetching.
            return shopGroupLabelRepository.countNotEqualsByName("SHOP_GROUP");
        }
    }

    @GetMapping("/{id:.+}/exists")
    public Boolean existsShopGroupLabel(@PathVariable("id") String id) {
        return shopGroupLabelRepository.exists(id);
    }

    @GetMapping
    public List<ShopGroupLabel> getShopGroupLabels(@RequestParam(value = "page", required = false) Integer page,
                                                   @RequestParam(value = "size", required = false) Integer size,
                                                   @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                                   @RequestParam(value = "withSystemGroups", required = false, defaultValue = "true") boolean withSystemGroups) {
        List<ShopGroupLabel> groupLabels;

        // Paging needs both page and size, and then it ignores clusterId. A negative page or a
        // size of zero yields an empty list without a repository call. Without paging, a non-empty
        // clusterId narrows the result to that cluster.
        if (page != null && size != null) {
            if (page >= 0 && size > 0) {
                groupLabels = shopGroupLabelRepository.findAll(new PageRequest(page, size)).getContent();
            } else {
                groupLabels = Collections.emptyList();
            }
        } else {
            if (StringUtils.isNotEmpty(clusterId)) {
                groupLabels = shopGroupLabelRepository.findByClusterId(clusterId);
            } else {
                groupLabels = shopGroupLabelRepository.findAll();
            }
        }

        // The system group is dropped after the page is fetched, so a page can come back short:
        // page 0 with size 10 that holds SHOP_GROUP returns 9 groups.
        if (withSystemGroups) {
            return groupLabels;
        } else {
            List<ShopGroupLabel> result = new ArrayList<>();
            for (ShopGroupLabel group : groupLabels) {
                if (!"SHOP_GROUP".equals(group.getName())) {
                    result.add(group);
                }
            }
            return result;
        }
    }

    @GetMapping("/{name:.+}")
    public ShopGroupLabel getShopGroupLabel(@PathVariable("name") String name) {
        ShopGroupLabel shopGroupLabel = shopGroupLabelRepository.findOne(name);
        if (shopGroupLabel == null) {
            log.trace("not found shopGroupLabel with nmae = {}", name);
        }
        return shopGroupLabel;
    }

    @PostMapping
    public ShopGroupLabel addShopGroupLabel(@RequestBody ShopGroupLabel shopGroupLabel) {
        ShopGroupLabel oldShopGroupLabel = shopGroupLabelRepository.findOne(shopGroupLabel.getName());
        if (oldShopGroupLabel != null) {
            throw new IllegalArgumentException("shopGroupLabel with name = " + shopGroupLabel.getName() + " already exist");
        }

        return shopGroupLabelRepository.save(shopGroupLabel);
    }

    @PutMapping("/{name:.+}")
    public void updateShopGroupLabel(@PathVariable("name") String id, @RequestBody ShopGroupLabel shopGroupLabel) {
        ShopGroupLabel oldShopGroupLabel = shopGroupLabelRepository.findOne(id);
        if (oldShopGroupLabel == null) {
            throw new IllegalArgumentException("not found shopGroupLabel with name = " + id);
        }

        // Equality is decided by ShopGroupLabel.equals; an equal body is saved over the stored
        // record without relinking any labels.
        if (!shopGroupLabel.equals(oldShopGroupLabel)) {
            // The conflict check runs only when the body carries an id that differs from the path
            // value; a null id or the same id skips it.
            if (shopGroupLabel.getId() != null && !id.equals(shopGroupLabel.getId())
                    && shopGroupLabelRepository.exists(shopGroupLabel.getId())) {
                throw new IllegalArgumentException("shopGroupLabel with id = " + shopGroupLabel.getId() + " already exist");
            }
            // The stored group is deleted before the body is saved, so a body that keeps the path
            // value as its id is written back fresh under it. The labels are looked up afterwards
            // by the old path value, which they still carry until each is saved again below.
            shopGroupLabelRepository.delete(id);
            ShopGroupLabel newShopGroupLabel = shopGroupLabelRepository.save(shopGroupLabel);

            // point the labels of the replaced group at the saved one
            for (ShopLabel shopLabel : shopLabelRepository.findByShopGroupLabel(id)) {
                shopLabel.setShopGroupLabel(newShopGroupLabel);
                shopLabelRepository.save(shopLabel);
            }
        } else {
            shopGroupLabelRepository.save(shopGroupLabel);
        }
    }

    @DeleteMapping("/{name:.+}")
    public void removeShopGroupLabel(@PathVariable("name") String name) {
        ShopGroupLabel shopGroupLabel = shopGroupLabelRepository.findOne(name);
        if (shopGroupLabel == null) {
            throw new IllegalArgumentException("not found shopGroupLabel with name = " + name );
        }

        // Labels are matched by the stored group's id, and any match blocks the delete; the
        // message tells the user to remove the group's labels first.
        if (CollectionUtils.isNotEmpty(shopLabelRepository.findByShopGroupLabel(shopGroupLabel.getId()))) {
            throw new IllegalArgumentException("Перед удалением \"Типа метки\" сперва необходимо удалить все входящие в нее метки.");
        }

        shopGroupLabelRepository.delete(name);
    }

}
