/*
 * Builds the ENC-style node description that puppet asks for by node id. The id is looked up among
 * cashes, then virtual cashes, then middle servers, and the node's config tag group is chosen,
 * falling back to the shop's group for cash nodes. Each tag in the group becomes an entry under
 * "classes", whose parameters are keyed by name rather than id. The group's environment id then
 * yields the "environment" name and the global parameters. Those parameters, together with the
 * node's own identity values from fillGobalParams, go under "parameters".
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Configurable;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.EnvironmentUtils;

/**
 * Контроллер для общения с puppet'ом
 *
 */
@RestController
@RequestMapping("/puppet")
public class Puppet {

    private static final Logger log = LoggerFactory.getLogger(Puppet.class);

    /**
     * Each repository is injected by an explicit bean name. Only the middle server repository is
     * used outside getNode, by fillGobalParams for the "mcsIp" lookup.
     */
    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository puppetClassRepository;

    @Autowired
    @Qualifier("puppetParamRepositoryService")
    private PuppetParamRepository puppetParamRepository;

    @Autowired
    @Qualifier("puppetGlobalParamRepositoryService")
    private PuppetGlobalParamRepository puppetGlobalParamRepository;

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Autowired
    @Qualifier("configTagRepositoryService")
    private ConfigTagRepository configTagRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    /**
     * Получить параметры для кассы в формате сообщения ENC.
     * @param nodeId - ID ноды
     * @return список параметров
     */
    @GetMapping(value = "/nodes/{nodeId:.+}")
    public Map<String, Object> getNode(@PathVariable("nodeId") String nodeId) {
        Map<String, Object> result = new HashMap<>();
        Map<String, Map<String, Object>> classes = new HashMap<>();
        // The type stays CASH for both real and virtual cashes and becomes MCS only when the
        // middle server lookup is reached. It decides the shop fallback below and the key prefixes
        // in fillGobalParams.
        PuppetNodeType nodeType = PuppetNodeType.CASH;
        // Ищем среди касс
        Configurable node = cashRepository.findOne(nodeId);
        // Если не нашли, то ищем среди виртуальных касс
        if (node == null) {
            node = virtualCashRepository.findOne(nodeId);
        }
        // Если не нашли, то ищем среди мидл-серверов
        if (node == null) {
            node = middleServerRepository.findOne(nodeId);
            nodeType = PuppetNodeType.MCS;
        }
        if (node == null) {
            // An unknown id on all three lookups ends the request with an exception instead of an
            // empty description.
            throw new IllegalArgumentException("Can't find node with id = " + nodeId);
        }
        ConfigTagsGroup configTagsGroup = node.getConfigTagsGroup();
        // Если группа тегов неуказана для кассы, то используем настройки магазина
        if (configTagsGroup == null && node.getParent() != null && nodeType == PuppetNodeType.CASH) {
            // Only CASH-typed nodes fall back, and their parent is read as a Shop. A middle server
            // without its own group goes straight to the error below.
            configTagsGroup = ((Shop)node.getParent()).getConfigTagsGroup();
        }
        if (configTagsGroup == null) {
            throw new IllegalArgumentException("Can't find configTagsGroup for node = " + node.getCode());
        }
        // Only a null id collection is rejected. An empty one passes and produces an empty
        // "classes" map.
        if (configTagsGroup.getConfigTagIds() == null) {
            throw new IllegalArgumentException("configTags in configTagsGroup with id " + configTagsGroup.getId() + " is empty");
        }
        Iterable<ConfigTag> configTags = configTagRepository.findAll(configTagsGroup.getConfigTagIds());
        if (configTags == null) {
            throw new IllegalArgumentException("Can't find configTags with ids " + configTagsGroup.getConfigTagIds());
        }
        // A tag whose puppet class id matches no class adds nothing and raises no error.
        for (ConfigTag configTag : configTags) {
            PuppetClass puppetClass = puppetClassRepository.findOne(configTag.getPuppetClassId());
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> resultParams = new HashMap<>();
            if (puppetClass != null) {
                // Забираем параметры для класса
                List<PuppetParam> puppetParams = puppetParamRepository.findNotDeletedByPuppetClass(puppetClass.getId());
                for (PuppetParam puppetParam : puppetParams) {
                    // Defaults are keyed by parameter id, so the tag's own params (also keyed by
                    // id) replace them one by one on putAll.
                    params.put(puppetParam.getId(), puppetParam.getDefaultValue());
                }
                // Переписываем переданные сверху
                if (configTag.getParams() != null) {
                    params.putAll(configTag.getParams());
                }
                // Фильтруем невалидированные параметры и подставляем имена вместо идентификаторов
                List<PuppetParam> paramsFromDB = puppetParamRepository.findAll(params.keySet());
                if (paramsFromDB != null) {
                    for (PuppetParam p : paramsFromDB) {
                        resultParams.put(p.getName(), params.get(p.getId()));
                    }
                }
                // Если у класса есть возможность создавать несколько тегов, то
                // параметры раскидываем по списку
                if (BooleanUtils.isTrue(puppetClass.getMultiTagsAvailable())) {
                    // For a multi-tag class, each tag appends its map to a "values" list. Two tags
                    // of class "ntp" give {"ntp": {"values": [{...}, {...}]}}.
                    if (classes.containsKey(puppetClass.getName())) {
                        List<Map<String, Object>> listOfResultParams = (List<Map<String, Object>>) classes.get(puppetClass.getName()).get("values");
                        listOfResultParams.add(resultParams);
                    } else {
                        List<Map<String, Object>> listOfResultParams = new ArrayList<>();
                        listOfResultParams.add(resultParams);
                        classes.put(puppetClass.getName(), new ModelMap("values", listOfResultParams));
                    }
                } else {
                    // Without multi-tag support, a later tag of the same class name replaces the
                    // earlier tag's parameters. Which one survives depends on the iteration order
                    // of configTags.
                    classes.put(puppetClass.getName(), resultParams);
                }
            }
        }
        result.put("classes", classes);
        // A missing environment only leaves out the "environment" key. The global parameters below
        // are still read by the same environment id.
        Environment environment = environmentRepository.findOne(configTagsGroup.getEnvironmentId());
        if (environment != null) {
            result.put("environment",
                    EnvironmentUtils.getEnvironmentName(
                            environment.getClusterId(),
                            environment.getNodeType(),
                            environment.getName(),
                            configTagsGroup.getCode()));
        }
        List<PuppetGlobalParam> puppetGlobalParams = puppetGlobalParamRepository.findNotDeletedByEnvironmentId(configTagsGroup.getEnvironmentId());
        Map<String, Object> resultGlobalParams = new HashMap<>();
        // Each global parameter takes the group's value for its id, or its default when the group
        // has no such entry or no map at all.
        for (PuppetGlobalParam param : puppetGlobalParams) {
            resultGlobalParams.put(param.getName(), MapUtils.getObject(configTagsGroup.getGlobalParams(),
                    param.getId(), param.getDefaultValue()));
        }
        // Written after the loop, so it replaces any global parameter that is also named
        // "versionDistr". The identity keys added next are written last in the same way.
        resultGlobalParams.put("versionDistr", EnvironmentUtils.longVersionToStr(
                configTagsGroup.getVersionDistr(), configTagsGroup.getNodeType()));
        fillGobalParams(resultGlobalParams, node, nodeType);
        result.put("parameters", resultGlobalParams);
        log.trace("Return node for cash {}: {}", nodeId, result);
        return result;
    }

