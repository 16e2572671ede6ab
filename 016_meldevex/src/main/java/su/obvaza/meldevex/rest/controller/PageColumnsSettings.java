/*
 * Serves REST endpoints under /pageColumnsSettings that manage PageColumnsSetting entities.
 * Clients only ever see PageColumnsSettingInfo objects, and RestConverter translates in both
 * directions: entity to info on reads, info to entity before each save. Create and update both
 * require a non-empty webUserId and refuse to overwrite another setting's id. A changed id is
 * handled by deleting the old record before saving the new one.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.PageColumnsSetting;
import su.obvaza.meldevex.core.cashregistry.repository.PageColumnsSettingRepository;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.PageColumnsSettingInfo;

@RestController
@RequestMapping("/pageColumnsSettings")
public class PageColumnsSettings {

    private static final Logger log = LoggerFactory.getLogger(PageColumnsSettings.class);

    @Autowired
    private PageColumnsSettingRepository pageColumnsSettingRepository;

    @Autowired
    private RestConverter restConverter;

    /**
     * Drains the iterator once and converts each element in order; an empty iterator yields an
     * empty list rather than null.
     */
    private List<PageColumnsSettingInfo> convertToInfoList(Iterator<PageColumnsSetting> pageColumnsSettings) {
        List<PageColumnsSettingInfo> infos = new ArrayList<>();
        while (pageColumnsSettings.hasNext()) {
            infos.add(restConverter.pageColumnsSettingToPageColumnsSettingInfo(pageColumnsSettings.next()));
        }
        return infos;
    }

    @GetMapping("/count")
    public Long countPageColumnsSettings() {
        return pageColumnsSettingRepository.count();
    }

    @GetMapping(value = "/{id:.+}/exists")
    public Boolean existsPageColumnsSetting(@PathVariable("id") String pageColumnsSettingId) {
        return pageColumnsSettingRepository.exists(pageColumnsSettingId);
    }

    @GetMapping
    public List<PageColumnsSettingInfo> getPageColumnsSettings(
            @RequestParam(value = "class", required = false, defaultValue = "") String className,
            @RequestParam(value = "user", required = false, defaultValue = "") String userName) {
        // The filter applies only when both class and user are given. If either one is empty,
        // every setting is returned.
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(className)) {
            return convertToInfoList(pageColumnsSettingRepository.findByClassNameAndUserLogin(className, userName).iterator());
        }
        return convertToInfoList(pageColumnsSettingRepository.findAll().iterator());
    }

    @PostMapping
    public void addPageColumnsSetting(@RequestBody PageColumnsSettingInfo columnsSettingInfo) {
        if (columnsSettingInfo == null) throw new IllegalArgumentException("columnsSettingInfo can't be null");
        // An empty id skips the duplicate check, so a setting without an id goes straight to the
        // converter and save.
        if (StringUtils.isNotEmpty(columnsSettingInfo.getId())
                && pageColumnsSettingRepository.exists(columnsSettingInfo.getId())) {
            throw new IllegalArgumentException("pageColumnsSetting with id = " + columnsSettingInfo.getId() + " already exist");
        }
        // The webUserId check runs after the duplicate check, so a body that fails both reports
        // the duplicate id.
        if (StringUtils.isEmpty(columnsSettingInfo.getWebUserId())) {
            throw new IllegalArgumentException("webUserId can't be empty or null");
        }
        pageColumnsSettingRepository.save(
                restConverter.pageColumnsSettingInfoToPageColumnsSetting(columnsSettingInfo));
    }

    @GetMapping("/{id:.+}")
    public PageColumnsSettingInfo getPageColumnsSetting(@PathVariable("id") String pageColumnsSettingId) {
        PageColumnsSetting columnsSetting = pageColumnsSettingRepository.findOne(pageColumnsSettingId);
        if (columnsSetting == null) {
            log.trace("not found pageColumnsSetting with id = {}", pageColumnsSettingId);
            // Returns early so the converter is never called with a null entity.
            return null;
        }
        return restConverter.pageColumnsSettingToPageColumnsSettingInfo(columnsSetting);
    }

    @PutMapping("/{id:.+}")
    public void updatePageColumnsSetting(@PathVariable("id") String pageColumnsSettingId,
            @RequestBody PageColumnsSettingInfo columnsSettingInfo) {
        if (columnsSettingInfo == null) throw new IllegalArgumentException("pageColumnsSetting can't be null");
        // Existence of the path id is checked before anything else, so a missing target fails
        // without any delete or save.
        if (!pageColumnsSettingRepository.exists(pageColumnsSettingId)) {
            throw new IllegalArgumentException("not found pageColumnsSetting with id = " + pageColumnsSettingId);
        }
        if (StringUtils.isEmpty(columnsSettingInfo.getWebUserId())) {
            throw new IllegalArgumentException("webUserId can't be empty or null");
        }
        // If the body id differs from the path id, the setting is renamed: the old record is
        // deleted and the body saved under its own id. An empty body id skips the collision check
        // but still deletes the old record. For example, path X with body id Y fails if Y exists;
        // otherwise X is removed and Y saved.
        if (!pageColumnsSettingId.equals(columnsSettingInfo.getId())) {
            if (StringUtils.isNotEmpty(columnsSettingInfo.getId())
                    && pageColumnsSettingRepository.exists(columnsSettingInfo.getId())) {
                throw new IllegalArgumentException("pageColumnsSetting with id = " + columnsSettingInfo.getId() + " already exist");
            }
            pageColumnsSettingRepository.delete(pageColumnsSettingId);
        }
        pageColumnsSettingRepository.save(
                restConverter.pageColumnsSettingInfoToPageColumnsSetting(columnsSettingInfo));
    }

    @DeleteMapping("/{id:.+}")
    public void removePageColumnsSetting(@PathVariable("id") String pageColumnsSettingId) {
        // Deleting an unknown id fails here instead of being passed to the repository.
        if (!pageColumnsSettingRepository.exists(pageColumnsSettingId)) {
            throw new IllegalArgumentException("not found pageColumnsSetting with id = " + pageColumnsSettingId);
        }
        pageColumnsSettingRepository.delete(pageColumnsSettingId);
    }
}
