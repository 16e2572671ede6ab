/*
 * Serves access-control rules whose attributes (shop codes, regions, localities, custom code and
 * title filters) select a set of shops, and stores the matching shop codes on the rule as its list
 * of access objects. add and update resolve that list through getShops or getAllShops and then
 * hand persistence to LocalBaseImpl. postUpdate then rebuilds the shop ids of every user who holds
 * the rule. Shop queries are narrowed by the rules of the web user held for the current thread by
 * RestAuth. getAllShops clears those rules on that shared user object, runs the query and puts
 * them back, so these three steps must stay in that order.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.AttributeBasedAccessControlRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.AttributeBasedAccessControlsApi;
import su.obvaza.meldevex.rest.v2.api.models.AttributeBasedAccessControlDto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopAccessControlAttributeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeAccessDto;
import su.obvaza.meldevex.rest.v2.mapper.AttributeBasedAccessControlsMapper;
import su.obvaza.meldevex.service.RestAuth;

@Component
public class AttributeBasedAccessControlsImpl extends LocalBaseImpl<AttributeBasedAccessControl, AttributeBasedAccessControlDto, String, String> implements AttributeBasedAccessControlsApi.Interface {

    private final static Logger log = LoggerFactory.getLogger(AttributeBasedAccessControlsImpl.class);

    @Autowired
    @Qualifier("attributeBasedAccessControlRepositoryService")
    private AttributeBasedAccessControlRepository repository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    private LocalityRepository localityRepository;

    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    public String getId(AttributeBasedAccessControl obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(AttributeBasedAccessControlDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(AttributeBasedAccessControlDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<AttributeBasedAccessControl, String> getRepository() {
        // The raw casts here and in getCustomRepository expect the single injected repository bean
        // to implement both PagingAndSortingRepository and ObjectRepositoryCustom.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<AttributeBasedAccessControl, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    public SimpleStringDto add(AttributeBasedAccessControlDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The shops are resolved under the current thread user's own rule restrictions, and their
        // ids replace whatever access list the client sent.
        List<ShopDto> shops = getShops(body.getAttributes(), body.getClusterId(), principal, request);
        body.setListAccessObject(shops.stream().map(ServerObjectDto::getId).collect(Collectors.toList()));
        return super.add(body, principal, request);
    }

    public void addShopToRule(AttributeBasedAccessControlDto body, String id, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {

        // At most one new shop code may come from the client per call. An empty list still fails
        // on the get(0) below with an IndexOutOfBoundsException.
        if (!ObjectUtils.isEmpty(body) && body.getListAccessObject().size() > 1) {
            throw new IllegalArgumentException("Amount of shops id's more than 1");
        }

        String newShopId = body.getListAccessObject().get(0);

        // Список всех магазинов, что есть в правиле плюс последний из UI
        List<String> listAccessShopIds = getAllShops(body, principal, request);
        // The new code is appended after every shop the rule's attributes already match, so it can
        // appear twice if it was already matched.
        listAccessShopIds.add(newShopId);

        // Only SHOPS-type rules have their shop-code attribute rewritten. Adding "attributes" to
        // fields makes the partial update persist that attribute as well as the access list.
        if (body.getTypeAccess() == TypeAccessDto.SHOPS) {

            // Текущий пользователь
            WebUser webUser = null;

            if (principal != null && StringUtils.isNotEmpty(principal.getName())) {
                webUser = webUserRepository.findOne(principal.getName());
            }

            // The appended code is taken out again when no logged-in user is found or that user
            // does not hold this rule. List.remove drops only the first occurrence.
            if (webUser == null
                    || webUser.getRulesAccessControl().stream()
                    .filter(e -> e.getId().equals(body.getId())).count() == 0) {

                listAccessShopIds.remove(newShopId);
            }
            body.getAttributes().put(ShopAccessControlAttributeDto.SHOP_ID.getValue(), listAccessShopIds);
            fields.add("attributes");
        }

        // Every rule type gets the combined list, including the new code unless it was removed
        // above.
        body.setListAccessObject(listAccessShopIds);
    }

    /**
     * Resolves the shops the rule's attributes match, ignoring the current user's restrictions, by
     * emptying the thread user's rules so that getShopsByPage adds no "code" filter.
     */
    private List<String> getAllShops(AttributeBasedAccessControlDto body, Authentication principal, HttpServletRequest request) throws Exception {
        WebUser currentUser = RestAuth.getThreadWebUser();
        if (currentUser == null) {
            throw new IllegalArgumentException("Unable to create universal user");
        }

        // The rules are copied before setRulesAccessControl replaces them, so the copy can be put
        // back after the query.
        ArrayList<AttributeBasedAccessControl> currentRules = new ArrayList<>(currentUser.getRulesAccessControl());

        // Временно снимаем ограничения пользователя, чтобы получить все магазины правила
        currentUser.setRulesAccessControl(Collections.emptyList());
        RestAuth.setThreadWebUser(currentUser);

        List<ShopDto> shops = getShops(body.getAttributes(), body.getClusterId(), principal, request);
        List<String> listAccessShopIds = shops.stream().map(ServerObjectDto::getId)
                .collect(Collectors.toList());

        currentUser.setRulesAccessControl(currentRules);
        RestAuth.setThreadWebUser(currentUser);
        return listAccessShopIds;
    }

    @Override
    public void update(AttributeBasedAccessControlDto body, String id, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // The list is computed without the editor's restrictions, so the stored rule keeps shops
        // the editor cannot see.
        List<String> listAccessShopIds = getAllShops(body, principal, request);
        body.setListAccessObject(listAccessShopIds);
        super.update(body, id, fields, principal, request);
    }

    @Override
    protected void postUpdate(String id, List<String> fields, Authentication principal, HttpServletRequest request) {
        super.postUpdate(id, fields, principal, request);

        // Пересчитываем список магазинов у пользователей, имеющих это правило
        List<WebUser> webUsers = webUserRepository.findByRulesAccessControl(id);
        webUsers.forEach(user -> {
            user.setShopIds(user.getRulesAccessControl().stream()
                    .flatMap(rule -> rule.getListAccessObject().stream())
                    .distinct()
                    .collect(Collectors.toList()));
        });
        webUserRepository.save(webUsers);
    }

    @Override
    public List<ShopDto> getShops(Map<String, Object> attributes, String cluster, Authentication principal, HttpServletRequest request) throws Exception {
        // The null offset and limit are passed through to the repository, which decides what an
        // unpaged query returns.
        return getShopsByPage(attributes, cluster, null, null, principal, request);
    }

    @Override
    public List<ShopDto> getShopsByPage(Map<String, Object> attributes, String cluster, Integer offset, Integer limit, Authentication principal, HttpServletRequest request) throws Exception {
        // A null attributes map is rejected. A non-empty cluster is only logged at trace level and
        // never filters anything.
        if (attributes == null) {
            throw new IllegalArgumentException();
        }

        if (StringUtils.isNotEmpty(cluster)) {
            log.trace("\"cluster\" attribute not processed");
        }

        FilterBuilder fb = buildFiltersFormAttributes(attributes);
        WebUser webUser = RestAuth.getThreadWebUser();
        // When the thread user has rules, the union of their access objects is added as an extra
        // "code" filter. With no rules there is no restriction.
        if (CollectionUtils.isNotEmpty(webUser.getRulesAccessControl())) {
            //restrictions
            Set<String> accessIds = webUser.getRulesAccessControl().stream()
                    .flatMap(e -> e.getListAccessObject().stream())
                    .collect(Collectors.toSet());
            fb.add("code", accessIds, false, false);
        }

        // No sort is given, and the SHORT converter type is requested for the shops.
        return toDtoShops(shopRepository.findByFiltersWithPagingAndSorting(fb.build(), null, offset, limit, null, ObjectConverterType.SHORT));
    }

    public ShopDto toDtoShop(Shop obj) {
        // A null shop maps to a null entry, so the result list keeps the size of its input.
        return obj == null ? null : getMapper().map(obj, ShopDto.class);
    }

    public List<ShopDto> toDtoShops(List<Shop> list) {
        List<ShopDto> result = Lists.newArrayListWithCapacity(list.size());
        for (Shop obj : list) {
            result.add(toDtoShop(obj));
        }
        return result;
    }

    @Override
    public Integer countShopsByPage(Map<String, Object> body, String cluster, Authentication principal, HttpServletRequest request) throws Exception {
        // Like getShopsByPage, the count applies the attribute filters and the thread user's
        // rules.
        FilterBuilder fb = buildFiltersFormAttributes(body);
        WebUser webUser = RestAuth.getThreadWebUser();
        if (webUser != null && CollectionUtils.isNotEmpty(webUser.getRulesAccessControl())) {
            //restrictions
            Set<String> accessIds = webUser.getRulesAccessControl().stream()
                    .flatMap(e -> e.getListAccessObject().stream())
                    .collect(Collectors.toSet());
            fb.add("code", accessIds, false, false);
        }
        return shopRepository.countByFilters(fb.build(), null);
    }

    public FilterBuilder buildFiltersFormAttributes(Map<String, Object> attributes) throws Exception {
        // These unchecked casts expect lists of strings under the shop, region and locality keys
        // and maps under "titleShop" and "idsShop". Any other type fails when the value is used.
        List<String> filterIds = (List<String>) attributes.get(ShopAccessControlAttributeDto.SHOP_ID.getValue());
        List<String> filterRegions = (List<String>) attributes.get(ShopAccessControlAttributeDto.REGION.getValue());
        List<String> filterLocalities = (List<String>) attributes.get(ShopAccessControlAttributeDto.LOCALITY.getValue());

        Map<String, Object> customFilterTitle = (Map<String, Object>) attributes.get("titleShop");
        Map<String, Object> customFilterIds = (Map<String, Object>) attributes.get("idsShop");

        FilterBuilder fb = new FilterBuilder();
        if (CollectionUtils.isNotEmpty(filterIds)) {
            fb.add("code", filterIds, false, false);
        }
        if (CollectionUtils.isNotEmpty(filterRegions)) {
            // Regions are turned into the ids of their localities through localityRepository, and
            // shops are then filtered on locality.$id with those ids.
            Multimap<String, AbstractFilter> internalFilter = new FilterBuilder().add("regionId", filterRegions).build();
            Set<String> localityIds = localityRepository.findIds(internalFilter);
            fb.add("locality.$id", localityIds, false, false);
        }
        if (CollectionUtils.isNotEmpty(filterLocalities)) {
            fb.add("locality.$id", filterLocalities, false, false);
        }

        if (customFilterIds != null) {
            // The "idsShop" map is parsed into a single filter. Only a string filter is applied,
            // to "code", keeping its regex and exclude flags; any other kind is logged and
            // ignored.
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(customFilterIds, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                fb.add("code", stringFilter.getValues(), stringFilter.isUseRegex(), stringFilter.isExclude());
            } else {
                log.warn("The filter shop title is ignored. The filter must be string");
            }
        }

        if (customFilterTitle != null) {
            // "titleShop" is handled the same way, but filters on the shop "title".
            AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(customFilterTitle, String.class, null, false);
            if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
                StringFilter stringFilter = (StringFilter) coverted;
                fb.add("title", stringFilter.getValues(), stringFilter.isUseRegex(), stringFilter.isExclude());
            } else {
                log.warn("The filter shop title is ignored. The filter must be string");
            }
        }
        return fb;
    }

    @Override
    protected DtoMapper<AttributeBasedAccessControl, AttributeBasedAccessControlDto> getMapStructMapper() {
        return AttributeBasedAccessControlsMapper.INSTANCE;
    }
}