    /**
     * Adds the node's display code, code, title and ip under cash or middle-server key names. For
     * CASH-typed nodes it also adds the parent shop's display code, code and title. The middle
     * server's "ip" field is fetched and stored as "mcsIp" only when the node's meldevex id is
     * non-empty.
     */
    private void fillGobalParams(Map<String, Object> resultGlobalParams, Configurable cash, PuppetNodeType nodeType) {
        resultGlobalParams.put( nodeType == PuppetNodeType.CASH ? "csCashCode" : "csMiddleServerCode", cash.getDisplayCode());
        resultGlobalParams.put( nodeType == PuppetNodeType.CASH ? "csCashId" : "csMiddleServerId",     cash.getCode());
        resultGlobalParams.put( nodeType == PuppetNodeType.CASH ? "csCashName" : "csMiddleServerName", cash.getTitle());
        resultGlobalParams.put( nodeType == PuppetNodeType.CASH ? "csCashIp" : "csMiddleServerIp",     cash.getIp());
        if (nodeType == PuppetNodeType.CASH) {
            resultGlobalParams.put("csShopCode", cash.getParent().getDisplayCode());
            resultGlobalParams.put("csShopId", cash.getParent().getCode());
            resultGlobalParams.put("csShopName", cash.getParent().getTitle());
            if (StringUtils.isNotEmpty(cash.getMeldevexId())) {
                String mcsIp = (String) middleServerRepository.findFieldById(cash.getMeldevexId(), "ip");
                resultGlobalParams.put("mcsIp", mcsIp);
            }
        }
    }
}
