/*
 * Answers GET checks under /validation/unique that say whether a proposed id, code, name or INN is
 * still free. Each boolean handler first returns false for an empty value. Otherwise it asks one
 * or two injected repositories whether a matching record exists, and returns true only when none
 * does. Where an optional scope parameter such as a cluster, shop group or shop id is given, the
 * lookup narrows to that scope; otherwise an unscoped lookup decides. Cash checks consult both
 * real and virtual cash repositories, and the IP check scans five device repositories and returns
 * a title instead of a boolean.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeReplaceRepository;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UserDeptRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;

/**
 * Each endpoint is a read-only GET. Each boolean handler answers false both when the value is
 * taken and when it is empty, so a false answer alone does not tell the caller which case
 * happened; /ip is the one endpoint returning a string.
 */
@RestController
@RequestMapping("/validation/unique")
public class UniqueValidation {

    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository userRepository;

    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    @Qualifier("tagRepositoryService")
    private TagRepository tagRepository;

    @Autowired
    @Qualifier("shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;

    @Autowired
    @Qualifier("shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;

    @Autowired
    @Qualifier("exchangeReplaceRepositoryService")
    private ExchangeReplaceRepository exchangeReplaceRepository;


    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;


    @Autowired
    @Qualifier("organizationRepositoryService")
    private OrganizationRepository organizationRepository;

    @Autowired
    @Qualifier("vendorRepositoryService")
    private VendorRepository vendorRepository;

    @Autowired
    @Qualifier("accountingConnectionInfoRepositoryService")
    private AccountingConnectionInfoRepository accountingConnectionInfoRepository;


    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("userDeptRepositoryService")
    private UserDeptRepository userDeptRepository;


    /**
     * A required parameter that is absent makes Spring reject the request before this method runs.
     * A value that is present but empty reaches the method and yields false, as in every boolean
     * handler below.
     */
    @GetMapping("/clusterid")
    public boolean isClusterIdUnique(@RequestParam(value = "id", required = true) String clusterId) {
        if (StringUtils.isNotEmpty(clusterId)) {
            return clusterRepository.findOne(clusterId) == null;
        }
        return false;
    }

    /**
     * No scope parameter is taken here, so a cluster name is checked only through the repository's
     * plain name lookup.
     */
    @GetMapping("/clustername")
    public boolean isClusterNameUnique(@RequestParam(value = "name", required = true) String clusterName) {
        if (StringUtils.isNotEmpty(clusterName)) {
            return clusterRepository.findByName(clusterName) == null;
        }
        return false;
    }

    /**
     * The user name is used as the repository key, so a free name means no user is stored under
     * that key.
     */
    @GetMapping("/username")
    public boolean isUserNameUnique(@RequestParam(value = "name", required = true) String username) {
        if (StringUtils.isNotEmpty(username)) {
            return userRepository.findOne(username) == null;
        }
        return false;
    }

    /**
     * The department code is looked up as the repository key. The parameter is not marked
     * required, but since Spring defaults required to true, a missing id is still rejected.
     */
    @GetMapping("/userdeptcode")
    public boolean isUserDeptCodeUnique(@RequestParam(value = "id") String code) {
        if (StringUtils.isNotEmpty(code)) {
            return userDeptRepository.findOne(code) == null;
        }
        return false;
    }

    /**
     * The department name arrives in the id query parameter, the same parameter name the code
     * check uses, so callers must send the name under id.
     */
    @GetMapping("/userdeptname")
    public boolean isUserDeptNameUnique(@RequestParam(value = "id") String name) {
        if (StringUtils.isNotEmpty(name)) {
            return userDeptRepository.findByName(name) == null;
        }
        return false;
    }

    /**
     * With a cluster id, every tag of that cluster is loaded and compared by exact, case-sensitive
     * equals. For example, name Beer against tags beer and Wine in cluster c1 matches neither and
     * returns true. Without a cluster id, the repository's plain name lookup decides, with no
     * cluster filter applied here.
     */
    @GetMapping("/tagname")
    public boolean isTagNameUnique(@RequestParam(value = "name", required = true) String tagName,
                                   @RequestParam(value = "id", required = false, defaultValue = "") String clusterId) {
        if (StringUtils.isNotEmpty(tagName)) {
            if (StringUtils.isNotEmpty(clusterId)) {
                List<Tag> tags = tagRepository.findByClusterId(clusterId);

                for (Tag tag : tags) {
                    if (tagName.equals(tag.getName())) {
                        return false;
                    }
                }
                return true;
            } else {
                return tagRepository.findByName(tagName) == null;
            }

        }
        return false;
    }

    /**
     * Same two-path rule as the tag check: an exact name match among the given cluster's group
     * labels, or the unscoped name lookup when id is empty.
     */
    @GetMapping("/shopgrouplabelname")
    public boolean isShopGroupLabelNameUnique(@RequestParam(value = "name", required = true) String groupLabelName,
                                              @RequestParam(value = "id", required = false, defaultValue = "") String clusterId) {
        if (StringUtils.isNotEmpty(groupLabelName)) {
            if (StringUtils.isNotEmpty(clusterId)) {
                List<ShopGroupLabel> groupLabelTypes = shopGroupLabelRepository.findByClusterId(clusterId);

                for (ShopGroupLabel groupLabelType : groupLabelTypes) {
                    if (groupLabelName.equals(groupLabelType.getName())) {
                        return false;
                    }
                }
                return true;
            } else {
                return shopGroupLabelRepository.findByName(groupLabelName) == null;
            }
        }
        return false;
    }

    /**
     * Here the scope is the shop group label given by groupid, so the same label name can pass
     * under one group and fail under another group where it is already used.
     */
    @GetMapping("/shoplabelname")
    public boolean isShopLabelNameUnique(@RequestParam(value = "name", required = true) String shopLabelName,
                                         @RequestParam(value = "groupid", required = false, defaultValue = "") String groupId) {
        if (StringUtils.isNotEmpty(shopLabelName)) {
            if (StringUtils.isNotEmpty(groupId)) {
                List<ShopLabel> shopLabels = shopLabelRepository.findByShopGroupLabel(groupId);

                for (ShopLabel shopLabel : shopLabels) {
                    if (shopLabelName.equals(shopLabel.getName())) {
                        return false;
                    }
                }
                return true;
            } else {
                return shopLabelRepository.findByName(shopLabelName) == null;
            }

        }
        return false;
    }


    /**
     * The group id is the repository key; any stored group with this id makes the result false.
     */
    @GetMapping("/groupid")
    public boolean isGroupIdUnique(@RequestParam(value = "id", required = true) String groupId) {
        if (StringUtils.isNotEmpty(groupId)) {
            return groupRepository.findOne(groupId) == null;
        }
        return false;
    }

    /**
     * Both branches run the same code-and-cluster query. An empty clusterid is sent as null rather
     * than as the empty string that defaultValue supplies, which leaves the repository to decide
     * what a null cluster matches. A non-empty result list means the code is taken.
     */
    @GetMapping("/groupcode")
    public boolean isGroupCodeUnique(@RequestParam(value = "code", required = true) String groupCode,
                                     @RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId) {
        if (StringUtils.isNotEmpty(groupCode)) {
            if (StringUtils.isNotEmpty(clusterId)) {
                return groupRepository.findByCodeAndCluster(groupCode, clusterId).isEmpty();
            } else {
                return groupRepository.findByCodeAndCluster(groupCode, null).isEmpty();
            }
        }
        return false;
    }

    /**
     * The shop id is the repository key.
     */
    @GetMapping("/shopid")
    public boolean isShopIdUnique(@RequestParam(value = "id", required = true) String shopId) {
        if (StringUtils.isNotEmpty(shopId)) {
            return shopRepository.findOne(shopId) == null;
        }
        return false;
    }

    /**
     * Mirrors the group code check, using the shop repository's code-and-cluster query.
     */
    @GetMapping("/shopcode")
    public boolean isShopCodeUnique(@RequestParam(value = "code", required = true) String shopCode,
                                    @RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId) {
        if (StringUtils.isNotEmpty(shopCode)) {
            if (StringUtils.isNotEmpty(clusterId)) {
                return shopRepository.findByCodeAndCluster(shopCode, clusterId).isEmpty();
            } else {
                return shopRepository.findByCodeAndCluster(shopCode, null).isEmpty();
            }
        }
        return false;
    }

    /**
     * The value under id is checked as a code and must be absent from both real and virtual
     * cashes, so the two kinds share one code space.
     */
    @GetMapping("/cashid")
    public boolean isCashIdUnique(@RequestParam(value = "id") String cashId) {
        if (StringUtils.isNotEmpty(cashId)) {
            return !(cashRepository.existsByCode(cashId) || virtualCashRepository.existsByCode(cashId));
        }
        return false;
    }

    /**
     * With a shop id, the display code must be unused among the real and virtual cashes under that
     * shop. Without a shop id, the value is checked against the code field instead of the display
     * code, so the same string is tested against a different attribute.
     */
    @GetMapping("/cashcode")
    public boolean isCashCodeUnique(@RequestParam(value = "code", required = true) String cashCode,
                                    @RequestParam(value = "id", required = false, defaultValue = "") String shopId) {
        if (StringUtils.isNotEmpty(cashCode)) {
            if (StringUtils.isNotEmpty(shopId)) {

                return !(cashRepository.existsByDisplayCodeAndParent(cashCode, shopId) ||
                        virtualCashRepository.existsByDisplayCodeAndParent(cashCode, shopId));

            } else {
                return !(cashRepository.existsByCode(cashCode) ||
                        virtualCashRepository.existsByCode(cashCode));
            }
        }
        return false;
    }

    @GetMapping("/ip")
    public String elementWithSameIP(@RequestParam(value = "ip") String ip) {
        String result = null;
        if (StringUtils.isNotEmpty(ip)) {
            Cash cash = cashRepository.findByIp(ip);
            if (cash != null) result = cash.getTitle();

            VirtualCash virtualCash = virtualCashRepository.findByIp(ip);
            if (virtualCash != null) result = virtualCash.getTitle();

            Scale scale = scaleRepository.findByIp(ip);
            if (scale != null) result = scale.getTitle();

            PricePrinter pricePrinter = pricePrinterRepository.findByIp(ip);
            if (pricePrinter != null) result = pricePrinter.getTitle();

            MiddleServer middleServer = middleServerRepository.findByIp(ip);
            if (middleServer != null) result = middleServer.getTitle();
        }
        // StringUtils.wrap leaves null unchanged, so an unused or empty IP gives a null body. A
        // found title is sent in quotes, so Till 1 becomes "Till 1".
        return StringUtils.wrap(result, "\"");
    }

    /**
     * The result is true only when neither real nor virtual cashes hold the terminal id. The
     * conjunction of two negations here expresses the same rule as the negated disjunction used by
     * the cash code checks.
     */
    @GetMapping("/cashterminalid")
    public boolean isTerminalIdUnique(@RequestParam(value = "id", required = true) String terminalId) {
        if (StringUtils.isNotEmpty(terminalId)) {
            return !cashRepository.existsByTerminalId(terminalId) && !virtualCashRepository.existsByTerminalId(terminalId);
        }
        return false;
    }


    /**
     * The middle server id is the repository key.
     */
    @GetMapping("/middleid")
    public boolean isMiddleServerIdUnique(@RequestParam(value = "id", required = true) String middleId) {
        if (StringUtils.isNotEmpty(middleId)) {
            return middleServerRepository.findOne(middleId) == null;
        }
        return false;
    }

    /**
     * Same code-and-cluster rule as for groups and shops, with an empty clusterid passed as null.
     */
    @GetMapping("/middlecode")
    public boolean isMiddleServerCodeUnique(@RequestParam(value = "code", required = true) String middleCode,
                                            @RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId) {
        if (StringUtils.isNotEmpty(middleCode)) {
            if (StringUtils.isNotEmpty(clusterId)) {
                return middleServerRepository.findByCodeAndCluster(middleCode, clusterId).isEmpty();
            } else {
                return middleServerRepository.findByCodeAndCluster(middleCode, null).isEmpty();
            }
        }
        return false;
    }

    /**
     * The replace key is the repository key.
     */
    @GetMapping("/exchangereplace")
    public boolean isExchangeReplaceUnique(@RequestParam(value = "key", required = true) String replaceKey) {
        if (StringUtils.isNotEmpty(replaceKey)) {
            return exchangeReplaceRepository.findOne(replaceKey) == null;
        }
        return false;
    }

    /**
     * The INN is read from the name query parameter, not from a parameter called inn.
     */
    @GetMapping("/organizationinn")
    public boolean isOrganizationInnUnique(@RequestParam(value = "name", required = true) String organizationInn) {
        if (StringUtils.isNotEmpty(organizationInn)) {
            return organizationRepository.findByInn(organizationInn) == null;
        }
        return false;
    }

    /**
     * Checks the INN alone, also read from the name parameter; the handler below is the variant
     * that also takes a KPP.
     */
    @GetMapping("/vendorinn")
    public boolean isVendorInnUnique(@RequestParam(value = "name", required = true) String vendorInn) {
        if (StringUtils.isNotEmpty(vendorInn)) {
            return vendorRepository.findByVendorInn(vendorInn) == null;
        }
        return false;
    }

    /**
     * defaultIfBlank turns an empty or whitespace-only kpp into null. Both kpp="" and kpp="  "
     * therefore reach the repository as null rather than as a blank string, while a value such as
     * 770101001 is passed through unchanged.
     */
    @GetMapping("/vendorinnandkpp")
    public boolean isVendorInnAndKppUnique(@RequestParam(value = "inn", required = true) String vendorInn,
                                           @RequestParam(value = "kpp", required = false, defaultValue = "") String vendorKpp) {
        if (StringUtils.isNotEmpty(vendorInn)) {
            return vendorRepository.findByVendorInnAndKpp(vendorInn, StringUtils.defaultIfBlank(vendorKpp, null)) == null;
        }
        return false;
    }

    /**
     * The id is the repository key. The mapping path is mixed case, and Spring matches it as
     * written.
     */
    @GetMapping("/accountingConnectionInfoid")
    public boolean isAccountingIdUnique(@RequestParam(value = "id", required = true) String id) {
        if (StringUtils.isNotEmpty(id)) {
            return accountingConnectionInfoRepository.findOne(id) == null;
        }
        return false;
    }

    /**
     * With a shop id, the code must not appear among that shop's scales, which means an empty
     * result list. Without a shop id, the single unscoped findByCode lookup must return null.
     */
    @GetMapping("/scalecode")
    public boolean isScaleCodeUnique(@RequestParam(value = "code", required = true) String scaleCode,
                                     @RequestParam(value = "id", required = false, defaultValue = "") String shopId) {
        if (StringUtils.isNotEmpty(scaleCode)) {
            if (StringUtils.isNotEmpty(shopId)) {
                return scaleRepository.findByCodeAndParent(scaleCode, shopId).isEmpty();
            } else {
                return scaleRepository.findByCode(scaleCode) == null;
            }
        }
        return false;
    }

    /**
     * Same shop-scoped rule as for scales, applied to price printers: an empty list when a shop id
     * is given, otherwise a null from findByCode.
     */
    @GetMapping("/priceprintercode")
    public boolean isPricePrinterCodeUnique(@RequestParam(value = "code", required = true) String pricePrinterCode,
                                            @RequestParam(value = "id", required = false, defaultValue = "") String shopId) {
        if (StringUtils.isNotEmpty(pricePrinterCode)) {
            if (StringUtils.isNotEmpty(shopId)) {
                return pricePrinterRepository.findByCodeAndParent(pricePrinterCode, shopId).isEmpty();
            } else {
                return pricePrinterRepository.findByCode(pricePrinterCode) == null;
            }
        }
        return false;
    }

    /**
     * Same shop-scoped rule again, for price checkers. Each of the three device code checks reads
     * the shop from the id parameter.
     */
    @GetMapping("/pricecheckercode")
    public boolean isPriceCheckerCodeUnique(@RequestParam(value = "code", required = true) String priceCheckerCode,
                                            @RequestParam(value = "id", required = false, defaultValue = "") String shopId) {
        if (StringUtils.isNotEmpty(priceCheckerCode)) {
            if (StringUtils.isNotEmpty(shopId)) {
                return priceCheckerRepository.findByCodeAndParent(priceCheckerCode, shopId).isEmpty();
            } else {
                return priceCheckerRepository.findByCode(priceCheckerCode) == null;
            }
        }
        return false;
    }
}
