/*
 * Decides whether an IP address is free for the element with a given code. It looks the address up
 * among cashes, virtual cashes and middle servers, then keeps only the matches that pass the tree
 * filter for the current mode.
 */
package su.obvaza.meldevex.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

@Service
public class IpValidationService {
	
	/**
	 * The qualifier selects the bean named cashRepositoryService rather than any other
	 * CashRepository bean; the two fields below follow the same pattern.
	 */
	@Autowired
	@Qualifier("cashRepositoryService")
	private CashRepository cashRepository;
	@Autowired
	@Qualifier("virtualCashRepositoryService")
	private VirtualCashRepository virtualCashRepository;
	@Autowired
	@Qualifier("middleServerRepositoryService")
	private MiddleServerRepository middleServerRepository;
	@Autowired
	private TreeElementsInformation treeElementsInformation;

	@Autowired
	private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
	
	
	/**
	 * Returns true for a null or empty ip, when no filtered holder has the ip, or when any
	 * holder's code equals id. For example, an ip held by a cash with code A gives true for id A
	 * and false for id B.
	 */
	public boolean isIpUnique(String ip, String id) {
		if (StringUtils.isEmpty(ip))
			return true;
		List<Exchangeable> exchanges = new ArrayList<>();
		
		Cash cash = cashRepository.findByIp(ip);
		VirtualCash virtualCash = virtualCashRepository.findByIp(ip);
		MiddleServer middleServer = middleServerRepository.findByIp(ip);
		if (cash != null)
			exchanges.add(cash);
		if (middleServer != null)
			exchanges.add(middleServer);
		if (virtualCash != null)
			exchanges.add(virtualCash);
		// Matches removed by the filter do not count against the ip, and a null or empty result
		// means the ip is free.
		List<Exchangeable> filteredExchanges = treeElementsInformation.filterByMeldevexMode(exchanges, meldeVexModeExtendedRepository.getMeldeVexMode());
		if (filteredExchanges == null || filteredExchanges.isEmpty())
			return true;
		for (Exchangeable exchangeable : filteredExchanges) {
			// A null entry, or the first holder whose code equals id, ends the loop with true.
			// Because id is the argument of equals, a null id never matches a holder whose code is
			// set.
			if (exchangeable == null || exchangeable.getCode().equals(id))
				return true;
		}
		return false;
	}

}
