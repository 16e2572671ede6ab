/*
 * One GET endpoint that lists TMC scale groups for a store by building a scale-group dictionary
 * through DictionaryUtils and calling its findAll. Each request builds a new dictionary from the
 * store and cluster ids, so nothing is cached between requests. If the dictionary class cannot be
 * loaded, init logs the ClassNotFoundException and returns null.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.artixinterchange.domain.TmcScaleGroup;
import su.obvaza.artixinterchange.info.TmcScaleGroupInformer;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.impl.TmcScaleGroupDictionary;

/**
 * REST controller for TmcScaleGroups.
 *
 */
@RestController
@RequestMapping("/dictionaries/tmcscalegroups")
public class TmcScaleGroups {

    private static final Logger log = LoggerFactory.getLogger(TmcScaleGroups.class);

    @Autowired
    private DictionaryUtils dictionaryUtils;

    /**
     * TargetInfo takes the store id first and the cluster id second, the reverse of this method's
     * parameter order. The result of createDictionary is cast to TmcScaleGroupInformer.
     */
    public TmcScaleGroupInformer init(String clusterId, String storeId) {
        TargetInfo target = new TargetInfo(storeId, clusterId);
        UnloadInfo info = new UnloadInfo(true, true);
        try {
            return (TmcScaleGroupInformer) dictionaryUtils.createDictionary(TmcScaleGroupDictionary.class, target, info);
        } catch (ClassNotFoundException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    @GetMapping()
    public List<TmcScaleGroup> findAll(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                       @RequestParam(value = "storeId", required = true) String storeId) {
        return init(clusterId, storeId).findAll();
    }
}
