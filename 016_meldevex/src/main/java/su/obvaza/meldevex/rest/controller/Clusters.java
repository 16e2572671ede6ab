/*
 * Exposes create, read, update and delete endpoints for clusters under /clusters, backed by the
 * cluster repository. Creating a cluster first registers a companion shop, whose id is the cluster
 * id plus "All", through the Shops controller, and then saves the cluster. Deleting refuses while
 * the cluster still has other shops, users, organizations, tags or shop group labels other than
 * SHOP_GROUP; otherwise it removes the companion shop before the cluster. Each endpoint that takes
 * the id from the path passes it through convertClusterId first, and invalid input is reported by
 * throwing IllegalArgumentException.
 */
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

import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.domain.ParentObject;
import su.obvaza.meldevex.rest.domain.ParentType;
import su.obvaza.meldevex.rest.domain.ShopInfo;

@RestController
@RequestMapping("/clusters")
public class Clusters {
    private final static Logger log = LoggerFactory.getLogger(Clusters.class);
    /**
     * The only shop group label name that does not block removeCluster.
     */
    private final static String DEFAULT_NAME_OF_SHOP_LABEL = "SHOP_GROUP";

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;
    /**
     * Shops controller, used to add, check and remove the companion "All" shop.
     */
    @Autowired
    private Shops shops;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;
    @Autowired
    @Qualifier("organizationRepositoryService")
    private OrganizationRepository organizationRepository;
    @Autowired
    @Qualifier("tagRepositoryService")
    private TagRepository tagRepository;
    @Autowired
    @Qualifier("shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;

    @GetMapping("/count")
    public Long countClusters() {
        return clusterRepository.count();
    }


    /**
     * The {id:.+} pattern makes the whole remaining segment, dots included, the id; otherwise
     * Spring could treat the part after a dot as a file extension and cut it off.
     */
    @GetMapping("/{id:.+}/exists")
    public Boolean existsCluster(@PathVariable("id") String id) {
        return clusterRepository.exists(convertClusterId(id));
    }

    @GetMapping
    public Iterator<Cluster> getClusters(@RequestParam(value = "page", required = false) Integer page,
                                         @RequestParam(value = "size", required = false) Integer size) {
        // Paging applies only when both page and size are given; if either is missing, every
        // cluster is returned unpaged.
        if (page == null || size == null) {
            return clusterRepository.findAll().iterator();
        }
        // A negative page or a size below one gives an empty result, not an error.
        if (page < 0 || size < 1) {
            return Collections.emptyIterator();
        }
        // Pages are zero-based, so page=2 and size=10 yield the 21st to 30th clusters in
        // repository order.
        return clusterRepository.findAll(new PageRequest(page, size)).iterator();
    }

    @PostMapping
    public void addCluster(@RequestBody Cluster cluster) {
        if (cluster == null) {
            throw new IllegalArgumentException("cluster can't be null");
        }
        // A duplicate id is rejected before any shop is created, so a failed call leaves nothing
        // behind.
        if (clusterRepository.exists(cluster.getClusterId())) {
            throw new IllegalArgumentException("cluster with id = " + cluster.getClusterId() + "already exist");
        }
        // добавим Общий магазин для кластера
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setClusterId(cluster.getClusterId());
        // For cluster id "C1" the companion shop gets id "C1All" and code "All". removeCluster
        // relies on the "All" code suffix to skip it and on the id to delete it.
        shopInfo.setId(cluster.getClusterId() + "All");
        shopInfo.setShopCode("All");
        shopInfo.setCompressMethod(CompressMethod.BZ2);
        List<Group> rootGroups = groupRepository.findRootGroups();
        // The first root group returned becomes the shop's parent; with no root groups, get(0)
        // throws and neither shop nor cluster is stored.
        ParentObject rootGroup = new ParentObject(ParentType.GROUP, rootGroups.get(0).getCode());
        shopInfo.setParentObject(rootGroup);
        shops.addShop(shopInfo);

        // Saved only after addShop returns, so an exception from addShop leaves the cluster
        // unsaved.
        clusterRepository.save(cluster);
    }

    @GetMapping("/{id:.+}")
    public Cluster getCluster(@PathVariable("id") String id) {
        Cluster cluster = clusterRepository.findOne(convertClusterId(id));
        // A missing cluster yields null, not an exception, and is logged only at trace level.
        if (cluster == null) {
            log.trace("not found cluster with id = {}", id);
        }
        return cluster;
    }

    @PutMapping("/{id:.+}")
    public void updateCluster(@PathVariable("id") String id, @RequestBody Cluster cluster) {
        id = convertClusterId(id);
        if (cluster == null) {
            throw new IllegalArgumentException("cluster can't be null");
        }
        if (!clusterRepository.exists(id)) {
            throw new IllegalArgumentException("not found cluster with id = " + id);
        }
        // A body id different from the path id renames the cluster: the new id must be free, and
        // the old record is deleted before the new one is saved. For PUT /clusters/A with body id
        // B, A must exist and B must not; A is then deleted and B saved.
        if (!id.equals(cluster.getClusterId())) {
            if (clusterRepository.exists(cluster.getClusterId())) {
                throw new IllegalArgumentException("cluster with id = " + cluster.getClusterId() + "already exist");
            }
            clusterRepository.delete(id);
        }
        clusterRepository.save(cluster);
    }

    @DeleteMapping("/{id:.+}")
    public void removeCluster(@PathVariable("id") String id) {
        id = convertClusterId(id);
        if (clusterRepository.findOne(id) == null) {
            throw new IllegalArgumentException("Not found cluster with id = " + id);
        }
        // Blocking checks run in a fixed order: shops, users, organizations, tags, then shop group
        // labels. The first check that finds dependents throws with their names joined by commas,
        // and nothing is deleted until all checks pass.
        boolean hasChildren = false;
        List<Shop> clusterShops = shopRepository.findByClusterId(id);
        List<String> nameOfShops = new ArrayList<>();
        if (clusterShops != null) {
            for (Shop shop : clusterShops) {
                // Shops whose code ends with "All" are skipped, so the companion shop created by
                // addCluster does not block deletion.
                if (!shop.getCode().endsWith("All")) {
                    nameOfShops.add(shop.getTitle());
                    hasChildren = true;
                }
            }
        }
        if (hasChildren) {
            throw new IllegalArgumentException("Перед удалением кластера сперва необходимо удалить все входящие в него магазины (Магазины: " + StringUtils.join(nameOfShops, ", ") + ")");
        }

        List<WebUser> clusterUsers = webUserRepository.findByClusterId(id);
        if (!clusterUsers.isEmpty()) {
            List<String> nameOfUsers = new ArrayList<>();
            for (WebUser webUser : clusterUsers) {
                nameOfUsers.add(webUser.getName());
            }
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить всех пользователей, которые его используют (Пользователи: " + StringUtils.join(nameOfUsers, ", ") + ")");
        }

        List<Organization> clusterOrganizations = organizationRepository.findByClusterId(id);
        if (!clusterOrganizations.isEmpty()) {
            List<String> nameOfOrganizations = new ArrayList<>();
            for (Organization organization : clusterOrganizations) {
                nameOfOrganizations.add(organization.getName());
            }
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить все организации, которые его используют (Организации: " + StringUtils.join(nameOfOrganizations, ", ") + ")");
        }

        List<Tag> clusterTags = tagRepository.findByClusterId(id);
        if (!clusterTags.isEmpty()) {
            List<String> nameOfTags = new ArrayList<>();
            for (Tag tag : clusterTags) {
                nameOfTags.add(tag.getName());
            }
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить все метки, которые его используют (Метки: " + StringUtils.join(nameOfTags, ", ") + ")");
        }

        List<ShopGroupLabel> clusterShopGroupLabels = shopGroupLabelRepository.findByClusterId(id);
        if (!clusterShopGroupLabels.isEmpty()) {
            List<String> namesOfShopGroupLabels = new ArrayList<>();
            for (ShopGroupLabel shopGroupLabel : clusterShopGroupLabels) {
                // Labels named SHOP_GROUP are ignored; an error is raised only when some other
                // label name remains.
                if (!DEFAULT_NAME_OF_SHOP_LABEL.equals(shopGroupLabel.getName())) {
                    namesOfShopGroupLabels.add(shopGroupLabel.getName());
                }
            }
            if (!namesOfShopGroupLabels.isEmpty()) {
                throw new IllegalArgumentException("Перед удалением кластера необходимо удалить все метки дисконта, которые его используют (Метки дисконта: " + StringUtils.join(namesOfShopGroupLabels, ", ") + ")");
            }
        }

        // удаляем Общий магазин кластера
        if (shops.existsShops(id + "All")) {
            shops.removeShop(id + "All");
        }
        // The cluster record goes last, after every check and after the companion shop is removed.
        clusterRepository.delete(id);
    }

    /**
     * Translates the literal path token DEFAULT_CLUSTER_ID into the id returned in the branch
     * below; any other value, null included, passes through unchanged.
     */
    private static String convertClusterId(String id) {
        if ("DEFAULT_CLUSTER_ID".equals(id)) {
            return "";
        }
        return id;
    }
}
