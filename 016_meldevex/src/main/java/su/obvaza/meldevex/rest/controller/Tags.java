/*
 * REST endpoints under /tags that count, check, list, read, create, update and delete tags through
 * the tag repository. Create and update reject a non-empty clusterId that the cluster repository
 * does not know. Delete runs in stages: the tag must exist, then six device repositories are
 * searched with one tag filter, then schedules are searched; any hit aborts with an
 * IllegalArgumentException naming the users, and the tag is deleted only when both searches come
 * back empty. The shop repository is used only to turn the blocking objects' parent codes into
 * shop titles for that message.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.security.core.Authentication;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

/**
 * REST controller for Tag.
 *
 */

@RestController
@RequestMapping("/tags")
public class Tags {

    /**
     * Used only for trace messages when a lookup by id or name finds nothing.
     */
    private static final Logger log = LoggerFactory.getLogger(Tags.class);

    /**
     * Consulted only to confirm that a tag's non-empty clusterId names an existing cluster, in
     * addTag and updateTag.
     */
    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    @Qualifier("tagRepositoryService")
    private TagRepository tagRepository;

    /**
     * Like the virtual cash, middle server, scale, price checker and price printer repositories,
     * this is queried only by removeTag to find objects whose tags reference the tag being
     * deleted.
     */
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    /**
     * Resolves the parent codes of blocking objects to shop titles, so the removeTag error can
     * name each shop.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    /**
     * Searched in removeTag only after no device object was found using the tag.
     */
    @Autowired
    @Qualifier("scheduleRepositoryService")
    private ScheduleRepository scheduleRepository;

    /**
     * Every dependency is field-injected by Spring after this constructor runs.
     */
    public Tags() {
    }

    @GetMapping("/count")
    public Long countTags() {
        // Counts all tags, whatever cluster they belong to.
        return tagRepository.count();
    }

    /**
     * The .+ pattern keeps the whole rest of the path segment, dots included, in tagId.
     */
    @GetMapping("/{tagId:.+}/exists")
    public Boolean existsTag(@PathVariable(value = "tagId") String tagId) {
        return tagRepository.exists(tagId);
    }

