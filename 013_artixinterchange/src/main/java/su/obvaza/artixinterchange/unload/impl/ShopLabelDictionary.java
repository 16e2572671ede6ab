/*
 * Builds shop-label interchange commands from documents in MongoDB, where each command carries one
 * shop group label with its list of labels. To find what to add, it takes the changed labels,
 * groups them by group id, and loads each group's full label list from the repository. It then
 * looks each group up, filters it by target cluster and converts it. An incremental unload also
 * counts removed labels and newly added groups without labels, and it produces delete commands for
 * removed groups; a full unload produces none.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.artixinterchange.commands.CommandAddShopLabels;
import su.obvaza.artixinterchange.commands.CommandClearShopLabels;
import su.obvaza.artixinterchange.commands.CommandDelShopLabels;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.ShopGroupLabel;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;

public class ShopLabelDictionary extends AbstractMongoDictionary<ShopGroupLabel> {

    @Autowired
    @Qualifier("shopLabelRepositoryOriginal")
    private ShopLabelRepository shopLabelRepository;

    public ShopLabelDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo);
    }

    /**
     * Only code and name are copied, and the order follows the input list.
     */
    private static List<su.obvaza.artixinterchange.domain.ShopLabel> convertToUnloadShopLabels(List<ShopLabel> shopLabels) {
        List<su.obvaza.artixinterchange.domain.ShopLabel> convertedShopLabels = new ArrayList<>();
        for (ShopLabel shopLabel : shopLabels) {
            su.obvaza.artixinterchange.domain.ShopLabel convertedShopLabel = new su.obvaza.artixinterchange.domain.ShopLabel();
            convertedShopLabel.setCode(shopLabel.getCode());
            convertedShopLabel.setName(shopLabel.getName());

            convertedShopLabels.add(convertedShopLabel);
        }

        return convertedShopLabels;
    }

    /**
     * Each group id found on a label maps to all labels the repository holds for that group, not
     * only the changed ones, and computeIfAbsent queries once per group. Example: labels L1 and L2
     * in group G and L3 in group H give two repository calls. Labels without a group or with an
     * empty group id are dropped.
     */
    private Map<String, List<ShopLabel>> getGroupedByShopGroupLabelLabels(List<ShopLabel> shopLabels) {
        Map<String, List<ShopLabel>> shopLabelMap = new HashMap<>();

        for (ShopLabel shopLabel : shopLabels) {
            if (shopLabel.getShopGroupLabel() != null && StringUtils.isNotEmpty(shopLabel.getShopGroupLabel().getId())) {
                String shopGroupLabelCode = shopLabel.getShopGroupLabel().getId();
                shopLabelMap.computeIfAbsent(shopGroupLabelCode, k -> shopLabelRepository.findByShopGroupLabel(k));
            }
        }

        return shopLabelMap;
    }

    /**
     * Both code and name come from the group's name, not its id, so the delete command built from
     * getCode carries the name.
     */
    private static ShopGroupLabel getConvertedShopGroupLabel(
            su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel fromBase, List<ShopLabel> shopLabels) {
        ShopGroupLabel convertedGroupLabel = new ShopGroupLabel();
        convertedGroupLabel.setCode(fromBase.getName());
        convertedGroupLabel.setName(fromBase.getName());
        convertedGroupLabel.setLabels(convertToUnloadShopLabels(shopLabels));
        return convertedGroupLabel;
    }

    /**
     * Groups whose id finds no document are skipped. An empty target cluster accepts every group;
     * otherwise the group's cluster must match exactly, so a group with an empty cluster is left
     * out here, unlike in getRemoveObjects.
     */
    private List<ShopGroupLabel> convertToAIFShopGroupLabelAndFilterByCluster(Map<String, List<ShopLabel>> shopLabelMap) {
        List<ShopGroupLabel> result = new ArrayList<>();
        String clusterId = getTarget().getClusterId();

        for (Map.Entry<String, List<ShopLabel>> entry : shopLabelMap.entrySet()) {
            su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel shopGroupLabelFromBase =
                    findOne(entry.getKey(), su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel.class);

            if (shopGroupLabelFromBase != null && (StringUtils.isEmpty(clusterId) || StringUtils.equals(shopGroupLabelFromBase.getClusterId(), clusterId))) {
                ShopGroupLabel convertedGroupLabel = getConvertedShopGroupLabel(shopGroupLabelFromBase, entry.getValue());
                result.add(convertedGroupLabel);
            }
        }

        return result;
    }

    /**
     * A full unload returns no objects, so it makes no delete commands. Otherwise a removed group
     * passes if the target cluster is empty, the group's cluster is empty, or the two match. Each
     * one is converted with an empty label list, since the delete command uses only its code.
     */
    @Override
    protected List<ShopGroupLabel> getRemoveObjects() {
        //При полной выгрузке не формируем Del-команды
        if (getUnloadInfo().isFull()) {
            return Collections.emptyList();
        }

        List<ShopGroupLabel> result = new ArrayList<>();
        String clusterId = getTarget().getClusterId();
        List<su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel> shopGroupLabels =
                findAllRemovedItems(su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel.class);

        for (su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel shopGroupLabel : shopGroupLabels) {
            if (shopGroupLabel != null && StringUtils.isNotEmpty(shopGroupLabel.getId())
                    && (StringUtils.isEmpty(clusterId) || StringUtils.isEmpty(shopGroupLabel.getClusterId())
                            || StringUtils.equals(shopGroupLabel.getClusterId(), clusterId))) {
                result.add(getConvertedShopGroupLabel(shopGroupLabel, Collections.emptyList()));
            }
        }

        return result;
    }

    @Override
    protected List<ShopGroupLabel> getAddObjects() {
        // In an incremental unload addAll mutates this list, so findAllAddedItems must return a
        // mutable list.
        List<ShopLabel> shopLabels = findAllAddedItems(ShopLabel.class);
        Map<String, List<ShopLabel>> groupedShopLabelMap;

        if (getUnloadInfo().isFull()) {
            groupedShopLabelMap = getGroupedByShopGroupLabelLabels(shopLabels);
        } else {
            //Удаленные метки тоже учитываем, чтобы заново выгрузить связанные с ними ShopGroupLabel
            shopLabels.addAll(findAllRemovedItems(ShopLabel.class));
            // Removed labels are grouped too, so their group is sent again with the labels it
            // still has in the repository.
            groupedShopLabelMap = getGroupedByShopGroupLabelLabels(shopLabels);
            //Заливаем новые labelGroup, к ним могут не быть привязанными лейблы
            List<su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel> shopGroupLabels =
                    findAllAddedItems(su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel.class);
            // Added groups with no entry in the map get an empty list, so they are still sent;
            // groups already present keep their loaded labels.
            for (su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel shopGroupLabel : shopGroupLabels) {
                if (shopGroupLabel != null && groupedShopLabelMap.get(shopGroupLabel.getId()) == null) {
                    groupedShopLabelMap.put(shopGroupLabel.getId(), Collections.emptyList());
                }
            }
        }

        return convertToAIFShopGroupLabelAndFilterByCluster(groupedShopLabelMap);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearShopLabels();
    }

    @Override
    protected InterchangeCommand getAddCommand(ShopGroupLabel unloadObject) {
        return new CommandAddShopLabels(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(ShopGroupLabel shopGroupLabelObj) {
        return new CommandDelShopLabels(shopGroupLabelObj.getCode());
    }

    @Override
    public UnloadTable[] getUnloadedTableNames() {
        return new UnloadTable[]{
                new UnloadTable(su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel.class.getName(), true),
                new UnloadTable(ShopLabel.class.getName(), true)
        };
    }

    /**
     * Counts every group document, with no cluster filter.
     */
    @Override
    protected int getTotalCommandCount() {
        return (int) countDocumentsInMongoDB(su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel.class);
    }

}
