/*
 * Serves REST endpoints under /pricePrinters that count, list, look up, create, update and delete
 * price printer records, and read their log records. Create and update requests go through the
 * price printer repository. The shop repository confirms that the parent shop exists, and
 * RestConverter maps between the stored PricePrinter and the PricePrinterInfo sent over HTTP. Log
 * endpoints parse an optional date, map the level text onto LogLevel and pass the filters to
 * LoggerProvider. The per-printer log endpoints first check the code against the tree element
 * information.
 */
package su.obvaza.meldevex.rest.controller;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.PricePrinterInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;

@RestController
@RequestMapping(value = "/pricePrinters")
public class PricePrinters {

	private static final String NOT_FOUND_PRICE_PRINTER_WHITH_CASH_CODE = "not found pricePrinter whith pricePrinterCode = ";
	private static final String NOT_FOUND_PRICE_PRINTER_WITH_CASH_CODE	= "not found pricePrinter with pricePrinterCode = ";
	private static final String ALREADY_EXIST							= " already exist";
	private static final Logger log = LoggerFactory.getLogger(PricePrinters.class);

	@Autowired
	private RestConverter restConverter;

	@Autowired
	@Qualifier(value = "shopRepositoryService")
	private ShopRepository shopRepository;
	@Autowired
	@Qualifier(value = "pricePrinterRepositoryService")
	private PricePrinterRepository pricePrinterRepository;

	@Autowired
	@Qualifier(value = "cashCommunicationDictionary")
	private CashCommunication cashCommunication;

	@Autowired
	private LoggerProvider loggerProvider;

	@Autowired
	private TreeElementsInformation treeElementsInformation;

	/**
	 * Allowed values for the level parameter. LogLevel.valueOf is case sensitive, so "debug" or an
	 * unknown name throws IllegalArgumentException before LoggerProvider is queried.
	 */
	enum LogLevel {
		TRACE, DEBUG, INFO, WARN, ERROR
	}

	@GetMapping ("/count")
	public Long count(){
		return pricePrinterRepository.count();
	}

	/**
	 * The .+ pattern keeps the whole path segment, so Spring does not cut a code such as "pp.01"
	 * at the dot as if it were a file extension.
	 */
	@GetMapping ("/{code:.+}/exists")
	public Boolean exists(@PathVariable ("code") String code){
		return pricePrinterRepository.exists(code);
	}

