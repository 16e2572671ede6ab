/*
 * Serves categories to the core repository interface through the REST client, converting
 * CategoryInfo to Category with restDomainConverter. Categories are keyed by getId(): save checks
 * existence by id and then updates or adds, and each delete overload removes by id. Paged reads
 * combine a page request with a separate count request. The remaining contract methods throw
 * NotImplementedException.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.CategoryInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class CategoryRepositoryRest extends ObjectRepositoryRest<Category> implements CategoryRepository {

    @Autowired
    private IClientGetter clientGetter;

    @Autowired
    private RestDomainConverter restDomainConverter;

    /**
     * Converts element by element into a new ArrayList; a null list from the server would throw
     * NullPointerException in the loop.
     */
    private List<Category> categoryInfoToCategory(List<CategoryInfo> categoryInfos){
        List<Category> categories = new ArrayList<>();

        for(CategoryInfo info : categoryInfos){
            categories.add(restDomainConverter.categoryInfoToCategory(info));
        }

        return categories;
    }



    @Override
    public Iterable<Category> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * PageImpl is built from the content, the pageable and the server's total from count().
     * Any sort in the pageable is not sent.
     */
    @Override
    public Page<Category> findAll(Pageable pageable) {

        // Example: page 2 of size 20 sends (2, 20) to getCategories. The total comes from a second
        // request to count(), so it can differ from the page contents if categories change in
        // between.
        return new PageImpl<Category>(categoryInfoToCategory(
                clientGetter.getClient().getCategoryEntity()
                .getCategories(pageable.getPageNumber(), pageable.getPageSize())), pageable, count());
    }

    @Override
    public <S extends Category> S save(S category) {
        // exists() returns false for a null or empty id, so a category without an id goes to
        // addCategory. No exceptions are caught here, unlike in delete.
        if(exists(category.getId())) {
            clientGetter.getClient().getCategoryEntity()
                    .updataCategory(category.getId(), restDomainConverter.categoryToCategoryInfo(category));
        }
        else{
            clientGetter.getClient().getCategoryEntity()
                    .addCategory(restDomainConverter.categoryToCategoryInfo(category));
        }

        // Returns the argument; nothing from the server reply is copied back into it.
        return category;
    }

    @Override
    public <S extends Category> Iterable<S> save(Iterable<S> categories) {
        // One existence request plus one write per element; an exception stops the loop after the
        // earlier elements are already saved.
        for (Category category : categories) {
            save(category);
        }

        return categories;
    }

    @Override
    public Category findOne(String objectId) {
        CategoryInfo info = clientGetter.getClient().getCategoryEntity().getCategory(objectId);

        // A missing category comes back as null, not as an exception.
        if(info != null){
            return restDomainConverter.categoryInfoToCategory(info);
        }

        return null;
    }

    @Override
    public boolean exists(String objectId) {

        // StringUtils.isEmpty rejects both null and empty ids without making a request.
        if(StringUtils.isEmpty(objectId)) {
            return false;
        }

        return  clientGetter.getClient().getCategoryEntity().existsCategory(objectId);
    }

    @Override
    public Iterable<Category> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getCategoryEntity().countCategories();
    }

    @Override
    public void delete(String objectId) {
        // HTTP status errors from removeCategory go to
        // HandingExceptions.illegalArgumentHandingException; any other exception reaches the
        // caller.
        try{
            clientGetter.getClient().getCategoryEntity().removeCategory(objectId);
        }
        catch (HttpStatusCodeException exception){
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(Category category) {
        // Both the entity and collection deletes go through delete(String) by id, so they share
        // its error handling.
        delete(category.getId());
    }

    @Override
    public void delete(Iterable<? extends Category> categories) {
        for(Category category : categories){
            // One request per category, in iteration order.
            delete(category.getId());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Category> findByCode_2(String code) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Category> findAll() {
        // Unpaged variant that fetches the whole list in a single call.
        return categoryInfoToCategory(clientGetter.getClient().getCategoryEntity().getCategories());
    }






    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public List<Category> findByParentIdsWithOnlyParentId(Set<String> ids){
        throw new NotImplementedException("");
    }

    @Override
    public List<Category> findWithOnlyParentId(StringFilter nameAndCodeFilter, String environmentId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Category> findByCode(String code) {
        throw new NotImplementedException("");
    }
}
