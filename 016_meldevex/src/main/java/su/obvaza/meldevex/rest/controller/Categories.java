/*
 * Serves category records over REST under /categories, converting between the stored Category and
 * the CategoryInfo sent to clients through RestConverter. Reads count, list, page and fetch
 * categories from one CategoryRepository. Creating a category first rejects an id already used by
 * a category, shop or middle server and a clusterId that does not exist; updating requires the
 * path id to match the body and the category to exist. Deleting is allowed only when no middle
 * server, cash, scale, price checker, price printer or virtual cash refers to the category, and
 * the refusal message lists the titles of those referring objects.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.CategoryInfo;

/**
 * REST-контроллер для работы с категориями.
 */
@RestController
@RequestMapping(value = "/categories")
public class Categories {
    private static final String ALREADY_EXIST = " already exist";
    /**
     * Attribute name whose values removeCategory requests from each device repository, so the
     * error message can name the objects that still use the category.
     */
    private static final String TITLE = "title";
    private static final Logger log = LoggerFactory.getLogger(Categories.class);
    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;
    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    private RestConverter restConverter;

    @RequestMapping(value = "/count", method = RequestMethod.GET)
    public Long countCategories() {
        // Counts every stored category; no paging or filtering applies.
        return categoryRepository.count();
    }

    @RequestMapping(value = "/{categoryId:.+}/exists", method = RequestMethod.GET)
    public Boolean existsCategory(@PathVariable("categoryId") String categoryId) {
        // Checks only the category store; shop and middle server ids are not considered here,
        // unlike in addCategory.
        return categoryRepository.exists(categoryId);
    }

    /**
     * Paging applies only when both page and size are given. If either is missing, every category
     * is returned. A negative page or a size below one gives an empty list.
     */
    @RequestMapping(method = RequestMethod.GET)
    public List<CategoryInfo> getCategories(@RequestParam(value = "page", required = false) Integer page,
                                            @RequestParam(value = "size", required = false) Integer size) {
        // Stays empty when page or size is out of range, which is how that case yields an empty
        // list: page=-1, size=10 never reaches the repository.
        List<Category> categories = Collections.emptyList();
        if (page != null && size != null) {
            if (page >= 0 && size > 0) {
                // With page=1 and size=20 this returns the second block of 20 categories, since
                // page numbers start at zero.
                categories = categoryRepository.findAll(new PageRequest(page, size)).getContent();
            }
        } else {
            categories = categoryRepository.findAll();
        }
        List<CategoryInfo> result = new ArrayList<>();
        for (Category category : categories) {
            // Each entity is converted in the order the repository returned it.
            result.add(restConverter.categoryToCategoryInfo(category));
        }
        return result;
    }

    @RequestMapping(method = RequestMethod.GET, value = "/{categoryId:.+}")
    public CategoryInfo getCategory(@PathVariable("categoryId") String categoryId) {
        Category category = categoryRepository.findOne(categoryId);
        // A missing category is only logged at trace level; null is still handed to the converter
        // rather than rejected.
        if (category == null) {
            log.trace("not found category with categoryId = {}", categoryId);
        }
        return restConverter.categoryToCategoryInfo(category);
    }

    @RequestMapping(method = RequestMethod.POST)
    public CategoryInfo addCategory(@RequestBody CategoryInfo category) {
        // Checked first because every later step reads from the body.
        if (category == null) {
            throw new IllegalArgumentException("category can't be null");
        }
        // An empty id skips all three id checks, so a category without an id goes straight to the
        // cluster check and save.
        if (StringUtils.isNotEmpty(category.getId()) && categoryRepository.exists(category.getId())) {
            throw new IllegalArgumentException("category with id = " + category.getId() + " already exist");
        }
        // The category id must not match a shop id or a middle server id. Both checks run
        // whenever the body carries a non-empty id.
        if (StringUtils.isNotEmpty(category.getId()) && shopRepository.exists(category.getId())) {
            throw new IllegalArgumentException("Can not create category with id = " + category.getId() + ". Because shop with id = " + category.getId() + " already exist");
        }
        if (StringUtils.isNotEmpty(category.getId()) && middleServerRepository.exists(category.getId())) {
            throw new IllegalArgumentException("Can not create category with id = " + category.getId() + ". Because middle with id = " + category.getId() + " already exist");
        }

        // The cluster is checked only when a clusterId is given; an empty one is saved without a
        // cluster lookup.
        if (StringUtils.isNotEmpty(category.getClusterId()) && !clusterRepository.exists(category.getClusterId())) {
            throw new IllegalArgumentException("clusterId = " + category.getClusterId() + " not found");
        }
        categoryRepository.save(restConverter.categoryInfoToCategory(category));
        // Returns the body as received, not the object produced by conversion or save.
        return category;
    }