    /**
     * Exactly one mode runs: paging when page and size are both given (clusterId is then ignored),
     * otherwise a cluster filter, otherwise all tags. For example page=0&size=10&clusterId=X
     * returns the first ten tags of any cluster, while page=0 alone falls through to the clusterId
     * check.
     */
    @GetMapping
    public List<Tag> getTags(@RequestParam(value = "page", required = false) Integer page,
                             @RequestParam(value = "size", required = false) Integer size,
                             @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {
        if (page != null && size != null) {
            // A negative page or a size below one yields an empty list rather than an error.
            if (page < 0 || size < 1) {
                return Collections.emptyList();
            }
            // PageRequest pages are zero-based, so page=2 with size=10 returns tags 21 to 30.
            Page<Tag> res = tagRepository.findAll(new PageRequest(page, size));
            return res.getContent();
        } else if (StringUtils.isNotEmpty(clusterId)) {
            // The "" default makes an absent clusterId and an empty one behave the same, both
            // reaching findAll.
            return tagRepository.findByClusterId(clusterId);
        } else {
            return tagRepository.findAll();
        }
    }

    @GetMapping(value = {"/{tagId:.+}"})
    public Tag getTag(@PathVariable(value = "tagId") String tagId) {
        // A missing tag is returned as null rather than raising an error.
        Tag tag = tagRepository.findOne(tagId);
        if (tag == null) {
            log.trace("not found tag with tagId = {}", tagId);
        }
        return tag;
    }

    @GetMapping(value = {"/name/{name:.+}"})
    public Tag getTagByName(@PathVariable(value = "name") String name) {
        Tag tag = tagRepository.findByName(name);
        if (tag == null) {
            log.trace("not found tag with name = {}", name);
        }
        return tag;
    }

    /**
     * Rules in order: a null body is rejected; a non-empty id must not already exist, while a null
     * or empty id goes straight to save; a non-empty clusterId must exist, and an empty one is
     * accepted.
     */
    @PostMapping
    public Tag addTag(@RequestBody Tag tag) {
        if (tag == null) {
            throw new IllegalArgumentException("tag can't be null");
        }
        if (StringUtils.isNotEmpty(tag.getId()) && tagRepository.exists(tag.getId())) {
            throw new IllegalArgumentException("tag with id = " + tag.getId() + " already exist");
        }
        if (StringUtils.isNotEmpty(tag.getClusterId()) && !clusterRepository.exists(tag.getClusterId())) {
            throw new IllegalArgumentException("clusterId = " + tag.getClusterId() + " not found");
        }
        // Returns the entity from save, not the request body.
        return tagRepository.save(tag);
    }

    @PutMapping(value = {"/{tagId:.+}"})
    public Tag updateTag(@PathVariable(value = "tagId") String tagId,
                         @RequestBody Tag tag) {
        // The path id must name an existing tag, or IllegalArgumentException is thrown. The body
        // is then saved under the path id and returned.
        Tag oldTag = tagRepository.findOne(tagId);
        if (oldTag == null) {
            throw new IllegalArgumentException("not found tag with tagId " + tagId);
        }
        // Same cluster rule as addTag: an empty clusterId is allowed.
        if (StringUtils.isNotEmpty(tag.getClusterId()) && !clusterRepository.exists(tag.getClusterId())) {
            throw new IllegalArgumentException("clusterId = " + tag.getClusterId() + " not found");
        }
        // Overwriting the body's id with the path id keeps the save on the tag that was just
        // found, even when the body carries a different id.
        tag.setId(tagId);
        tagRepository.save(tag);
        // Returns the request body with its id set, not the result of save as addTag does.
        return tag;
    }

    @DeleteMapping(value = {"/{tagId:.+}"})
    public void removeTag(@PathVariable("tagId") String tagId,
                          Authentication principal) {
        Tag tag = tagRepository.findOne(tagId);
        if (tag == null) {
            throw new IllegalArgumentException("not found tag with tagId = " + tagId);
        }
        // The key "tags" with a ReferenceIdFilter holding tagId selects objects that reference
        // this tag; the same multimap is reused for all six device queries and the schedule query.
        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        filters.put("tags", new ReferenceIdFilter().addReferenceId(tagId));
        List<Exchangeable> treeObjectsWhichUseTag = new ArrayList<>();
        // The four nulls leave paging and sorting unset; SHORT selects the repositories' short
        // object conversion.
        treeObjectsWhichUseTag.addAll(virtualCashRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT));
        treeObjectsWhichUseTag.addAll(cashRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT));
        treeObjectsWhichUseTag.addAll(middleServerRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT));
        treeObjectsWhichUseTag.addAll(scaleRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT));
        treeObjectsWhichUseTag.addAll(priceCheckerRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT));
        treeObjectsWhichUseTag.addAll(pricePrinterRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT));
        if (!CollectionUtils.isEmpty(treeObjectsWhichUseTag)) {
            // A set, so each parent shop code is fetched once however many of its objects use the
            // tag.
            Set<String> shopIds = new HashSet<>();
            for (Exchangeable treeObject : treeObjectsWhichUseTag) {
                if (treeObject.getParent() != null && treeObject.getParent().getCode() != null) {
                    shopIds.add(treeObject.getParent().getCode());
                }
            }
            // One lookup for all collected codes, returning shops keyed by code.
            Map<String, Shop> shops = shopRepository.findMapByFiltersWithPagingAndSorting(null, shopIds, null, null, null, ObjectConverterType.SHORT);
            List<String> list = new ArrayList<>();
            for (Exchangeable treeObject : treeObjectsWhichUseTag) {
                // An object without a parent, without a parent code, or whose shop was not found
                // gets an entry with an empty title. For example object C1 under shop code S
                // titled Main gives "Main (C1)", and without a found shop gives " (C1)".
                if (treeObject.getParent() != null && treeObject.getParent().getCode() != null && shops.get(treeObject.getParent().getCode()) != null) {
                    list.add(shops.get(treeObject.getParent().getCode()).getTitle() + " (" + treeObject.getCode() + ")");
                } else {
                    list.add(" (" + treeObject.getCode() + ")");
                }
            }
            // The entries are joined with "; " into the message; the tag stays in place.
            throw new IllegalArgumentException("Удаление метки возможно только в том случае, если ни один конечный объект " +
                    "ее не использует (Магазин (конечные узлы): " + StringUtils.join(list, "; ") + ")");
        }
        // Reached only when no device object uses the tag, so a device conflict is reported in
        // preference to a schedule conflict.
        List<Schedule> schedulesWhichUseTag = scheduleRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT);
        if (!CollectionUtils.isEmpty(schedulesWhichUseTag)) {
            List<String> list = new ArrayList<>();
            for (Schedule schedule : schedulesWhichUseTag) {
                // Each schedule is listed as its type followed by its expression in parentheses.
                list.add(schedule.getType() + " (" + schedule.getExpression() + ")");
            }
            throw new IllegalArgumentException("Удаление метки возможно только в том случае, если она не используется ни в одном " +
                    "заданном расписании: " + StringUtils.join(list, "; ") + ")");
        }
        // Reached only when neither check found anything using the tag.
        tagRepository.delete(tagId);
    }
}