	@GetMapping
	public List<PricePrinterInfo> getPricePrinters(@RequestParam(value = "shopId", required = false, defaultValue = "") String shopId
                                                 , @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {
		List<PricePrinter> pricePrinters;
		// The filters are tried in order: a non-empty shopId wins over clusterId, and with both
		// empty (their default) every price printer is returned. For example,
		// shopId=S1&clusterId=C1 queries by parent code S1 only.
		if(shopId != null && !shopId.isEmpty())
			pricePrinters = pricePrinterRepository.findByParentCode(shopId);
		else if(clusterId != null && !clusterId.isEmpty())
			pricePrinters = pricePrinterRepository.findByClusterId(clusterId);
		else
			pricePrinters = pricePrinterRepository.findAll();

		// Each record is converted one by one, so the result keeps the order the repository
		// returned.
		List<PricePrinterInfo> pricePrinterInfos = new ArrayList<>();
		for (PricePrinter pricePrinter : pricePrinters) {
			pricePrinterInfos.add(restConverter.pricePrinterToPricePrinterInfo(pricePrinter));
		}
		return pricePrinterInfos;
	}

	@PostMapping
	public void add(@RequestBody PricePrinterInfo pricePrinterInfo) {
		// The checks run in this order: duplicate code, missing parent shop, unknown parent shop.
		// The first failure throws and nothing is saved.
		if (pricePrinterRepository.exists(pricePrinterInfo.getId())) {
			throw new IllegalArgumentException("pricePrinter with pricePrinterCode = " + pricePrinterInfo.getId() + PricePrinters.ALREADY_EXIST);
		}
		if (pricePrinterInfo.getParentShop() == null) {
			throw new IllegalArgumentException("parentShop can't be null");
		}
		if (!shopRepository.exists(pricePrinterInfo.getParentShop())) {
			throw new IllegalArgumentException("shop with shopCode = " + pricePrinterInfo.getParentShop() + " not found");
		}


		// Conversion happens only after validation, so a rejected request never builds a
		// PricePrinter.
		PricePrinter pricePrinter = restConverter.pricePrinterInfoToPricePrinter(pricePrinterInfo);

		pricePrinterRepository.save(pricePrinter);
	}

	@GetMapping ("/{pricePrinterCode:.+}")
	public PricePrinterInfo getPricePrinter(@PathVariable ("pricePrinterCode") String pricePrinterCode) {

		PricePrinter pricePrinter = pricePrinterRepository.findByCode(pricePrinterCode);

		// An unknown code is logged and answered with null instead of an exception, unlike update
		// and delete.
		if (pricePrinter == null) {
			log.error("not found pricePrinter with pricePrinterCode = {}", pricePrinterCode);
			return null;
		}

		return restConverter.pricePrinterToPricePrinterInfo(pricePrinter);
	}

	@SuppressWarnings("deprecation")
	@GetMapping ("/ip/{ip:.+}")
	public PricePrinterInfo getPricePrinterByIp(@PathVariable ("ip") String ip) {
		if (ip.contains(".")) {
			throw new IllegalArgumentException("IP parameter can't be contains dot. Expected */ip/192-168-0-1");
		}
		String hostName = ip.replace('-', '.');
		PricePrinter pricePrinter = pricePrinterRepository.findByIp(hostName);

		if (pricePrinter == null) {
			log.error("not found pricePrinter with ip = {}", hostName);
			return null;
		}
		return restConverter.pricePrinterToPricePrinterInfo(pricePrinter);
	}


	@PutMapping ("/{pricePrinterCode:.+}")
	public void updatePricePrinter(@PathVariable ("pricePrinterCode") String pricePrinterCode, @RequestBody PricePrinterInfo pricePrinterInfo) {
		// The path code picks the record to replace. The body may carry a different code, which
		// turns the update into a rename.
		PricePrinter oldPricePrinter = pricePrinterRepository.findByCode(pricePrinterCode);
		if (oldPricePrinter == null){
			throw new IllegalArgumentException(PricePrinters.NOT_FOUND_PRICE_PRINTER_WITH_CASH_CODE + pricePrinterCode);
		}
		if (pricePrinterInfo.getParentShop() == null) {
			throw new IllegalArgumentException("parentShop can't be null");
		}
		if (!shopRepository.exists(pricePrinterInfo.getParentShop())) {
			throw new IllegalArgumentException("shop with shopCode = " + pricePrinterInfo.getParentShop() + " not found");
		}

		PricePrinter newPricePrinter = restConverter.pricePrinterInfoToPricePrinter(pricePrinterInfo);

		// When the code changes, the new code must be free. The old record is deleted before the
		// save so the old code does not remain beside the new one. With an unchanged code, the
		// save goes ahead without a delete.
		if (!oldPricePrinter.getCode().equals(newPricePrinter.getCode())) {
			if (pricePrinterRepository.exists(newPricePrinter.getCode())){
				throw new IllegalArgumentException("pricePrinter with pricePrinterCode = " + pricePrinterInfo.getId() + PricePrinters.ALREADY_EXIST);
			}
			else{
				pricePrinterRepository.delete(oldPricePrinter.getCode());
			}
		}

		pricePrinterRepository.save(newPricePrinter);
	}

	@DeleteMapping ("/{pricePrinterCode:.+}")
	public void removePricePrinter(@PathVariable ("pricePrinterCode") String pricePrinterCode) {
		// Deleting an unknown code throws instead of quietly succeeding.
		if (!pricePrinterRepository.exists(pricePrinterCode)){
			throw new IllegalArgumentException(PricePrinters.NOT_FOUND_PRICE_PRINTER_WITH_CASH_CODE + pricePrinterCode);
		}
		pricePrinterRepository.delete(pricePrinterCode);
	}

	@GetMapping ("/log/count")
	public int getPricePrinteresLogCount (@RequestParam (value = "date", required = false) String dateParam, @RequestParam (
			value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam (value = "type", required = false, defaultValue = "ALL") String typeParam) {
		// A missing date means the current moment. The provider receives null where the
		// per-printer endpoints pass a printer code.
		Date date = validateDateOnlyLogParam(dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);
		int count;
		// With type ALL (the default, in any letter case) null is passed as the type, so no type
		// filter is applied.
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)){
			count = loggerProvider.count(date, level.name(), null, null);
		}
		else{
			count = loggerProvider.count(date, level.name(), null, typeParam);
		}
		return count;
	}

