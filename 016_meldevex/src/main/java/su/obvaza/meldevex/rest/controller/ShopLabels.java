/*
 * Offers REST endpoints under /shopLabels for shop labels, each of which belongs to a group in
 * ShopGroupLabelRepository and may be referenced by shops in ShopRepository. Labels whose group is
 * named SHOP_GROUP count as system labels, and count and list skip them in memory when
 * withSystemLabels is false. Create requires an existing group, and update rewrites a label under
 * the code given in its path. Delete is refused while any shop still carries the label. Single
 * lookups return null when nothing matches.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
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
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

@RestController
@RequestMapping("/shopLabels")
public class ShopLabels {

    private static final Logger log = LoggerFactory.getLogger(ShopLabels.class);

    /**
     * Each qualifier injects the repository bean registered under that name.
     */
    @Autowired
    @Qualifier(value = "shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;

    @Autowired
    @Qualifier(value = "shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;

    @Autowired
    @Qualifier(value = "shopRepositoryService")
    private ShopRepository shopRepository;


    @GetMapping("/count")
    public Long countShopLabels(@RequestParam(value = "withSystemLabels", required = false, defaultValue = "true") boolean withSystemLabels) {
        if (withSystemLabels) {
            return shopLabelRepository.count();
        } else {
            // Without system labels, the count walks every label in memory instead of querying. A
            // label with no group is counted: of 5 labels, 2 in SHOP_GROUP and 1 without a group,
            // the result is 3.
            long count = 0;
            for (ShopLabel label : shopLabelRepository.findAll()) {
                if (label.getShopGroupLabel() != null && "SHOP_GROUP".equals(label.getShopGroupLabel().getName())) {
                    continue;
                }
                count++;
            }
            return count;
        }
    }

    @GetMapping("/{id:.+}/exists")
    public Boolean existsShopLabel(@PathVariable("id") String id) {
        return shopLabelRepository.exists(id);
    }


    @GetMapping()
    public List<ShopLabel> getShopLabels(@RequestParam(value = "page", required = false) Integer page,
                                         @RequestParam(value = "size", required = false) Integer size,
                                         @RequestParam(value = "shopGroupLabel", required = false, defaultValue = "") String shopGroupLabelId,
                                         @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                         @RequestParam(value = "withSystemLabels", required = false, defaultValue = "true") boolean withSystemLabels) {
        List<ShopLabel> labels;

        // Paging applies only when both page and size are given, and it ignores the group and
        // cluster filters. A negative value, or a size of zero, gives an empty list.
        if (page != null && size != null) {
            if (page >= 0 && size > 0) {
                labels = shopLabelRepository.findAll(new PageRequest(page, size)).getContent();
            } else {
                labels = Collections.emptyList();
            }
        } else {
            // The cluster filter applies only together with a group; a clusterId on its own falls
            // through to findAll and is ignored.
            if (!StringUtils.isEmpty(shopGroupLabelId)) {
                if (!StringUtils.isEmpty(clusterId)) {
                    labels = shopLabelRepository.findByShopGroupLabelAndCluster(shopGroupLabelId, clusterId);
                } else {
                    labels = shopLabelRepository.findByShopGroupLabel(shopGroupLabelId);
                }
            } else {
                labels = shopLabelRepository.findAll();
            }
        }

        // Filtering happens after fetching, so, as in the count, labels with no group are kept,
        // and a page can hold fewer than size entries.
        if (withSystemLabels) {
            return labels;
        } else {
            List<ShopLabel> result = new ArrayList<>();
            for (ShopLabel label : labels) {
                if (label.getShopGroupLabel() != null && "SHOP_GROUP".equals(label.getShopGroupLabel().getName())) {
                    continue;
                }
                result.add(label);
            }
            return result;
        }
    }

    @GetMapping("/{shopLabelCode:.+}")
    public ShopLabel getShopLabel(@PathVariable("shopLabelCode") String shopLabelCode) {
        ShopLabel shopLabel = shopLabelRepository.findOne(shopLabelCode);
        if (shopLabel == null) {
            log.trace("not found shopLabel with code = {}", shopLabelCode);
        }
        return shopLabel;
    }

    /**
     * Spring prefers this literal path over the /{shopLabelCode:.+} pattern, so GET /one reaches
     * this method and not the lookup by code.
     */
    @GetMapping("/one")
    public ShopLabel getShopLabel(@RequestParam(value = "name", required = false, defaultValue = "") String name,
                                  @RequestParam(value = "group", required = false, defaultValue = "") String group) {
        ShopLabel shopLabel = null;
        // An empty name returns null without a query, and a group given without a name is ignored.
        // With both, the label must match the name within that group. With only a name, findByName
        // decides which label is returned.
        if (StringUtils.isNotEmpty(name)) {
            if (StringUtils.isNotEmpty(group)) {
                shopLabel = shopLabelRepository.findByNameAndShopGroupLabel(name, group);
                if (shopLabel == null) {
                    log.trace("not found shopLabel with name = {} and group = {}", name, group);
                }
            } else {
                shopLabel = shopLabelRepository.findByName(name);
                if (shopLabel == null) {
                    log.trace("not found shopLabel with name = {}", name);
                }
            }
        }
        return shopLabel;
    }

    @PostMapping
    public ShopLabel addShopLabel(@RequestBody ShopLabel shopLabel) {
        if (shopLabel == null) {
            throw new IllegalArgumentException("shopLabel can't be null");
        }

        if (shopLabel.getShopGroupLabel() == null) {
            throw new IllegalArgumentException("shopGroupLabel can't be null");
        }

        // The group must already exist and is looked up by its id, although the error message
        // reports it by name.
        if (!shopGroupLabelRepository.exists(shopLabel.getShopGroupLabel().getId())) {
            throw new IllegalArgumentException("not found shopGroupLabel = " + shopLabel.getShopGroupLabel().getName());
        }

        return shopLabelRepository.save(shopLabel);
    }

    @PutMapping("/{shopLabelCode:.+}")
    public ShopLabel updateShopLabel(@PathVariable("shopLabelCode") String shopLabelCode, @RequestBody ShopLabel shopLabel) {
        // The path code must name an existing label. The body is then saved under the path code.
        ShopLabel oldShopLabel = shopLabelRepository.findOne(shopLabelCode);
        if (oldShopLabel == null) {
            throw new IllegalArgumentException("not found shopLabel with code " + shopLabel.getCode());
        }

        // Overwriting the code with the path value makes the save target the stored label, even if
        // the body carries another code or none.
        shopLabel.setCode(shopLabelCode);
        return shopLabelRepository.save(shopLabel);
    }

    @DeleteMapping("/{shopLabelCode:.+}")
    public void removeShopLabel(@PathVariable("shopLabelCode") String shopLabelCode) {
        ShopLabel shopLabel = shopLabelRepository.findOne(shopLabelCode);
        if (shopLabel == null) {
            throw new IllegalArgumentException("not found shopLabel with code = " + shopLabelCode);
        }

        // The shop query takes an ObjectId, so the code is converted first; new ObjectId throws
        // IllegalArgumentException for a string that is not in valid ObjectId hex form.
        List<Shop> shopsWithShopLabels = shopRepository.findByShopLabelId(new ObjectId(shopLabelCode));
        // Any referencing shop blocks the delete. The message lists their titles joined by commas;
        // for example, shops titled North and South give "North, South".
        if (!shopsWithShopLabels.isEmpty()) {
            List<String> nameOfShops = new ArrayList<>();
            for (Shop shop : shopsWithShopLabels) {
                nameOfShops.add(shop.getTitle());
            }

            throw new IllegalArgumentException("Удаление метки возможно только в том случае, если ни один магазин ее не использует " +
                    "(Магазины: " + StringUtils.join(nameOfShops, ", ") + ")");
        }

        // The label is removed only once both checks above have passed, so no shop is left
        // pointing at it.
        shopLabelRepository.delete(shopLabelCode);
    }

}
