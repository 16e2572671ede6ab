/*
 * Abstract base for filter converters that need the repository of a given endpoint entity type. It
 * holds one injected repository per device kind: cash, virtual cash, scale, price printer, price
 * checker and middle server. getTreeObjectRepository picks the repository whose entity class
 * matches the base class. Any class it does not match falls back to the cash repository, so
 * subclasses get a repository for every input.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TreeObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

public abstract class BaseEndpointFilterConverter implements FilterConverter {

	/**
	 * Each repository is injected by bean qualifier name, so two beans of the same type can be
	 * told apart.
	 */
	@Autowired
	@Qualifier("cashRepositoryService")
	private CashRepository cashRepository; 
	
	@Autowired
	@Qualifier("virtualCashRepositoryService")
	private VirtualCashRepository virtualCashRepository;
	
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
	@Qualifier("middleServerRepositoryService")
	private MiddleServerRepository middleRepository;
	
	/**
	 * Compares by exact class identity, so a subclass of Scale does not match Scale and ends in
	 * the cash branch. Each repository is cast raw to TreeObjectRepositoryCustom so that one
	 * return type covers all of them.
	 */
	protected TreeObjectRepositoryCustom<? extends Exchangeable, String> getTreeObjectRepository(Class<?> baseClass) {
		if (baseClass == Scale.class) {
			return (TreeObjectRepositoryCustom) scaleRepository;
		} else if (baseClass == PriceChecker.class) {
			return (TreeObjectRepositoryCustom) priceCheckerRepository;
		} else if (baseClass == PricePrinter.class) {
			return (TreeObjectRepositoryCustom) pricePrinterRepository;
		} else if (baseClass == MiddleServer.class) {
			return (TreeObjectRepositoryCustom) middleRepository;
		} else if (baseClass == VirtualCash.class) {
			return (TreeObjectRepositoryCustom) virtualCashRepository;
		} else {
			// The fallback for every class not matched above, including the cash entity itself.
			return (TreeObjectRepositoryCustom) cashRepository;
		}
	}
}
