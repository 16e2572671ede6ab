/*
 * Adapts per-user page column settings to Spring Data's CRUD contract by forwarding calls to the
 * page columns setting entity of a remote REST client. Values are converted by restDomainConverter
 * between PageColumnsSetting and PageColumnsSettingInfo on the way out and back. Unlike the middle
 * server and organization repositories, this class implements its repository interface directly
 * and does not extend ObjectRepositoryRest. Both collaborators must be set, by injection or the
 * setters, before use.
 */
package meldevex.cashregistry.rest.repository;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.PageColumnsSetting;
import su.obvaza.meldevex.core.cashregistry.repository.PageColumnsSettingRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.PageColumnsSettingInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class PageColumnsSettingRepositoryRest implements PageColumnsSettingRepository {

    /**
     * Source of the REST client; the client is requested again on each call.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Converts settings to the transport form before sending and back to the domain form after
     * receiving.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    /**
     * Converts received infos one by one, keeping their order; an empty list yields an empty list,
     * and a null list throws NullPointerException in the loop.
     */
    private List<PageColumnsSetting> toPageColumnsSettingList(List<PageColumnsSettingInfo> columnsSettingInfos) {
        List<PageColumnsSetting> columnsSettings = new ArrayList<>();
        for (PageColumnsSettingInfo info : columnsSettingInfos)
            columnsSettings.add(restDomainConverter.pageColumnsSettingInfoToPageColumnsSetting(info));

        return columnsSettings;
    }

    @Override
    public Iterable<PageColumnsSetting> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<PageColumnsSetting> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    /**
     * The id decides between update and add, and a null id skips the existence check and always
     * adds. For an existing id the update also carries the id separately from the converted body.
     * The argument is returned as given, with nothing copied back from the remote side.
     */
    @Override
    public <S extends PageColumnsSetting> S save(S pageColumnsSetting) {
        if (exists(pageColumnsSetting.getId()))
            clientGetter.getClient().getPageColumnsSettingEntity().updatePageColumnsSetting(
                    pageColumnsSetting.getId(), restDomainConverter.pageColumnsSettingToPageColumnsSettingInfo(pageColumnsSetting));
        else
            clientGetter.getClient().getPageColumnsSettingEntity().addPageColumnsSetting(
                    restDomainConverter.pageColumnsSettingToPageColumnsSettingInfo(pageColumnsSetting));

        return pageColumnsSetting;
    }

    /**
     * One save per element in iteration order; a failure leaves the earlier settings saved and the
     * later ones unsent.
     */
    @Override
    public <S extends PageColumnsSetting> Iterable<S> save(Iterable<S> pageColumnsSettings) {
        for (PageColumnsSetting columnsSetting : pageColumnsSettings)
            save(columnsSetting);

        return pageColumnsSettings;
    }

    @Override
    public PageColumnsSetting findOne(String id) {
        PageColumnsSettingInfo info = clientGetter.getClient().getPageColumnsSettingEntity().getPageColumnsSetting(id);

        // A missing setting comes back as null instead of reaching the converter.
        return (info != null) ? restDomainConverter.pageColumnsSettingInfoToPageColumnsSetting(info) : null;
    }

    @Override
    public boolean exists(String id) {
        // Returns false for a null id without contacting the server, which is what lets save add
        // settings that have no id yet.
        if (id == null)
            return false;

        return clientGetter.getClient().getPageColumnsSettingEntity().existsPageColumnsSetting(id);
    }

    @Override
    public List<PageColumnsSetting> findAll() {
        return toPageColumnsSettingList(clientGetter.getClient().getPageColumnsSettingEntity().getPageColumnsSettings());
    }

    @Override
    public Iterable<PageColumnsSetting> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getPageColumnsSettingEntity().countPageColumnsSettings();
    }

    @Override
    public void delete(String id) {
        // The id is passed through unchecked; any error from the remote removal propagates to the
        // caller.
        clientGetter.getClient().getPageColumnsSettingEntity().removePageColumnsSetting(id);
    }

    @Override
    public void delete(PageColumnsSetting columnsSetting) {
        // Both object-based deletes reduce to delete(String) by the setting's id.
        delete(columnsSetting.getId());
    }

    @Override
    public void delete(Iterable<? extends PageColumnsSetting> columnsSettings) {
        // Sends one removal per element; an exception ends the loop with the earlier removals
        // already done.
        for (PageColumnsSetting columnsSetting : columnsSettings)
            delete(columnsSetting.getId());
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    /**
     * Class name and user login are sent together to the two-argument getPageColumnsSettings
     * overload, so the result holds only settings matching both, converted in the order received.
     */
    @Override
    public List<PageColumnsSetting> findByClassNameAndUserLogin(String className, String userName) {
        return toPageColumnsSettingList(
                clientGetter.getClient().getPageColumnsSettingEntity().getPageColumnsSettings(className, userName));
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    /**
     * This setter and the converter setter let both dependencies be supplied by hand when field
     * injection is not used.
     */
    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    public RestDomainConverter getRestDomainConverter() {
        return restDomainConverter;
    }

    public void setRestDomainConverter(RestDomainConverter restDomainConverter) {
        this.restDomainConverter = restDomainConverter;
    }
}
