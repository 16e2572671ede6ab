/*
 * Serves clusters through LocalBaseImpl and pairs each cluster with a companion shop whose id is
 * the cluster id plus "All". Adding a cluster first creates that shop through the shops API.
 * Deleting a cluster first removes that shop if it exists, and then the inherited delete runs.
 * checkForDelete refuses the removal while shops, users, organizations, tags or shop group labels
 * still refer to the cluster, and it lists their names in the error. The update paths translate
 * the "DEFAULT_CLUSTER_ID" alias into the empty-string id before delegating.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.ClustersApi;
import su.obvaza.meldevex.rest.v2.api.ShopsApi;
import su.obvaza.meldevex.rest.v2.api.models.ClusterDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.mapper.ClustersMapper;

@Component
public class ClustersImpl extends LocalBaseImpl<Cluster, ClusterDto, String, String> implements
        ClustersApi.Interface
{
    /**
     * Name of the shop group label that does not block a cluster deletion.
     */
    private final static String DEFAULT_NAME_OF_SHOP_LABEL = "SHOP_GROUP";

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository repository;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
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
    /**
     * The shops REST implementation, called here so that the companion shop is added and deleted
     * through the shops API rather than directly through a repository.
     */
    @Autowired
    private ShopsApi.Interface shops;
    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;

    @Override
    public SimpleStringDto add(ClusterDto body, Authentication principal, HttpServletRequest request) throws Exception
    {
        // Example: for cluster id "north" the companion shop gets id and name "northAll", code
        // "All" and clusterId "north". The shop is added before the cluster itself, so if
        // shops.add throws, super.add is never reached.
        ShopDto shop = new ShopDto();
        shop.setClusterId(body.getId());
        shop.setId(body.getId() + "All");
        shop.setCode("All");
        shop.setName(shop.getId());
        shops.add(shop, principal, request);
        return super.add(body, principal, request);
    }

    /**
     * Перед удалением кластера нужно удалить магазины, которые включаются в этот кластер, а также все сущности,
     * которые подключены к данному кластеру.
     *
     * @param id        идентификатор элемента
     * @param principal информация о залогиненном пользователе
     * @param request   исходный http-запрос от клиента
     */
    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request)
    {
        super.checkForDelete(id, principal, request);

        // Shops of this cluster are looked up by clusterId together with a code filter on the
        // pattern "All$" and the extra flags of FilterBuilder.add. Any returned titles block the
        // deletion and are joined into the message.
        List<String> nameOfShops = shopRepository.getValues(new FilterBuilder()
                .add("clusterId", id)
                .add("code", "All$", true, true)
                .build(), "title", false, true);
        if (!nameOfShops.isEmpty()) {
            throw new IllegalArgumentException("Перед удалением кластера сперва необходимо удалить все "
                    + "входящие в него магазины "
                    + "(Магазины: " + StringUtils.join(nameOfShops, ", ") + ")"
            );
        }

        // One filter map on clusterId is reused for users, organizations and tags, and each is
        // queried for its "name" values. The first non-empty result throws, so a later check runs
        // only when the earlier ones found nothing.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("clusterId", id)
                .build();

        List<String> nameOfUsers = webUserRepository.getValues(filters, "name", false, true);
        if (!nameOfUsers.isEmpty()) {
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить всех пользователей, "
                    + "которые его используют "
                    + "(Пользователи: " + StringUtils.join(nameOfUsers, ", ") + ")"
            );
        }

        List<String> nameOfOrganizations = organizationRepository.getValues(filters, "name", false, true);
        if (!nameOfOrganizations.isEmpty()) {
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить все организации, "
                    + "которые его используют "
                    + "(Организации: " + StringUtils.join(nameOfOrganizations, ", ") + ")"
            );
        }

        List<String> nameOfTags = tagRepository.getValues(filters, "name", false, true);
        if (!nameOfTags.isEmpty()) {
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить все метки, "
                    + "которые его используют "
                    + "(Метки: " + StringUtils.join(nameOfTags, ", ") + ")"
            );
        }

        // The name filter is put into the shared map only after the user, organization and tag
        // queries, which must see the clusterId filter alone. After this put the map holds both
        // entries, a clusterId match and an exclusion on the plain name "SHOP_GROUP", for the
        // label query.
        filters.put("name", new StringFilter().addValuesItem(DEFAULT_NAME_OF_SHOP_LABEL).useRegex(false).exclude(true));
        List<String> namesOfShopGroupLabels = shopGroupLabelRepository.getValues(filters, "name", false, true);
        if (!namesOfShopGroupLabels.isEmpty()) {
            throw new IllegalArgumentException("Перед удалением кластера необходимо удалить все метки дисконта, "
                    + "которые его используют "
                    + "(Метки дисконта: " + StringUtils.join(namesOfShopGroupLabels, ", ") + ")"
            );
        }
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception
    {
        // The companion shop is deleted only when it exists, so deleting a cluster whose "All"
        // shop is already gone still proceeds. This step runs before the inherited delete.
        if (shopRepository.exists(id + "All")) {
            shops.delete(id + "All", principal, request);
        }
        super.delete(id, principal, request);
    }

    @Override
    public void update(ClusterDto cluster, String id, List<String> fields, Authentication principal,
            HttpServletRequest request) throws Exception
    {
        // The path id is translated before delegating, so an update addressed to
        // "DEFAULT_CLUSTER_ID" acts on the cluster stored under the empty-string id.
        id = convertClusterId(id);

        super.update(cluster, id, fields, principal, request);
    }

    private static String convertClusterId(String id)
    {
        // Only the exact string "DEFAULT_CLUSTER_ID" is mapped to "". Any other id, including
        // null, is returned unchanged.
        return "DEFAULT_CLUSTER_ID".equals(id) ? "" : id;
    }

    @Override
    public void multiUpdate(ClusterDto body, List<String> ids, List<String> fields, Authentication principal,
            HttpServletRequest request) throws Exception
    {
        // The caller's list is changed in place. remove drops only the first "DEFAULT_CLUSTER_ID",
        // and "" is appended at the end; for example, ["a", "DEFAULT_CLUSTER_ID", "b"] becomes
        // ["a", "b", ""]. A null or empty list is passed on untouched.
        if (ids != null && !ids.isEmpty() && ids.remove("DEFAULT_CLUSTER_ID")) {
            ids.add("");
        }

        super.multiUpdate(body, ids, fields, principal, request);
    }

    @Override
    protected String getId(Cluster obj)
    {
        // Entities are keyed by clusterId, while the DTO carries the same key in its id field.
        return obj.getClusterId();
    }

    @Override
    public String getIdForDTO(ClusterDto dtoObj)
    {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ClusterDto dtoObj, String id)
    {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Cluster, String> getRepository()
    {
        // The same clusterRepositoryService bean serves as the paging repository here and, cast
        // again, as the custom repository below.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Cluster, String> getCustomRepository()
    {
        return (ObjectRepositoryCustom<Cluster, String>) repository;
    }

    @Override
    protected DtoMapper<Cluster, ClusterDto> getMapStructMapper()
    {
        return ClustersMapper.INSTANCE;
    }
}
