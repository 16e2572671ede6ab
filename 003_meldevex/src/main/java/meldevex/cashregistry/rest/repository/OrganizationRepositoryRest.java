/*
 * Adapts organization storage to Spring Data's CRUD contract by forwarding each call to the
 * organization entity of a remote REST client. Organization objects are sent and received as they
 * are, with no converter in between. save uses the organization id to choose between update and
 * add. The delete overloads all go through delete(String), so they share its handling of HTTP
 * error responses.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class OrganizationRepositoryRest extends ObjectRepositoryRest<Organization>
    implements OrganizationRepository {

    /**
     * Source of the REST client; fetched on every call, so each operation uses whatever client the
     * getter returns at that moment.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<Organization> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * Two remote calls are made, one for the page content and one for the total. The page number
     * is Spring's zero-based index. For example, page 2 of size 10 with count() at 35 gives a Page
     * reporting 4 total pages.
     */
    @Override
    public Page<Organization> findAll(Pageable pageable) {
        // The client is asked only for the requested page, so the total across all pages is
        // taken from count().
        return new PageImpl<>(
                clientGetter.getClient().getOrganizationEntity().getOrganizations(pageable.getPageNumber(), pageable.getPageSize()),
                pageable, count());
    }

    /**
     * A null id makes exists return false without a remote call, so an organization without an id
     * is always added. Otherwise an existence check precedes the update. The argument is returned
     * unchanged.
     */
    @Override
    public <S extends Organization> S save(S organization) {
        if (exists(organization.getId()))
            clientGetter.getClient().getOrganizationEntity().updateOrganization(organization.getId(), organization);
        else
            clientGetter.getClient().getOrganizationEntity().addOrganization(organization);

        return organization;
    }

    @Override
    public <S extends Organization> Iterable<S> save(Iterable<S> organizations) {
        // Saves elements one by one; an exception stops the loop with the earlier elements already
        // stored.
        for (Organization organization : organizations)
            save(organization);

        return organizations;
    }

    @Override
    public Organization findOne(String id) {
        return clientGetter.getClient().getOrganizationEntity().getOrganization(id);
    }

    @Override
    public Organization findByName(String organizationName) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean exists(String id) {
        if (id == null)
            return false;

        return clientGetter.getClient().getOrganizationEntity().existsOrganization(id);
    }

    @Override
    public Iterable<Organization> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getOrganizationEntity().countOrganizations();
    }

    @Override
    public void delete(String id) {
        // An HttpStatusCodeException from the remote removal is passed to
        // HandingExceptions.illegalArgumentHandingException instead of propagating directly; other
        // exception types are not caught here.
        try {
            clientGetter.getClient().getOrganizationEntity().removeOrganization(id);
        }
        catch (HttpStatusCodeException exception) {
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(Organization organization) {
        // Routes through delete(String) so single-object deletes get the same HTTP error handling.
        delete(organization.getId());
    }

    @Override
    public void delete(Iterable<? extends Organization> organizations) {
        for (Organization organization : organizations)
            delete(organization.getId());
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Organization> findAll() {
        return clientGetter.getClient().getOrganizationEntity().getOrganizations();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public Organization findByInn(String inn) {
        return clientGetter.getClient().getOrganizationEntity().getOrganizationByInn(inn);
    }

    @Override
    public List<Organization> findByClusterId(String clusterId) {
        // Uses the one-argument getOrganizations overload with a cluster id, as opposed to the
        // no-argument form in findAll() and the page-number and size form in findAll(Pageable).
        return clientGetter.getClient().getOrganizationEntity().getOrganizations(clusterId);
    }
}
