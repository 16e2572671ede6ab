package su.obvaza.meldevex.cache.frontoffice.messages.middleware;

import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;

/**
 * TreeExchangeInfo cache
 */
public interface TreeExchangeInfoCache {

    /**
     * Return treeExchangeInfo data of middleserver
     * @param middleServer from which middleserver info need
     * @param forceActualData if true, than always get data from NOT CACHED,
     * even if current meldevex mode is middle or upper
     * @return treeExchangeInfo
     */
    TreeExchangeInfo getTreeExchangeInfo(MiddleServer middleServer, boolean forceActualData);
}
