/*
 * Exposes REST endpoints under /middleServers that count, check, list, create, read, update and
 * delete middle server records, converting between stored MiddleServer objects and
 * MiddleServerInfo through RestConverter. Create and update both require an existing parent group
 * and an IP that IpValidationService accepts as unique before anything is saved. Activation,
 * deactivation, tree resending and exchange message loading first look the server up by code and
 * then hand it to MiddleServerInitializator. Failed reads log and return null, while failed writes
 * throw IllegalArgumentException, either directly or through Spring's Assert.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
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

import ru.selnedor.meldevex.middle.MiddleServerInitializator;

import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.service.IpValidationService;

@RestController
@RequestMapping("/middleServers")
public class MiddleServers {

	private static final String NOT_FOUND_MIDDLE_SERVER_WITH_CODE = "not found middleServer with code = ";
	private static final String ALREADY_EXIST = " already exist";
	private static final Logger log = LoggerFactory.getLogger(MiddleServers.class);

	@Autowired
	@Qualifier("middleServerRepositoryService")
	private MiddleServerRepository middleServerRepository;

	@Autowired
	@Qualifier("groupRepositoryService")
	private GroupRepository groupRepository;

	@Autowired
	private RestConverter restConverter;

	@Autowired
	private MiddleServerInitializator middleServerInitializator;

	@Autowired
	private IpValidationService ipValidationService;

	@GetMapping("/count")
	public Long countMiddleServers() {
		return middleServerRepository.count();
	}

	/**
	 * The .+ pattern keeps dots inside the code as part of the path variable, so Spring MVC does
	 * not treat the text after the last dot as a file extension and cut it off.
	 */
	@GetMapping("/{code:.+}/exists")
	public Boolean existsMiddleServer(@PathVariable("code") String code) {
		return middleServerRepository.exists(code);
	}

	@GetMapping
	public List<MiddleServerInfo> getMiddleServers(
			@RequestParam(value = "groupId", required = false, defaultValue = "") String groupId,
			@RequestParam(value = "tagId", required = false, defaultValue = "") String tagId,
			@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {
		List<MiddleServer> middleServers;
		// Only one filter applies, checked in the order group, tag, cluster. For example,
		// groupId=g1&tagId=t1 filters by group alone, and with no parameters every server is
		// returned. The empty-string defaults are what make these isEmpty checks work when a
		// parameter is absent.
		if (!StringUtils.isEmpty(groupId)) {
			middleServers = middleServerRepository.findByParentCode(groupId);
		} else if (!StringUtils.isEmpty(tagId)) {
			// The tag id must be a valid ObjectId hex string; otherwise the ObjectId constructor
			// throws IllegalArgumentException before the repository is queried.
			middleServers = middleServerRepository.findByTagId(new ObjectId(tagId));
		}
		else if (!StringUtils.isEmpty(clusterId)) {
			middleServers = middleServerRepository.findByClusterId(clusterId);
		}
		else {
			middleServers = middleServerRepository.findAll();
		}
		List<MiddleServerInfo> middleServerInfos = new ArrayList<MiddleServerInfo>();
		for (MiddleServer middleServer : middleServers) {
			middleServerInfos.add(restConverter.middleServerToMiddleServerInfo(middleServer));
		}
		return middleServerInfos;
	}


	@PostMapping()
	public void addMiddleServer(@RequestBody MiddleServerInfo middleServerInfo) {
		// The info id is used as the server code, so a duplicate code is rejected before any other
		// validation.
		if (middleServerRepository.exists(middleServerInfo.getId()))
			throw new IllegalArgumentException("middleServer with code = " + middleServerInfo.getId() + " already exist");
		if (middleServerInfo.getParentGroup() == null)
			throw new IllegalArgumentException("parentGroup can't be null");
		if (!groupRepository.exists(middleServerInfo.getParentGroup()))
			throw new IllegalArgumentException("group with groupCode = " + middleServerInfo.getParentGroup() + " not found");
		MiddleServer middleServer =  restConverter.middleServerInfoToMiddleServer(middleServerInfo);
		// Очистить все категории
		middleServer.setCategories(Collections.emptyList());

		// The uniqueness check runs on the converted object, passing its code along with its IP.
		if (!ipValidationService.isIpUnique(middleServer.getIp(), middleServer.getCode())) {
			throw new IllegalArgumentException("cash or MCS with ip = " + middleServerInfo.getIp() + " already exist");
		}



		middleServerRepository.save(middleServer);

	}

	@GetMapping("/{code:.+}")
	public MiddleServerInfo getMiddleServer(@PathVariable("code") String code) {
		MiddleServer middleServer = middleServerRepository.findOne(code);
		if (middleServer == null) {
			log.error(NOT_FOUND_MIDDLE_SERVER_WITH_CODE + "{}", code);
			// A missing code gives a null body instead of an error, so callers must check the
			// result for null.
			return null;
		}
		return restConverter.middleServerToMiddleServerInfo(middleServer);
	}


	@GetMapping("/ip/{ip:.+}")
	public MiddleServerInfo getMiddleServerByIp(@PathVariable("ip") String ip) {
		// The IP is written with dashes in the path, and the dashes are turned into dots here. For
		// example, /ip/192-168-0-1 becomes the host name 192.168.0.1.
		if (ip.contains("."))
			throw new IllegalArgumentException("IP parameter can't be contains dot. Expected */ip/192-168-0-1");
		String hostName = ip.replace('-','.');
		MiddleServer middleServer = middleServerRepository.findByIp(hostName);
		if (middleServer == null) {
			log.error("not found middleServer with ip = {}", hostName);
			return null;
		}
		return restConverter.middleServerToMiddleServerInfo(middleServer);
	}

	@PutMapping("/{code:.+}")
	public void updateMiddleServer(@PathVariable(value = "code") String code, @RequestBody MiddleServerInfo middleServerInfo) {
		if (!middleServerRepository.exists(code))
			throw new IllegalArgumentException(NOT_FOUND_MIDDLE_SERVER_WITH_CODE + code);
		if (middleServerInfo.getParentGroup() == null)
			throw new IllegalArgumentException("parentGroup can't be null");
		if (!groupRepository.exists(middleServerInfo.getParentGroup()))
			throw new IllegalArgumentException("group with groupCode = " + middleServerInfo.getParentGroup() + " not found");
		// Загружается до возможного удаления, чтобы сохранить категории при смене кода
		MiddleServer middleServer = middleServerRepository.findOne(code);
		MiddleServer newMiddleServer = restConverter.middleServerInfoToMiddleServer(middleServerInfo);

		// The IP is checked against the code from the path, not the possibly new id in the body.
		if (!ipValidationService.isIpUnique(newMiddleServer.getIp(), code)) {
			throw new IllegalArgumentException("cash or MCS with ip = " + middleServerInfo.getIp() + " already exist");
		}

		// A different id in the body renames the server. For example, PUT /middleServers/a with id
		// b fails if b already exists; otherwise a is deleted and the record is saved as b.
		if (!code.equals(middleServerInfo.getId())) {
			if (middleServerRepository.exists(middleServerInfo.getId())) {
				throw new IllegalArgumentException("middleServer with code = " + middleServerInfo.getId() + ALREADY_EXIST);
			}
			middleServerRepository.delete(code);
		}

		// Categories always come from the stored record, so an update never changes them,
		// including when the code is renamed.
		newMiddleServer.setCategories(middleServer.getCategories());
		middleServerRepository.save(newMiddleServer);
	}

	@DeleteMapping("/{code:.+}")
	public void removeMiddleServer(@PathVariable("code") String code) {
		MiddleServer middleServer = middleServerRepository.findOne(code);
		Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + code);
		// A server that is still inited cannot be deleted; it has to go through /deactivateMiddle
		// first.
		Assert.isTrue(!middleServer.isInited(),"Middle server must be deactivated. Please deactivate middle server first");
		middleServerRepository.delete(code);
	}

	@PostMapping("/{code:.+}/initMiddle")
	public void activateMiddleServerOnCentralServer(@PathVariable("code") String code, @RequestParam(required = false, value = "force") boolean forceActivate) throws ServerInitializationException {
		MiddleServer middleServer = middleServerRepository.findOne(code);
		Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + code);
		middleServerInitializator.activateMiddleServerOnCentralServer(middleServer, forceActivate);
	}

	@PostMapping("/{code:.+}/deactivateMiddle")
	public void deactivateMiddleServerOnCentralServer(@PathVariable("code") String code, @RequestParam(required = false, value = "force") boolean forceDeactivate) throws ServerInitializationException {
		MiddleServer middleServer = middleServerRepository.findOne(code);
		Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + code);
		middleServerInitializator.deactivateMiddleServerOnCentralServer(middleServer, forceDeactivate);
	}
	 
	@PostMapping("/{code:.+}/resendTreeMiddle")
	public void resendFullTreeStateExchangeForMiddle(@PathVariable("code") String code) throws ServerInitializationException {
		MiddleServer middleServer = middleServerRepository.findOne(code);
		Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + code);
		middleServerInitializator.resendFullTreeStateExchangeForMiddle(middleServer);
	}

	@PostMapping("/loadTreeExchangeMessages")
	public void loadTreeExchangeMessages() {
		// No server lookup is done here; the call applies to the initializator as a whole rather
		// than to one code.
		middleServerInitializator.loadTreeExchangeMessages();
	}
}
