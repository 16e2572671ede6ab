/*
 * Adapts CashInfoRepositorySimple to one kind of data by appending "-" and the configured type to
 * each cash code before it reaches the base store, so instances with different types do not share
 * keys. Single-item calls suffix the code. The bulk getters suffix every id, query the base store,
 * and rename the keys back to the caller's ids. Calls that take a CashLastLoadStart, a CashStatus
 * or a list of ids pass it through without a suffix.
 */
package su.obvaza.meldevex.core.cashregistry.repository.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashStatus;

public class CashInfoRepositoryImpl implements CashInfoRepository {

	@Autowired
	private CashInfoRepositorySimple baseImpl;

	/**
	 * Set through setType; if it is never set, string concatenation makes every code end in
	 * "-null".
	 */
	private String type;

	private String getCode(IServerObject cash) {
		return getCode(cash.getCode());
	}

	/**
	 * Example: cash id "42" with type "sale" gives "42-sale".
	 */
	private String getCode(String cashId) {
		return cashId + "-" + type;
	}

	public void setLastLoadStart(IServerObject cash, Date date) {
		baseImpl.setLastLoadStart(getCode(cash), date);
	}

	public void setLastLoadStart(CashLastLoadStart cashLastLoadStart) {
		baseImpl.setLastLoadStart(cashLastLoadStart);
	}

	@Override
	public Date getLastLoadStart(IServerObject cash) {
		return baseImpl.getLastLoadStart(getCode(cash));
	}

	@Override
	public ExchangeStatus getStatus(IServerObject cash) {
		return baseImpl.getStatus(getCode(cash));
	}

	public FinalExchangeStatus getFinalStatus(IServerObject cash) {
		return baseImpl.getFinalStatus(getCode(cash));
	}

	public void setStatus(IServerObject cash, ExchangeStatus status) {
		baseImpl.setStatus(getCode(cash), status);
	}

	/**
	 * Takes the raw cash id string rather than an IServerObject, but still adds the type suffix.
	 */
	public void setFinalStatus(String cash, FinalExchangeStatus finalStatus) {
		baseImpl.setFinalStatus(getCode(cash), finalStatus);
	}

	/**
	 * The ids reach the base store exactly as given, without the type suffix.
	 */
	public void setStatus(List<String> exchangableIds, ExchangeStatus status) {
		baseImpl.setStatus(exchangableIds, status);
	}

	public void setStatus(CashStatus cashStatus) {
		baseImpl.setStatus(cashStatus);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void reset() {
		baseImpl.reset();
	}

	/**
	 * Maps each suffixed code to its original id, for example "42-sale" to "42", so that results
	 * can be renamed back. Distinct ids in the set always give distinct suffixed codes.
	 */
	private Map<String, String> getExtendIds(Set<String> ids) {
		Map<String, String> extendIds = new HashMap<>(ids.size());
		for (String id : ids) {
			extendIds.put(getCode(id), id);
		}
		return extendIds;
	}

	public Map<String, Date> getLastLoadStarts(Set<String> ids) {
		Map<String, String> extendIds = getExtendIds(ids);
		Map<String, Date> result = baseImpl.getLastLoadStarts(extendIds.keySet());
		// Moves each entry from the suffixed key to the caller's id, for example from "42-sale" to
		// "42". This only works if the base store returns a mutable map.
		for (Map.Entry<String, String> entry : extendIds.entrySet()) {
			result.put(entry.getValue(), result.remove(entry.getKey()));
		}
		return result;
	}

	public Map<String, ExchangeStatus> getStatuses(Set<String> ids) {
		Map<String, String> extendIds = getExtendIds(ids);
		Map<String, ExchangeStatus> result = baseImpl.getStatuses(extendIds.keySet());
		for (Map.Entry<String, String> entry : extendIds.entrySet()) {
			result.put(entry.getValue(), result.remove(entry.getKey()));
		}
		return result;
	}

	public Map<String, FinalExchangeStatus> getFinalStatuses(Set<String> ids) {
		Map<String, String> extendIds = getExtendIds(ids);
		Map<String, FinalExchangeStatus> result = baseImpl.getFinalStatuses(extendIds.keySet());
		for (Map.Entry<String, String> entry : extendIds.entrySet()) {
			result.put(entry.getValue(), result.remove(entry.getKey()));
		}
		return result;
	}
}
