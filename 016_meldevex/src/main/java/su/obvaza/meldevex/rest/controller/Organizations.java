/*
 * Serves REST endpoints under /organizations that count, check, list, create, read, update and
 * delete organizations through the organization repository. The shop repository is consulted only
 * on delete, to refuse removing an organization that shops still reference. Listing picks one of
 * three queries in a fixed order of precedence. Invalid input raises IllegalArgumentException,
 * while lookups that find nothing return null after a trace log.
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

import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

@RestController
@RequestMapping("/organizations")
public class Organizations {

    private static final Logger log = LoggerFactory.getLogger(Organizations.class);

    /**
     * The qualifier selects the bean named organizationRepositoryService among several
     * OrganizationRepository candidates.
     */
    @Autowired
    @Qualifier("organizationRepositoryService")
    private OrganizationRepository organizationRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @GetMapping("/count")
    public Long countOrganizations() {
        return organizationRepository.count();
    }

    /**
     * The .+ pattern lets the id contain dots, which Spring would otherwise strip as a file
     * extension; the same pattern is used on every id path below.
     */
    @GetMapping(value = "/{id:.+}/exists")
    public Boolean existsOrganization(@PathVariable("id") String organizationId) {
        return organizationRepository.exists(organizationId);
    }

    @GetMapping
    public Iterator<Organization> getOrganizations(
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "size", required = false) Integer size,
            @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {
        // Paging needs both page and size. With only one of them, paging is skipped and the
        // clusterId filter or the full list applies instead.
        if (page != null && size != null) {
            // A negative page or a size below one returns an empty result instead of an error.
            if (page < 0 || size < 1) return Collections.emptyIterator();
            // PageRequest pages are zero-based, so page=2&size=10 returns the third block of ten
            // organizations.
            return organizationRepository.findAll(new PageRequest(page, size)).iterator();
        } else if (StringUtils.isNotEmpty(clusterId)) {
            return organizationRepository.findByClusterId(clusterId).iterator();
        }
        return organizationRepository.findAll().iterator();
    }

    @PostMapping
    public void addOrganization(@RequestBody Organization organization) {
        // The null check must come before getId so an empty body fails with a clear message rather
        // than a NullPointerException.
        if (organization == null) throw new IllegalArgumentException("Organization can't be null");
        // Duplicate ids are rejected here, so save is only reached for new ids.
        if (organizationRepository.exists(organization.getId())) {
            throw new IllegalArgumentException("Organization with id = " + organization.getId() + " already exist");
        }
        organizationRepository.save(organization);
    }

    @GetMapping("/{id:.+}")
    public Organization getOrganization(@PathVariable("id") String organizationId) {
        Organization organization = organizationRepository.findOne(organizationId);
        if (organization == null) {
            log.trace("not found organization with id = {}", organizationId);
        }
        return organization;
    }

    @GetMapping("/orgByInn/{inn:.+}")
    public Organization getOrganizationByInn(@PathVariable("inn") String inn) {
        Organization organization = organizationRepository.findByInn(inn);
        if (organization == null) {
            log.trace("not found organization with inn = {}", inn);
        }
        return organization;
    }

    @PutMapping("/{id:.+}")
    public void updateOrganization(@PathVariable("id") String organizationId, @RequestBody Organization organization) {
        if (organization == null) throw new IllegalArgumentException("Organization can't be null");
        if (!organizationRepository.exists(organizationId)) {
            throw new IllegalArgumentException("not found organization with id = " + organizationId);
        }
        // A body id that differs from the path id renames the organization. For example, PUT
        // /organizations/A with body id B fails if B exists; otherwise A is deleted and B is
        // saved. When the ids match, save simply overwrites A.
        if (!organizationId.equals(organization.getId())) {
            if (organizationRepository.exists(organization.getId())) {
                throw new IllegalArgumentException("Organization with id = " + organization.getId() + " already exist");
            }
            organizationRepository.delete(organizationId);
        }
        organizationRepository.save(organization);
    }

    @DeleteMapping("/{id:.+}")
    public void removeOrganization(@PathVariable("id") String organizationId) {
        // Every shop referencing the organization is loaded so that all of their titles can go
        // into the error message, not just the first one found.
        List<Shop> shopsWithOrganization = shopRepository.findByOrganizationId(organizationId);
        if (!shopsWithOrganization.isEmpty()) {
            List<String> namesOfShops = new ArrayList<>();
            for (Shop shop : shopsWithOrganization) namesOfShops.add(shop.getTitle());
            throw new IllegalArgumentException("Удаление организации возможно только в том случае, если ни один магазин ее не использует (Магазины: " + StringUtils.join(namesOfShops, ", ") + ")");
        }
        organizationRepository.delete(organizationId);
    }
}
