/*
 * Decides whether a server object appears in a filtered tree. inFilterByName does a
 * case-insensitive substring match on title or display code. inFilter checks the cluster and then,
 * for Exchangeable objects, applies the conditions in a SummaryTablePageRecord, returning false at
 * the first one that fails. Status and date conditions read values from the injected repositories
 * for dictionaries, sales, shops and sale documents, and inInterval compares each date with the
 * filter's reference date and direction.
 */
package su.obvaza.meldevex.service.tree;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CashInfoData;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DirectionType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SeasonCashFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryObjectTypeFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;

public class TreeElementsFilter {
	@Autowired
	@Qualifier("cashInfoSaleRepository")
    private CashInfoRepository cashInfoSaleRepository;
	@Autowired
	@Qualifier("shopInfoRepository")
    private ShopInfoRepository shopInfoRepository;
	@Autowired
    private SaleInfoRepository saleInfoRepository;
	@Autowired
	@Qualifier("cashInfoDictionaryRepository")
	private CashInfoRepository cashInfoDictionaryRepository;

	/**
	 * StringUtils.containsIgnoreCase returns false when either argument is null, so a null name
	 * matches nothing. With title Cash 12 and name cash, the result is true.
	 */
	static boolean inFilterByName(IServerObject element, String name) {
        if(element != null) {
            return StringUtils.containsIgnoreCase(element.getTitle(), name)
                    || StringUtils.containsIgnoreCase(element.getDisplayCode(), name);
        }
        return false;
    }

	/**
	 * Проверка условий о соответствии элемента фильтру для вывода в результирующем дереве.
     *
	 * @param inputElement объект
	 * @param state шаблон записи строки таблицы  со всей информацией по страницам
	 * @param clusterId опциональный идентификатор кластера, по которому должна идти фильтрация
	 * @return true - ключ удовлетворяет фильтру.
	 */
	boolean inFilter(IServerObject inputElement, SummaryTablePageRecord state, String clusterId) {
		// A null clusterId turns the cluster check off. Otherwise the element's cluster id must
		// equal it exactly.
		if(clusterId != null) {
			if(!clusterId.equals(inputElement.getClusterId())) {
				return false;
			}
		}
		// With no filter state, or for objects that are not Exchangeable, every remaining
		// condition is skipped and the element passes.
		if(state == null) {
			return true;
		}
		if(!(inputElement instanceof Exchangeable)) {
			return true;
		}
		Exchangeable element = (Exchangeable) inputElement;
		if(state.getFilterInfoRecords() != null) {
			// Each condition is compared with the string form of the enum constants. If both
			// SEASON_CASH and COMMON_CASH are present, every Exchangeable element fails one of
			// them.
			for(Object filterCondition : state.getFilterInfoRecords()) {
				if(filterCondition.equals(SeasonCashFilter.SEASON_CASH.toString())
						&& element.getCashCommon().isPutDictInQueueMode()) {
					return false;
				}
				if(filterCondition.equals(SeasonCashFilter.COMMON_CASH.toString())
						&& !element.getCashCommon().isPutDictInQueueMode()) {
					return false;
				}
				if(filterCondition.equals(SummaryObjectTypeFilter.CASH.toString())
						&& !(inputElement instanceof Cash)) {
					return false;
				}
				if(filterCondition.equals(SummaryObjectTypeFilter.SCALE.toString())
						&& !(inputElement instanceof Scale)) {
					return false;
				}
			}
		}
		// Shop filters are matched against the parent's title and code. When such a filter is set,
		// an element without a parent fails.
		if(state.getShopTitle() != null && !state.getShopTitle().isEmpty()
				&& (element.getParent() == null
					|| !StringUtils.containsIgnoreCase(element.getParent().getTitle(), state.getShopTitle()))) {
			return false;
		}
		if(state.getShopCode() != null && !state.getShopCode().isEmpty()
				&& (element.getParent() == null
					|| !StringUtils.containsIgnoreCase(element.getParent().getCode(), state.getShopCode()))) {
			return false;
		}
		if(state.getCashTitle() != null && !state.getCashTitle().isEmpty()
				&& !StringUtils.containsIgnoreCase(element.getTitle(), state.getCashTitle())) {
			return false;
		}
		if(state.getCashCode() != null && !state.getCashCode().isEmpty()
				&& !StringUtils.containsIgnoreCase(element.getCode(), state.getCashCode())) {
			return false;
		}
		// A set IP filter rejects elements that have no IP, and otherwise needs a case-insensitive
		// substring match.
		if(state.getCashIp() != null && !state.getCashIp().isEmpty()) {
			if(element.getIp() == null || element.getIp().isEmpty()) {
				return false;
			}
			if(!StringUtils.containsIgnoreCase(element.getIp(), state.getCashIp())) {
				return false;
			}
		}
		// getDictionaryLastUpload, getSalesLastLoad, getLastConnection and getLastSaleDate must be
		// non-null. They are dereferenced here, or inside inInterval, without a null check.
		if(state.getDictionaryLastUpload().getStatus() != null &&
				cashInfoDictionaryRepository.getStatus(element) != state.getDictionaryLastUpload().getStatus()) {
			return false;
		}
        if(!inInterval(state.getDictionaryLastUpload(), cashInfoDictionaryRepository.getLastLoadStart(element))
		) {
			return false;
		}
		if(state.getSalesLastLoad().getStatus() != null &&
				cashInfoSaleRepository.getStatus(element) != state.getSalesLastLoad().getStatus()) {
			return false;
		}
        // The last-connection date comes from the parent shop, not from the element itself.
        if(!inInterval(state.getLastConnection(), shopInfoRepository.getLastCompletedTasksDate(element.getParent()))) {
			return false;
		}
		if(!inInterval(state.getSalesLastLoad(), cashInfoSaleRepository.getLastLoadStart(element))) {
			return false;
		}
		if(!inInterval(state.getLastSaleDate(), saleInfoRepository.getLastDocumentDate(element))) {
			return false;
		}
		return true;
	}

    /**
     * A null reference date accepts any date. A missing date passes only for BEFORE. Otherwise the
     * comparison is strict: with a reference of 10:00 and BEFORE, 09:00 passes and 10:00 fails,
     * and any direction other than BEFORE needs a strictly later date.
     */
    private static boolean inInterval(CashInfoData info, Date date) {
		boolean ret = false;
        if(info.getLastLoad() == null) {
        	ret = true;
        }
        else if(date == null ) {
        	if(info.getDirectionType() == DirectionType.BEFORE) {
        		ret = true;
        	}
        }
        else if (info.getDirectionType() == DirectionType.BEFORE) {
			if(date.before(info.getLastLoad())) {
				ret = true;
			}
		}
		else {
			if(date.after(info.getLastLoad())) {
				ret = true;
			}
		}
		return ret;
	}
}
