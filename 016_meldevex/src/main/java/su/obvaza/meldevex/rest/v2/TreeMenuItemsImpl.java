/*
 * Serves the TreeMenuItem dictionary with a composite key and adds two things to the base
 * behaviour. Items that are read or sent out and carry a cmAction get that action's parameters
 * attached, fetched through ActionParametersImpl.find with a filter on cmActionCode. downMenuItem
 * and upMenuItem call the repository on the requested shop or cluster data source and then switch
 * back.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.custom.TreeMenuItemRepositoryImpl;
import su.obvaza.meldevex.dao.domain.TreeMenuItem;
import su.obvaza.meldevex.dao.domain.TreeMenuItemPK;
import su.obvaza.meldevex.rest.v2.api.TreeMenuItemsApi;
import su.obvaza.meldevex.rest.v2.api.models.ActionParameterDto;
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeMenuItemDto;
import su.obvaza.meldevex.rest.v2.converter.TreeMenuItemPKConverter;
import su.obvaza.meldevex.rest.v2.mapper.TreeMenuItemsMapper;

@Component
@Dictionary
public class TreeMenuItemsImpl extends DictionaryBasePKImpl<TreeMenuItem, TreeMenuItemDto, TreeMenuItemPK, SimpleMapDto>
        implements TreeMenuItemsApi.Interface {

    /**
     * One repository object serves as both the paging repository and the custom repository,
     * through the casts below, and also supplies the menu move operations.
     */
    @Autowired
    private TreeMenuItemRepositoryImpl treeMenuItemRepository;
    @Autowired
    private ActionParametersImpl actionParametersImpl;
    @Autowired
    private ObjectMapper objectMapper;

    /**
     * The TreeMenuItemPKConverter given to the base class turns SimpleMapDto keys into
     * TreeMenuItemPK.
     */
    public TreeMenuItemsImpl() {
        super(new TreeMenuItemPKConverter());
    }
    @Override
    protected TreeMenuItemPK getId(TreeMenuItem obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(TreeMenuItemDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(TreeMenuItemDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<TreeMenuItem, TreeMenuItemPK> getRepository() {
        return (PagingAndSortingRepository) treeMenuItemRepository;
    }

    @Override
    public ObjectRepositoryCustom<TreeMenuItem, TreeMenuItemPK> getCustomRepository() {
        return (ObjectRepositoryCustom) treeMenuItemRepository;
    }

    @Override
    protected TreeMenuItemDto prepareAfterFind(TreeMenuItemDto dtoObj) {
        TreeMenuItemDto treeMenuItemDto = super.prepareAfterFind(dtoObj);
        return enrichmentTreeMenuItem(treeMenuItemDto);
    }

    @Override
    protected TreeMenuItemDto prepareBeforeSending(TreeMenuItemDto dtoObj) {
        TreeMenuItemDto treeMenuItemDto = super.prepareBeforeSending(dtoObj);
        return enrichmentTreeMenuItem(treeMenuItemDto);
    }

    /**
     * Items without a cmAction are returned unchanged. Otherwise the action code becomes a string
     * filter with regex off (code 7 becomes values ["7"]), and the filter is written out and read
     * back as JSON to get a plain Map for putFilterItem. The remaining find arguments are null.
     * Any failure is rethrown wrapped in a RuntimeException, and the list found replaces the
     * action's parameters.
     */
    private TreeMenuItemDto enrichmentTreeMenuItem(TreeMenuItemDto result) {
        if (ObjectUtils.isEmpty(result.getCmAction())) {
            return result;
        }

        CmActionDto cmActionDto = result.getCmAction();
        List<String> filterList = new ArrayList<>();
        filterList.add(cmActionDto.getCmActionCode().toString());
        StringFilterDto filter = new StringFilterDto().useRegex(false).values(filterList);
        List<ActionParameterDto> resultList = new ArrayList<>();
        try {
            resultList.addAll(actionParametersImpl.find(
                    new FilteredRequestDto().putFilterItem("cmActionCode",
                            objectMapper.readValue(objectMapper.writeValueAsString(filter), Map.class)),
                            null, null, null, null, null));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        result.getCmAction().setActionParameter(resultList);

        return result;
    }

    @Override
    public Boolean downMenuItem(String meuItemCode, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // setDataSourse returns the lookup that was in effect before the switch. The finally block
        // restores it even when the repository call throws, so later calls are not left on this
        // shop's data source.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return treeMenuItemRepository.downMenuItem(meuItemCode);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public Boolean upMenuItem(String meuItemCode, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Switches and restores the data source the same way as downMenuItem.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return treeMenuItemRepository.upMenuItem(meuItemCode);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    protected DtoMapper<TreeMenuItem, TreeMenuItemDto> getMapStructMapper() {
        return TreeMenuItemsMapper.INSTANCE;
    }
}
