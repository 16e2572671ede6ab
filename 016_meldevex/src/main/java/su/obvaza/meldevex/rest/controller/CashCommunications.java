package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

/**
 * Контроллер для проверки возможности взаимодействия кассы с сервером
 */

@RestController
@RequestMapping("/cashCommunications")
public class CashCommunications {

	/*
	 * Коммуникации с кассой
	 */

	@Autowired
	@Qualifier("cashCommunicationDictionary")
	private CashCommunication cashCommunication;

	/*
	 * Репозитории для объектов взаимодействующих с кассой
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

	/*
	 * Методы REST контроллера
	 */

	/**
	 * Проверить возможность взаимодействия кассы с сервером
	 *
	 * @param cashCode уникальный код объекта (кассы, виртуальной кассы или
	 *                 промежуточного сервера) для взаимодействия
	 * @return результат проверки связи с объектом
	 */
	@GetMapping(value = "/ping/{code:.+}")
	public Long ping(@PathVariable("code") String cashCode) {

		// Ищем по очереди среди касс, промежуточных серверов и виртуальных касс
		Exchangeable cash = (Exchangeable) cashRepository.findByCode(cashCode);
		// Lookup order is cash by code, then middle server, then virtual cash. If the same code
		// exists in several registries, the first match wins.
		if (cash == null) {
			cash = (Exchangeable) middleServerRepository.findOne(cashCode);
		}
		if (cash == null) {
			cash = (Exchangeable) virtualCashRepository.findOne(cashCode);
		}
		// Throws IllegalArgumentException when the code matches nothing in all three repositories,
		// so ping is never called with null.
		Assert.notNull(cash, "not found record with cashCode = " + cashCode);
		return cashCommunication.ping(cash);
	}
}
