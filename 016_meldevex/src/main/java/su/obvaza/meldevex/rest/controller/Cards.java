package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.CardRepository;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Контроллер для работы со справочником карт
 */
@RestController
@RequestMapping("/dictionaries/cards")
public class Cards extends DictionaryController<Card, String> {

	private static final Logger log = LoggerFactory.getLogger(Cards.class);


	/*
	 * Формат даты рождения
	 */
	private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

	/*
	 * Репозиторий
	 */

	@Autowired
	private CardRepository repository;


	/**
	 * Получить список карт с КС, без параметров
	 * пейджинации. Максимально - первые 100 записей.
	 *
	 * @param clusterId         идентификатор кластера для карт
	 * @param shopId            идентификатор магазина
	 * @param pageNumber        страница со списком карт
	 * @param pageSize          количество карт на странице
	 * @param cardNumber        номер искомой карты
	 * @param cardNumberLike    искать по части номера карты
	 * @param idCardGroup       идентификатор группы карт
	 * @param idClient          идентификатор клиента
	 * @return                  список карт
	 * @see                     #findPageable
	 */
	@GetMapping
	@ApiOperation("Получить список карт с КС, без параметров пейджинации " +
			"максимально первые 100 записей")
	public List<Card> find(@ApiParam("Идентификатор кластера, с которого " +
			"необходимо получить группы карт")
						   @RequestParam(value = "clusterId", required = false)
						   final String clusterId,
						   @ApiParam("Идентификатор магазина")
						   @RequestParam(value = "shopid", required = false,
								   defaultValue = "All") 
						   final String shopId,
						   @ApiParam("Номер страницы данных, которые нужно отобразить")
						   @RequestParam(value = "page", required = false,
								   defaultValue = "0") int pageNumber,
						   @ApiParam("Количество записей в каждой странице")
						   @RequestParam(value = "size", required = false,
								   defaultValue = "100") int pageSize,
						   @ApiParam("Искать по номеру карты")
						   @RequestParam(value = "number", required = false)
						   final String cardNumber,
						   @ApiParam("Искать по частичному вхождению названия " +
								   "(начинается с...)")
						   @RequestParam(value = "number_like", required = false)
						   final boolean cardNumberLike,
						   @ApiParam("Фильтровать также и по идентификатору группы карт")
						   @RequestParam(value = "idcardgroup", required = false)
						   final Integer idCardGroup,
						   @ApiParam("Фильтровать также и по идентификатору клиента")
						   @RequestParam(value = "idclient", required = false)
						   final String idClient) {

		// Delegates to findPageable, which returns null when the cluster lookup fails. Callers of
		// this endpoint then get an empty list instead of null.
		Page<Card> result = findPageable(clusterId, shopId, pageNumber, pageSize,
				cardNumber, cardNumberLike, idCardGroup, idClient);
		if (result == null) {
			return Collections.emptyList();
		}
		return result.getContent();
	}

