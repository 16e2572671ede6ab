/*
 * Serves the /scales REST endpoints, which count, look up, create, update and delete scale records
 * in ScaleRepository, using RestConverter to convert between the stored Scale and the ScaleInfo
 * form. Create and update first check that the parent shop exists in ShopRepository. The log
 * endpoints parse an optional date and a level name, then pass them to LoggerProvider to get a
 * count or a page of LogRecord entries. The per-scale log endpoints also pass the scale code,
 * after checking it against TreeElementsInformation. The ping endpoint looks up a scale by code
 * and hands it to ScaleDriver.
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
import org.springframework.util.Assert;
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
import su.obvaza.meldevex.cashregistry.netscales.ScaleDriver;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;

@RestController
@RequestMapping("/scales")
public class ScaleController {

	private static final String NOT_FOUND_CASH_WHITH_CASH_CODE = "not found scale whith scaleCode = ";
	private static final String NOT_FOUND_CASH_WITH_CASH_CODE = "not found scale with scaleCode = ";
	private static final String ALREADY_EXIST = " already exist";
	private static final Logger log = LoggerFactory.getLogger(ScaleController.class);

	@Autowired
	private RestConverter restConverter;
	@Autowired
	@Qualifier("shopRepositoryService")
	private ShopRepository shopRepository;
	@Autowired
	@Qualifier("scaleRepositoryService")
	private ScaleRepository scaleRepository;
	@Autowired
	@Qualifier("cashCommunicationDictionary")
	private CashCommunication cashCommunication;
	@Autowired
	private LoggerProvider loggerProvider;
	@Autowired
	private TreeElementsInformation treeElementsInformation;
	@Autowired
	@Qualifier("scaleDriverService")
	private ScaleDriver scaleDriver;

	/**
	 * Every endpoint parses levelParam with valueOf, so any name outside these five throws
	 * IllegalArgumentException before LoggerProvider is called. Matching is case-sensitive, so
	 * "debug" fails while "DEBUG" passes, and level.name() always sends back one of these exact
	 * spellings.
	 */
	enum LogLevel {
		TRACE, DEBUG, INFO, WARN, ERROR
	}

	@GetMapping("/count")
	public Long count() {
		return scaleRepository.count();
	}

	/**
	 * The .+ pattern keeps the whole path segment, so a code that contains dots, such as "12.3",
	 * reaches the repository unshortened.
	 */
	@GetMapping(value = "/{code:.+}/exists")
	public Boolean exists(@PathVariable("code") String code) {
		return scaleRepository.exists(code);
	}

	@GetMapping
	public List<ScaleInfo> getScales(@RequestParam(value = "shopId", required = false, defaultValue = "") String shopId,
			@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
			@RequestParam(value = "tmcscalegroupcode", required = false, defaultValue = "") String tmcscalegroupcode) {
		List<Scale> scales;
		// Only the first non-empty filter is used, in this order: shopId, then clusterId, then
		// tmcscalegroupcode. For example, shopId=S1&clusterId=C2 returns only the scales under S1,
		// and clusterId is ignored. Absent parameters default to "", so with none given every
		// scale is returned.
		if (shopId != null && !shopId.isEmpty()) {
			scales = scaleRepository.findByParentCode(shopId);
		} else {
			if (clusterId != null && !clusterId.isEmpty()) {
				scales = scaleRepository.findByClusterId(clusterId);
			} else {
				if (tmcscalegroupcode != null && !tmcscalegroupcode.isEmpty()) {
					scales = scaleRepository.findByTmcscalegroupcode(tmcscalegroupcode);
				} else {
					scales = scaleRepository.findAll();
				}
			}
		}
		List<ScaleInfo> scaleInfos = new ArrayList<>();
		for (Scale scale : scales) {
			scaleInfos.add(restConverter.scaleToScaleInfo(scale));
		}
		return scaleInfos;
	}

	@PostMapping
	public void add(@RequestBody ScaleInfo scaleInfo) {
		// The id in the request body is used as the scale code. A duplicate code is rejected
		// before the parent shop is checked.
		if (scaleRepository.exists(scaleInfo.getId())) {
			throw new IllegalArgumentException("scale with scaleCode = " + scaleInfo.getId() + ALREADY_EXIST);
		}
		if (scaleInfo.getParentShop() == null) {
			throw new IllegalArgumentException("parentShop can't be null");
		} else {
			if (!shopRepository.exists(scaleInfo.getParentShop())) {
				throw new IllegalArgumentException("shop with shopCode = " + scaleInfo.getParentShop() + " not found");
			}
		}

		// Conversion and save run only after every check has passed, so a rejected request stores
		// nothing.
		Scale scale = restConverter.scaleInfoToScale(scaleInfo);
		scaleRepository.save(scale);
	}

	@GetMapping(value = "/{scaleCode:.+}")
	public ScaleInfo getScale(@PathVariable("scaleCode") String scaleCode) {
		Scale scale = scaleRepository.findByCode(scaleCode);
		// An unknown code is logged and returns null, so the caller gets an empty body instead of
		// an exception.
		if (scale == null) {
			log.error("not found scale with scaleCode = {}", scaleCode);
			return null;
		}
		return restConverter.scaleToScaleInfo(scale);
	}

	@GetMapping(value = "/ip/{ip:.+}")
	public ScaleInfo getScaleByIp(@PathVariable("ip") String ip) {
		// The address must arrive with hyphens in place of dots, so a dotted value is rejected
		// outright.
		if (ip.contains(".")) {
			throw new IllegalArgumentException("IP parameter can't be contains dot. Expected */ip/192-168-0-1");
		}
		String hostName = ip.replace('-', '.');
		Scale scale = scaleRepository.findByIp(hostName);
		if (scale == null) {
			log.error("not found scale with ip = {}", hostName);
			return null;
		}
		return restConverter.scaleToScaleInfo(scale);
	}

	@PutMapping(value = "/{scaleCode:.+}")
	public void updateScale(@PathVariable("scaleCode") String scaleCode, @RequestBody ScaleInfo scaleInfo) {
		// The path code finds the existing record. The body may carry a different code, which
		// turns the update into a rename.
		Scale oldScale = scaleRepository.findByCode(scaleCode);
		if (oldScale == null) {
			throw new IllegalArgumentException(NOT_FOUND_CASH_WITH_CASH_CODE + scaleCode);
		}
		if (scaleInfo.getParentShop() == null) {
			throw new IllegalArgumentException("parentShop can't be null");
		} else {
			if (!shopRepository.exists(scaleInfo.getParentShop())) {
				throw new IllegalArgumentException("shop with shopCode = " + scaleInfo.getParentShop() + " not found");
			}
		}

		Scale newScale = restConverter.scaleInfoToScale(scaleInfo);
		// On a rename the new code must be free. The old record is deleted before the new one is
		// saved, so a PUT to /scales/A with body id B leaves only B. With equal codes, save simply
		// overwrites A.
		if (!oldScale.getCode().equals(newScale.getCode())) {
			if (scaleRepository.exists(newScale.getCode())) {
				throw new IllegalArgumentException("scale with scaleCode = " + scaleInfo.getId() + ALREADY_EXIST);
			}
			scaleRepository.delete(oldScale.getCode());
		}
		scaleRepository.save(newScale);
	}

	@DeleteMapping(value = "/{scaleCode:.+}")
	public void removeScale(@PathVariable("scaleCode") String scaleCode) {
		// An unknown code raises IllegalArgumentException, so the delete only runs for a code the
		// repository reports as existing.
		if (!scaleRepository.exists(scaleCode)) {
			throw new IllegalArgumentException(NOT_FOUND_CASH_WITH_CASH_CODE + scaleCode);
		}
		scaleRepository.delete(scaleCode);
	}

	@GetMapping(value = "/log/count")
	public int getScaleesLogCount(@RequestParam(value = "date", required = false) String dateParam,
			@RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam(value = "type", required = false, defaultValue = "ALL") final String typeParam)
	{
		Date date = validateDateOnlyLogParam(dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);

		int count;
		// The element-code argument is always null here. Type is passed as null when typeParam is
		// "ALL" in any letter case; any other text is passed through as given.
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)) {
			count = loggerProvider.count(date, level.name(), null, null);
		} else {
			count = loggerProvider.count(date, level.name(), null, typeParam);
		}
		return count;
	}

	@GetMapping(value = "/log")
	public List<LogRecord> getScaleesLog(@RequestParam(value = "date", required = false) String dateParam,
			@RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam(value = "type", required = false, defaultValue = "ALL") final String typeParam,
			@RequestParam(value = "page", required = false, defaultValue = "0") Integer page,
			@RequestParam(value = "size", required = false, defaultValue = "100") Integer size,
			@RequestParam(value = "sortparam", required = false, defaultValue = "null") String sortParam,
			@RequestParam(value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending)
	{
		Date date = validateDateOnlyLogParam(dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);

		List<LogRecord> resultLog = new ArrayList<LogRecord>();
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)) {
			resultLog.addAll(loggerProvider.find(date, level.name(), null, null, page, size, sortParam, sortAscending));
		} else {
			resultLog.addAll(
					loggerProvider.find(date, level.name(), null, typeParam, page, size, sortParam, sortAscending));
		}
		return resultLog;
	}

	@GetMapping(value = "/{scaleCode:.+}/log")
	public List<LogRecord> getScaleLog(@PathVariable("scaleCode") String scaleCode,
			@RequestParam(value = "date", required = false) String dateParam,
			@RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam(value = "type", required = false, defaultValue = "ALL") final String typeParam,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "size", required = false) Integer size,
			@RequestParam(value = "sortparam", required = false, defaultValue = "null") String sortParam,
			@RequestParam(value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending)
	{
		// The scale code is checked against TreeElementsInformation, not ScaleRepository, before
		// the date is parsed.
		Date date = validateLogParam(scaleCode, dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);

		List<LogRecord> resultLog = new ArrayList<LogRecord>();
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)) {
			resultLog.addAll(loggerProvider.find(date, level.name(), scaleCode, null, page, size, sortParam,
					sortAscending));
		} else {
			resultLog.addAll(
					loggerProvider.find(date, level.name(), scaleCode, typeParam, page, size, sortParam, sortAscending));
		}
		return resultLog;
	}

	@GetMapping(value = "/{scaleCode:.+}/log/count")
	public int getScaleLogCount(@PathVariable("scaleCode") String scaleCode,
			@RequestParam(value = "date", required = false) String dateParam,
			@RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
			@RequestParam(value = "type", required = false, defaultValue = "ALL") final String typeParam)
	{
		Date date = validateLogParam(scaleCode, dateParam);
		LogLevel level = LogLevel.valueOf(levelParam);

		int count;
		if (typeParam == null || "ALL".equalsIgnoreCase(typeParam)) {
			count = loggerProvider.count(date, level.name(), scaleCode, null);
		} else {
			count = loggerProvider.count(date, level.name(), scaleCode, typeParam);
		}
		return count;
	}

	private Date validateLogParam(String scaleCode, final String dateParam) {
		// The element lookup comes first, so an unknown code fails with IllegalArgumentException
		// even when the date is also malformed.
		IServerObject endPoint = treeElementsInformation.getElementById(scaleCode);
		if (endPoint == null) {
			throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_CASH_CODE + scaleCode);
		}
		return validateDateOnlyLogParam(dateParam);
	}

	private static Date validateDateOnlyLogParam(final String dateParam) {
		// date is set - parse the transmitted parameter
		// otherwise, set date to today
		Date date = null;
		try {
			// A missing date becomes the current moment, time of day included. Only text supplied
			// by the caller goes through DateParser.
			date = (dateParam == null) ? new Date() : DateParser.stringToDate(dateParam);
		} catch (ParseException e) {
			// Parse failures are rethrown as IllegalArgumentException with the ParseException kept
			// as the cause, matching how the other validation errors here are reported.
			throw new IllegalArgumentException("Формат даты указан не верно", e);
		}
		return date;
	}

	@GetMapping(value = "/ping/{code:.+}")
	public Long ping(@PathVariable("code") String code) {
		Scale scale = scaleRepository.findByCode(code);
		// Assert.notNull throws IllegalArgumentException with this message when no scale matches,
		// so the driver is never called with null.
		Assert.notNull(scale, "not found record with scaleCode = " + code);
		return scaleDriver.ping(scale);
	}

}
