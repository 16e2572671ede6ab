package su.obvaza.meldevex.exchange;

import com.google.common.collect.Multimap;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

public class GenerateDictionaryExchangeAll extends GenerateDictionaryExchange {

    private static final Logger log = LoggerFactory.getLogger(GenerateDictionaryExchangeAll.class);

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    public GenerateDictionaryExchangeAll() {
        super(UnloadElementType.GLOBAL);
    }

    @Override
    public void run() {
        log.trace("run job");
        // When no cluster exists, a single "" entry makes the loop run once without a cluster
        // filter. This needs the returned set to accept additions.
        Set<String> clusterIds = clusterRepository.findIds(null);
        if(clusterIds.isEmpty()){
            clusterIds.add("");
        }
        for(String clusterId : clusterIds) {
            // For clusters {"c1", "c2"} the codes are "c1All" and "c2All"; for the "" entry the
            // code is "All".
            String surrogateCode = StringUtils.defaultString(clusterId) + "All";
            Shop shop = shopRepository.findOne(surrogateCode);
            if (shop == null) {
                shop = new Shop();
                shop.setCode(surrogateCode);
                shop.setClusterId(clusterId);
                shop.setCompressMethod(CompressMethod.BZ2);
            }
            // Applied to stored and new shops alike, so a stored shop's own compression setting is
            // overridden for this run.
            shop.setCompressMethod(CompressMethod.BZ2);
            MDC.put("code", shop.getCode() + "-dictionarygenerate");
            // The shop only supplies the code and compression settings; device selection ignores
            // it and uses clusterId.
            unloadDictionary(shop, clusterId);
            MDC.remove("code");
        }
    }

    @Override
    protected void enrichmentFilters(Unloadable unloadable,String clusterId, Multimap<String, AbstractFilter> filters) {
        // A null or "" cluster adds no filter, so devices from all clusters match.
        if (StringUtils.isNotEmpty(clusterId)) {
            filters.put("clusterId", new StringFilter().addValuesItem(clusterId).useRegex(false));
        }
    }

}