	/**
	 * Получить список карт с КС
	 *
	 * @param clusterId         идентификатор кластера для карт
	 * @param shopId            идентификатор магазина
	 * @param pageNumber        страница со списком карт
	 * @param pageSize          количество карт на странице
	 * @param cardNumber        номер искомой карты
	 * @param cardNumberLike    искать по части номера карты
	 * @param idCardGroup       идентификатор группы карт
	 * @param idClient          идентификатор клиента
	 * @return                  список карт
	 * @see                     PagingAndSortingRepository#findAll(org.springframework.data.domain.Pageable)
	 */
	@GetMapping(value = "/bypage")
	@ApiOperation("Получить список карт с КС с постраничной информацией, " +
			"без параметров пейджинации максимально первые 100 записей")
	public Page<Card> findPageable(@ApiParam("Идентификатор кластера, с которого " +
			"необходимо получить группы карт")
						   @RequestParam(value = "clusterId", required = false)
						   final String clusterId,
						   @ApiParam("Идентификатор магазина")
						   @RequestParam(value = "shopid", required = false,
									defaultValue = "All") 
									final String shopId,
						   @ApiParam("Номер страницы данных, которые нужно отобразить")
						   @RequestParam(value = "page", required = false,
								   defaultValue = "0") int pageNumber,
						   @ApiParam("Количество записей в каждой странице")
						   @RequestParam(value = "size", required = false,
								   defaultValue = "100") int pageSize,
						   @ApiParam("Искать по номеру карты")
						   @RequestParam(value = "number", required = false)
						   final String cardNumber,
						   @ApiParam("Искать по частичному вхождению названия " +
								   "(начинается с...)")
						   @RequestParam(value = "number_like", required = false)
						   final boolean cardNumberLike,
						   @ApiParam("Фильтровать также и по идентификатору группы карт")
						   @RequestParam(value = "idcardgroup", required = false)
						   final Integer idCardGroup,
						   @ApiParam("Фильтровать также и по идентификатору клиента")
						   @RequestParam(value = "idclient", required = false)
						   final String idClient) {

		// Runs before the current lookup is saved and switched, so page parameters are checked
		// before any data source is changed.
		checkPageParams(pageNumber, pageSize);

		Page<Card> result = null;
		// Saved so that the shared routing data source can be pointed back at the previous cluster
		// and shop after the query.
		final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
		try {
			/*
			 * Получаем/устанавливаем текущего провайдера кластера 
			 * и магазина
			 */
			getDictionaryRoutingDataSource()
					.setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId,
							shopId);
			try {
				// With no number, no group and no client, the whole dictionary is paged and
				// number_like is ignored.
				if (!StringUtils.isNotEmpty(cardNumber)
						&& idCardGroup == null
						&& !StringUtils.isNotEmpty(idClient)) {
					result = repository.findAll(new PageRequest(pageNumber, pageSize));
				} else {
					// The prefix search is used whenever number_like is true and any filter is set. In
					// that case cardNumber can be null, for example when only idcardgroup is given.
					if (cardNumberLike) {
						result = repository.findByLikeNumber(cardNumber, idCardGroup, idClient,
								new PageRequest(pageNumber, pageSize));
					} else {
						result = repository.find(cardNumber, idCardGroup, idClient,
								new PageRequest(pageNumber, pageSize));
					}
				}
			} finally {
				/* Восстанавливаем текущего провайдера */
				getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
			}
		} catch (WrongAccountingClusterException e) {
			// On a cluster error the result stays null. The JSON response is then empty, and find
			// converts it to an empty list.
			log.error(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Проверка, существует ли карта с таким номером
	 *
	 * @param number   номер проверяемой карты
     * @param clusterId идентификатор кластера, в котором нужно проверить наличие карты
     * @param shopId   идентификатор магазина
	 * @return true - в случае, если карта с таким номером есть
	 * @see                     CardRepository#existsByNumber(String)
	 */
	@GetMapping("/number/{number:.+}/exists")
	public Boolean existsByNumber(@ApiParam("Номер карты")
						@PathVariable("number") String number,
			@ApiParam("Идентификатор кластера") @RequestParam(value = "clusterId", required = false) String clusterId,
			@RequestParam(value = "shopid", required = false,
									defaultValue = "All") 
									final String shopId) throws WrongAccountingClusterException {

		// As in the other endpoints, the lookup is restored in a finally block, so the previous
		// provider comes back even when the repository call throws.
		final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
		try {
			/*
			 * Получаем/устанавливаем текущего провайдера кластера 
			 * и магазина
			 */
			getDictionaryRoutingDataSource()
					.setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId,
							shopId);
			// The .+ pattern in the mapping keeps any dot in the card number inside the path
			// variable instead of treating it as a file extension.
			return repository.existsByNumber(number);
		} catch (WrongAccountingClusterException e) {
			log.error(e.getMessage(), e);
			// A cluster error is reported as "card does not exist" rather than as an error
			// response.
			return Boolean.FALSE;
		} finally {
		    /*
                Восстанавливаем текущего провайдера.
             */
			getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
		}
	}

	/**
	 * Получить список карт с КС по списку номеров карт
	 *
	 * @param clusterId         идентификатор кластера для карт
	 * @param numbers           список искомых номеров карт
	 * @return                  список карт
	 * @see                     CardRepository#findByNumbers(List)
	 */
	@GetMapping(value = "/bynumbers")
	@ApiOperation("Получить список карт с КС по списку номеров карт")
	public List<Card> getCardsByNumbers(@ApiParam("Идентификатор кластера, " +
			"с которого необходимо получить группы карт")
					  @RequestParam(value = "clusterId", required = false)
					  final String clusterId,
						 @ApiParam("Искать по номерам карт")
					  @RequestParam("numbers") final List<String> numbers) {

		final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
		// Starts as an empty list, so a cluster error or an empty numbers list returns [] instead
		// of null.
		List<Card> result = new ArrayList<>();
		try {
			/*
			 * Получаем/устанавливаем текущего провайдера кластера
			 */
			getDictionaryRoutingDataSource()
					.setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId);
			try {
				// A null or empty numbers list skips the repository call entirely.
				if (CollectionUtils.isNotEmpty(numbers)) {
					result = repository.findByNumbers(numbers);
				}
			} finally {
				/*
				 * Восстанавливаем текущего провайдера
				 */
				getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
			}
		} catch (WrongAccountingClusterException e) {
			log.error(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Получить список карт с КС по данным клиента
	 *
	 * @param clusterId         идентификатор кластера для карт
	 * @param phone             телефон клиента
	 * @param email             e-mail
	 * @param birthday          дата рождения
	 * @return                  список карт
	 * @see                     CardRepository#findByClientParams(String, String, Date)
	 */
	@GetMapping(value = "/byClientParams")
	@ApiOperation("Получить список карт с КС по данным клиента")
	public List<Card> getCardsByClientParams(@ApiParam("Идентификатор кластера, " +
			"с которого необходимо получить карты")
												 @RequestParam(value = "clusterId", required = false)
						  final String clusterId,
												 @ApiParam("Телефон клиента")
						  @RequestParam(value = "phone", required = false)
						  final String phone,
												 @ApiParam("E-mail клиента")
						  @RequestParam(value = "email", required = false)
						  final String email,
												 @ApiParam("Дата рождения клиента")
						  @RequestParam(value = "birthDate", required = false)
						  final String birthday) {

		final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
		List<Card> result = new ArrayList<>();
		try {
			/*
			 * Получаем/устанавливаем текущего провайдера кластера
			 */
			getDictionaryRoutingDataSource()
					.setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId);
			try {
				// A new SimpleDateFormat is made per call because the class is not thread-safe and the
				// controller is shared. Parsing is strict, so "1990-13-01" is refused, and trailing
				// text after a valid date is ignored. A blank value means no birthday filter.
				SimpleDateFormat birthdayFormat = new SimpleDateFormat(BIRTHDAY_FORMAT);
				birthdayFormat.setLenient(false);
				Date birthDate = StringUtils.isEmpty(birthday) ? null : birthdayFormat.parse(birthday);
				// phone and email are passed through as given and may be null.
				result = repository.findByClientParams(phone, email, birthDate);
			} finally {
				/*
				 * Восстанавливаем текущего провайдера
				 */
				getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
			}
		} catch (WrongAccountingClusterException | ParseException e) {
			log.error(e.getMessage(), e);
		}
		return result;
	}


	/**
	 * Найти карту по ее номеру и получить размер скидки карты
	 *
	 * @param clusterId         идентификатор кластера для карт
	 * @param cardNumber        номер карты
	 * @return                  размер скидки карты
	 */
	@GetMapping(value = "/discountpercent/{cardNumber:.+}")
	@ApiOperation("Получить размер скидки карты по ее номеру")
	public BigDecimal getCardDiscountPercent(@ApiParam("Идентификатор кластера, " +
			"с которого необходимо получить карты")
				   @RequestParam(value = "clusterId", required = false)
				   final String clusterId,
				   @ApiParam("Номер карты")
				   @PathVariable("cardNumber") final String cardNumber) {


		final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
		// Zero is returned both on a cluster error and when the repository finds no discount, so
		// "no card" and "0%" look the same to callers.
		BigDecimal result = BigDecimal.ZERO;
		try {
			/*
			 * Получаем/устанавливаем текущего провайдера кластера
			 */
			getDictionaryRoutingDataSource()
					.setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId);
			try {
				result = repository.findCardDiscountPercent(cardNumber);
			} finally {
				/*
				 * Восстанавливаем текущего провайдера
				 */
				getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
			}
		} catch (WrongAccountingClusterException e) {
			log.error(e.getMessage(), e);
		}
		return result == null ? BigDecimal.ZERO : result;
	}

	// Возвращает репозиторий, используемый данным контроллером
	@Override
	protected PagingAndSortingRepository<Card, String> getRepository() {
		// Raw cast to satisfy the base class's generic signature. It compiles without a type
		// check, so CardRepository must be a PagingAndSortingRepository for Card keyed by String.
		return (PagingAndSortingRepository) repository;
	}

	// Возвращает следующий возможный идентификатор для объекта типа Card
	@Override
	protected String getNextId() {
		return getNextString();
	}
}