    @RequestMapping(method = RequestMethod.PUT, value = "/{categoryId:.+}")
    public CategoryInfo updateCategory(@PathVariable("categoryId") String categoryId, @RequestBody CategoryInfo category) {
        if (category == null) {
            throw new IllegalArgumentException("new category can not be null");
        }
        // The body id must equal the path id exactly; a body with no id fails here because equals
        // is called on the path value.
        if (!categoryId.equals(category.getId())) {
            throw new IllegalArgumentException("updated category does not match the categoryId");
        }
        // The existing record is loaded only to prove the category exists; its fields are not
        // merged, so save writes the converted body as given.
        Category oldCategory = categoryRepository.findOne(categoryId);
        if (oldCategory == null) {
            throw new IllegalArgumentException("not found category with categoryId " + categoryId);
        }
        categoryRepository.save(restConverter.categoryInfoToCategory(category));
        return category;
    }

    @RequestMapping(method = RequestMethod.DELETE, value = "/{categoryId:.+}")
    public void removeCategory(@PathVariable("categoryId") String categoryId) {
        Category category = categoryRepository.findOne(categoryId);
        if (category == null) {
            throw new IllegalArgumentException("not found category with categoryId = " + categoryId);
        }

        // Selects objects whose "categories" reference contains this id; the same filter is reused
        // for all six repository queries.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .addRef("categories", categoryId)
                .build();

        // All six lookups run before any decision, so the error can list every kind of object
        // still using the category at once.
        List<String> middleNames = middleServerRepository.getValues(filters, TITLE, false, true);
        List<String> cashNames = cashRepository.getValues(filters, TITLE, false, true);
        List<String> scaleNames = scaleRepository.getValues(filters, TITLE, false, true);
        List<String> priceCheckerNames = priceCheckerRepository.getValues(filters, TITLE, false, true);
        List<String> pricePrinterNames = pricePrinterRepository.getValues(filters, TITLE, false, true);
        List<String> virtualCashes = virtualCashRepository.getValues(filters, TITLE, false, true);

        // Any single non-empty list blocks deletion; for example two cashes titled A and B give a
        // message containing "Кассы: A, B", with empty groups left out.
        if (!middleNames.isEmpty() || !cashNames.isEmpty() || !scaleNames.isEmpty() || !priceCheckerNames.isEmpty()
                || !pricePrinterNames.isEmpty() || !virtualCashes.isEmpty()) {
            throw new IllegalArgumentException("Удаление категории возможно только в том случае, если ни один объект ее не использует" +
                    " (" + (middleNames.isEmpty() ? "" : "МКСы: " + StringUtils.join(middleNames, ", ")) +
                    (cashNames.isEmpty() ? "" : "Кассы: " + StringUtils.join(cashNames, ", ")) +
                    (scaleNames.isEmpty() ? "" : "Весы: " + StringUtils.join(scaleNames, ", ")) +
                    (priceCheckerNames.isEmpty() ? "" : "Прайсчекеры: " + StringUtils.join(priceCheckerNames, ", ")) +
                    (pricePrinterNames.isEmpty() ? "" : "Прайспринтеры: " + StringUtils.join(pricePrinterNames, ", ")) +
                    (virtualCashes.isEmpty() ? "" : "Виртуальные кассы: " + StringUtils.join(virtualCashes, ", ")) + ")");
        }
        // Reached only when the category exists and no referring object was found.
        categoryRepository.delete(categoryId);
    }
}