	/**
	 * Page defaults to 0 and size to 100. The sortparam default is the four-letter text "null",
	 * not a null reference, and is passed on unchanged.
	 */
	@GetMapping ("/log")
	public List<LogRecord> getPricePrinteresLog (@RequestParam (value = "date", required = false) String dateParam, @RequestParam (
			value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam (value = "type", required = false, defaultValue = "ALL") String typeParam,
			@RequestParam (value = "page", required = false, defaultValue = "0") Integer page,
			@RequestParam (value = "size", required = false, defaultValue = "100") Integer size,
			@RequestParam (value = "sortparam", required = false, defaultValue = "null") String sortParam,
			@RequestParam (value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending) {

		Date date = validateDateOnlyLogParam(dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);
		List<LogRecord> resultLog = new ArrayList<>();
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)){
			resultLog.addAll(loggerProvider.find(date, level.name(), null, null, page, size, sortParam, sortAscending));
		}
		else{
			resultLog.addAll(loggerProvider.find(date, level.name(), null, typeParam, page, size, sortParam, sortAscending));
		}
		return resultLog;
	}

	/**
	 * Unlike the all-printers log, page and size have no defaults here and reach the provider as
	 * null when omitted.
	 */
	@GetMapping ("/{pricePrinterCode:.+}/log")
	public List<LogRecord> getPricePrinterLog (@PathVariable ("pricePrinterCode") String pricePrinterCode,
			@RequestParam (value = "date", required = false) String dateParam, @RequestParam (
					value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam (value = "type", required = false, defaultValue = "ALL") String typeParam,
			@RequestParam (value = "page", required = false) Integer page,
			@RequestParam (value = "size", required = false) Integer size,
			@RequestParam (value = "sortparam", required = false, defaultValue = "null") String sortParam,
			@RequestParam (value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending) {

		// validateLogParam throws for a code that is not a known tree element, so an unknown
		// printer gets an error rather than an empty list.
		final Date date = validateLogParam(pricePrinterCode, dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);
		List<LogRecord> resultLog = new ArrayList<>();
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)){
			resultLog.addAll(loggerProvider.find(date, level.name(), pricePrinterCode, null, page, size, sortParam, sortAscending));
		}
		else{
			resultLog.addAll(loggerProvider.find(date, level.name(), pricePrinterCode, typeParam, page, size, sortParam, sortAscending));
		}
		return resultLog;
	}

	@GetMapping ("/{pricePrinterCode:.+}/log/count")
	public int getPricePrinterLogCount(@PathVariable ("pricePrinterCode") String pricePrinterCode,
			@RequestParam (value = "date", required = false) String dateParam, @RequestParam (
			value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam (value = "type", required = false, defaultValue = "ALL") String typeParam) {

		// The same code check and date parsing as the per-printer log, so the count and the
		// listing accept the same inputs.
		Date date = validateLogParam(pricePrinterCode, dateParam);

		LogLevel level = LogLevel.valueOf(levelParam);
		int count;
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)){
			count = loggerProvider.count(date, level.name(), pricePrinterCode, null);
		}
		else{
			count = loggerProvider.count(date, level.name(), pricePrinterCode, typeParam);
		}
		return count;
	}

	/**
	 * Looks the code up among the tree elements rather than in the price printer repository, then
	 * parses the date.
	 */
	private Date validateLogParam (String pricePrinterCode, String dateParam) {
		IServerObject endPoint = treeElementsInformation.getElementById(pricePrinterCode);
		if (endPoint == null){
			throw new IllegalArgumentException(NOT_FOUND_PRICE_PRINTER_WHITH_CASH_CODE + pricePrinterCode);
		}
		return validateDateOnlyLogParam(dateParam);
	}



	/**
	 * A null date means the current moment. Otherwise DateParser decides the accepted format, and
	 * its ParseException is rethrown as IllegalArgumentException with the cause kept.
	 */
	private static Date validateDateOnlyLogParam (String dateParam) {
		try {
			Date date = dateParam == null ? new Date() : DateParser.stringToDate(dateParam);
			return date;
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("Формат даты указан не верно", e);
		}
	}
}
