/*
 * Serves the client dictionary over REST: a paged client search with many optional filters, and
 * updates to a client found by card number or by phone number. Each endpoint that touches the
 * repositories first saves the lookup of the inherited routing data source. It then switches that
 * source to the cluster and shop named in the request, runs its repository calls, and restores the
 * saved lookup in a finally block. The list endpoint wraps the paged search, and the search picks
 * one of several repository queries or a built Specification depending on which filters and match
 * flags are set. Both lookup-based updates return code 404 when no client matches and 422 when
 * more than one does.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ClientRepository;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.MeldevexResponseEntity;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.meldevex.rest.util.ClientSpecificationBuilder;
import su.obvaza.meldevex.rest.util.NullAvoidBeanUtils;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Page checks, id generation and the routing data source come from DictionaryController; the two
 * overridden hooks hand the base class this controller's repository and next id.
 */
@RestController
@RequestMapping("/dictionaries/clients")
public class Clients extends DictionaryController<Client, String> {

    /**
     * Used only to log routing and property-copy failures before they are swallowed or rethrown.
     */
    private static final Logger log = LoggerFactory.getLogger(Clients.class);

    /**
     * Pattern for the birthday query parameter; its length, 8, is also the exact input length
     * getBirthday accepts.
     */
    private static final String BIRTHDAY_FORMAT = "yyyyMMdd";

    /**
     * One message serves both a wrong length and an unparsable value, so callers cannot tell the
     * two cases apart.
     */
    private static final String BIRTHDAY_FORMAT_ERROR = "Parameter 'birthday' must be in YYYYMMDD format";
    /**
     * Spring Data repository behind every search, lookup and save here; the base class sees it
     * through getRepository.
     */
    @Autowired
    private ClientRepository repository;
    /**
     * Used only by updateClientByPhone, which updates the named fields of one client by id.
     */
    @Autowired
    private ObjectRepositoryCustom<Client, String> customRepository;

    /**
     * Turns the optional birthday parameter into a Date; an absent parameter gives null, which the
     * search treats as no birthday filter.
     */
    private static Date getBirthday(String birthday) {
        if (birthday == null) {
            return null;
        }
        // The exact length check comes first because DateFormat.parse accepts a string whose
        // leading part matches and ignores the rest, so a 9-character value would otherwise parse
        // its first 8 characters and silently drop the last one.
        if (birthday.length() != BIRTHDAY_FORMAT.length()) {
            throw new IllegalArgumentException(BIRTHDAY_FORMAT_ERROR);
        }
        // A new formatter per call, since SimpleDateFormat keeps mutable parse state and must not
        // be shared between concurrent requests.
        DateFormat dateFormat = new SimpleDateFormat(BIRTHDAY_FORMAT);
        // Strict parsing rejects out-of-range parts such as month 13 or day 32 instead of rolling
        // them over into the next year or month.
        dateFormat.setLenient(false);
        try {
            return dateFormat.parse(birthday);
        } catch (ParseException e) {
            throw new IllegalArgumentException(BIRTHDAY_FORMAT_ERROR);
        }
    }

    /**
     * Takes exactly the filters of /bypage but returns only the rows of the requested page,
     * without totals.
     */
    @GetMapping
    @ApiOperation("Получить список клиентов карт с КС, без параметров пейджинации максимально первые 100 записей")
    public List<Client> find(
            @ApiParam("Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Идентификатор магазина")
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam("Искать по фамилии клиента")
            @RequestParam(value = "last_name", required = false) String lastName,
            @ApiParam("Искать по частичному вхождению фамилии клиента (начинается с...)")
            @RequestParam(value = "last_name_like", required = false) boolean lastNameLike,
            @ApiParam("Искать по имени клиента")
            @RequestParam(value = "name", required = false) String name,
            @ApiParam("Искать по частичному вхождению названия (начинается с...)")
            @RequestParam(value = "name_like", required = false) boolean nameLike,
            @ApiParam("Искать по отчеству клиента")
            @RequestParam(value = "patronymic", required = false) String patronymic,
            @ApiParam("Искать по по частичному вхождению отчества клиента (начинается с...)")
            @RequestParam(value = "patronymic_like", required = false) boolean patronymicLike,
            @ApiParam("Искать по номеру телефона")
            @RequestParam(value = "phonenumber", required = false) String phonenumber,
            @ApiParam("Поиск номера телефона по подстроке")
            @RequestParam(value = "phonenumber_like", required = false) boolean phoneNumberLike,
            @ApiParam("Искать по коду организации")
            @RequestParam(value = "organizationcode", required = false) String organizationCode,
            @ApiParam("Искать по дате рождения")
            @RequestParam(value = "birthday", required = false) String birthday,
            @ApiParam("Искать по кодовому слову")
            @RequestParam(value = "codeword", required = false) String codeword,
            @ApiParam("Искать по подстроке кодового слова")
            @RequestParam(value = "codeword_like", required = false) boolean codewordLike,
            @ApiParam("Искать клиентов которые подписались/не подписались на рассылку")
            @RequestParam(value = "subscriptionadj", required = false) Integer subscriptionadj,
            @ApiParam("Сортировать как")
            @RequestParam(value = "order", required = false) Sort.Direction order,
            @ApiParam("Искать по наличию email")
            @RequestParam(value = "hasemail", required = false) Integer hasemail,
            @ApiParam("Искать по наличию номера телефона")
            @RequestParam(value = "hasphonenumber", required = false) Integer hasphonenumber,
            @ApiParam("Искать по номеру телефона или ФИО(полнотекстовый поиск)")
            @RequestParam(value = "phone_or_name_containing", required = false) boolean phoneOrNameContaining,
            @ApiParam("Искать по email")
            @RequestParam(value = "email", required = false) String email) {
        // Delegates with identical arguments, so validation, routing and the choice of query are
        // the same as for the paged endpoint.
        Page<Client> result = findPagable(clusterId, shopId, pageNumber, pageSize, lastName, lastNameLike, name, nameLike, patronymic, patronymicLike, phonenumber, phoneNumberLike, organizationCode, birthday, codeword, codewordLike, subscriptionadj, order, hasemail, hasphonenumber, phoneOrNameContaining, email);
        // findPagable returns null when the cluster routing fails, and this endpoint turns that
        // into an empty list rather than an error.
        if (result == null) {
            return Collections.emptyList();
        }
        return result.getContent();
    }

    /**
     * Validates input, routes to the requested cluster and shop, runs the query chosen by the
     * filters and returns the page with its totals.
     */
    @GetMapping(value = "/bypage")
    @ApiOperation("Получить список клиентов карт с КС, без параметров пейджинации максимально первые 100 записей")
    public Page<Client> findPagable(
            @ApiParam("Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Идентификатор магазина")
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam("Искать по фамилии клиента")
            @RequestParam(value = "last_name", required = false) String lastName,
            @ApiParam("Искать по частичному вхождению фамилии клиента (начинается с...)")
            @RequestParam(value = "last_name_like", required = false) boolean lastNameLike,
            @ApiParam("Искать по имени клиента")
            @RequestParam(value = "name", required = false) String name,
            @ApiParam("Искать по частичному вхождению названия (начинается с...)")
            @RequestParam(value = "name_like", required = false) boolean nameLike,
            @ApiParam("Искать по отчеству клиента")
            @RequestParam(value = "patronymic", required = false) String patronymic,
            @ApiParam("Искать по по частичному вхождению отчества клиента (начинается с...)")
            @RequestParam(value = "patronymic_like", required = false) boolean patronymicLike,
            @ApiParam("Искать по номеру телефона")
            @RequestParam(value = "phonenumber", required = false) String phonenumber,
            @ApiParam("Поиск номера телефона по подстроке")
            @RequestParam(value = "phonenumber_like", required = false) boolean phoneNumberLike,
            @ApiParam("Искать по коду организации")
            @RequestParam(value = "organizationcode", required = false) String organizationCode,
            @ApiParam("Искать по дате рождения")
            @RequestParam(value = "birthday", required = false) String birthday,
            @ApiParam("Искать по кодовому слову")
            @RequestParam(value = "codeword", required = false) String codeword,
            @ApiParam("Искать по подстроке кодового слова")
            @RequestParam(value = "codeword_like", required = false) boolean codewordLike,
            @ApiParam("Искать клиентов которые подписались/не подписались на рассылку")
            @RequestParam(value = "subscriptionadj", required = false) Integer subscriptionadj,
            @ApiParam("Сортировать как")
            @RequestParam(value = "order", required = false) Sort.Direction order,
            @ApiParam("Искать по наличию email")
            @RequestParam(value = "hasemail", required = false) Integer hasemail,
            @ApiParam("Искать по наличию номера телефона")
            @RequestParam(value = "hasphonenumber", required = false) Integer hasphonenumber,
            @ApiParam("Искать по номеру телефона или ФИО(полнотекстовый поиск)")
            @RequestParam(value = "phone_or_name_containing", required = false) boolean phoneOrNameContaining,
            @ApiParam("Искать по email")
            @RequestParam(value = "email", required = false) String email) {
        // Page parameters and the birthday are checked before routing is touched; a malformed
        // birthday propagates as IllegalArgumentException.
        checkPageParams(pageNumber, pageSize);
        Date birthdayDate = getBirthday(birthday);
        Pageable pageable;
        // Without an order parameter no sort is requested; with one, rows are sorted only by the
        // client name property in that direction. Pages are zero-based: page=2&size=100 asks for
        // rows 200 to 299.
        if (order == null) {
            pageable = new PageRequest(pageNumber, pageSize);
        } else {
            pageable = new PageRequest(pageNumber, pageSize, new Sort(order, "name"));
        }
        // Stays null if the routing step fails, and that null is then what this method returns.
        Page<Client> result = null;
        try {
            // Saved so the finally block can put back the routing that was in place before this
            // request.
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            // An empty clusterId is passed as null, and shopId defaults to All when omitted.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            try {
            // No filter given: plain paged listing
            if (!StringUtils.isNotEmpty(lastName) && !StringUtils.isNotEmpty(name) && !StringUtils.isNotEmpty(patronymic) && !StringUtils.isNotEmpty(phonenumber) && !StringUtils.isNotEmpty(organizationCode) && birthdayDate == null && !StringUtils.isNotEmpty(codeword) && subscriptionadj == null && hasphonenumber == null && hasemail == null && !StringUtils.isNotEmpty(email)) {
                // Only the value filters decide this branch, so the like flags and
                // phone_or_name_containing have no effect here; name_like=true with no name still
                // returns the unfiltered page.
                result = repository.findAll(pageable);
            } else if (phoneOrNameContaining) {
                // Checked before any like flag, so when it is set every *_like flag is ignored;
                // hasphonenumber and hasemail are not passed to this query.
                result = repository.findSubPhoneNumberOrNameLike(lastName, name, patronymic, phonenumber, organizationCode, birthdayDate, codeword, subscriptionadj, email, pageable);
            } else if (!lastNameLike && !nameLike && !patronymicLike) {
                // Reached only when no name-part prefix flag is set. phonenumber_like wins over
                // codeword_like when both are set, and neither of these two queries receives
                // hasphonenumber or hasemail.
                if (phoneNumberLike) {
                    result = repository.findBySubPhoneNumber(lastName, name, patronymic, phonenumber, organizationCode, birthdayDate, codeword, subscriptionadj, email, pageable);
                } else if (codewordLike) {
                    result = repository.findByLikeCodeword(lastName, name, patronymic, phonenumber, organizationCode, birthdayDate, codeword, subscriptionadj, email, pageable);
                } else {
                    // Plain query for the remaining case, and the only named repository query that
                    // also receives hasphonenumber and hasemail.
                    result = repository.find(lastName, name, patronymic, phonenumber, organizationCode, birthdayDate, codeword, subscriptionadj, email, hasphonenumber, hasemail, pageable);
                }
            } else {
                // At least one of last_name_like, name_like or patronymic_like is set, so the
                // criteria are assembled as a Specification; phonenumber_like and codeword_like
                // are not handed to the builder in this branch.
                Specification<Client> spec =
                        ClientSpecificationBuilder.builder()
                                .lastName(lastName)
                                .lastNameLike(lastNameLike)
                                .name(name)
                                .nameLike(nameLike)
                                .patronymic(patronymic)
                                .patronymicLike(patronymicLike)
                                .phonenumber(phonenumber)
                                .organizationCode(organizationCode)
                                .birthdayDate(birthdayDate)
                                .codeword(codeword)
                                .subscriptionadj(subscriptionadj)
                                .hasphonenumber(hasphonenumber)
                                .hasemail(hasemail)
                                .email(email)

                                .build();
                // Uses the same pageable as the other branches, so paging and name sorting apply
                // unchanged.
                result = repository.findAll(spec, pageable);
            }
            } finally {
                // Restores the saved lookup even when a query throws, so the switch made for this
                // request does not stay in effect after it.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // The routing failure is logged and swallowed; the caller receives the null page,
            // which find turns into an empty list.
            log.error(e.getMessage(), e);
        }
        return result;
    }


    @Override
    protected String getNextId() {
        // Client ids are strings, so id generation delegates to the inherited string generator.
        return getNextString();
    }

    @Override
    protected PagingAndSortingRepository<Client, String> getRepository() {
        // Exposes the client repository to the base class's generic dictionary operations through
        // the paging interface.
        return (PagingAndSortingRepository) repository;
    }

    /**
     * The .+ pattern lets the card number keep any dotted part instead of having it treated as a
     * file extension and cut off.
     */
    @PutMapping(value = "/update/communications/{cardNumber:.+}")
    @ApiOperation("Обновить список разрешенных способов коммуникации с клиентом по номеру карты")
    public void updateCommunications(@ApiParam("Идентификатор кластера, с которого необходимо получить группы карт")
                                     @RequestParam(value = "clusterId", required = false) String clusterId,
                                     @ApiParam("Идентификатор магазина")
                                     @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                     @ApiParam("Номер карты")
                                     @PathVariable("cardNumber") String cardNumber,
                                     @ApiParam("Разрешенные каналы связи")
                                     @RequestBody Integer communications) {
        // Saved before switching so the finally block can restore it whatever the update does.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            try {
                // Updates directly by card number with the integer from the body; unlike
                // updateClient, no lookup or match-count check is made first.
                repository.updateCommunicationsByCardnum(cardNumber, communications);
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // A routing failure is logged and reported to the caller as an error.
            log.error(e.getMessage(), e);
            // Rethrowing unchecked keeps the checked routing exception out of the method
            // signature; the lookup has already been restored by then.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }


    @PutMapping(value = "/update/{cardNumber:.+}")
    @ApiOperation("Обновить данные клиента по номеру карты")
    public MeldevexResponseEntity<String> updateClient(@ApiParam("Идентификатор кластера, с которого необходимо получить группы карт")
                                                         @RequestParam(value = "clusterId", required = false) String clusterId,
                                                         @ApiParam("Идентификатор магазина")
                                                         @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                                         @ApiParam("Номер карты")
                                                         @PathVariable("cardNumber") String cardNumber,
                                                         @ApiParam("Клиент")
                                                         @RequestBody Client client) {
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            try {

            // The match count decides the answer: none gives code 404, more than one gives 422,
            // and only a single match is updated.
            List<Client> clients = repository.findByCardnum(cardNumber);
            if (CollectionUtils.isEmpty(clients)) {
                return MeldevexResponseEntity.<String>builder().code(404).description("No client found for card " + cardNumber).build();
            } else if (CollectionUtils.size(clients) > 1) {
                return MeldevexResponseEntity.<String>builder().code(422).description("More then one client found for card " + cardNumber).build();
            } else if (CollectionUtils.isNotEmpty(clients) && clients.get(0) != null) {
                Client foundClient = clients.get(0);
                NullAvoidBeanUtils nullAvoidBeanUtils = new NullAvoidBeanUtils();
                // Copies properties from the request body onto the loaded entity; reflection
                // errors from this copy are the IllegalAccessException and
                // InvocationTargetException caught below.
                nullAvoidBeanUtils.copyProperties(foundClient, client);
                // Saves the loaded entity, so the write goes to the client found by card number,
                // and its id becomes the response object.
                String clientId = repository.save(foundClient).getIdclient();
                // An empty id from the save produces no response here and falls through to the
                // null return.
                if (StringUtils.isNotEmpty(clientId)) {
                    return MeldevexResponseEntity.<String>builder().code(200).description("Client was updated succesfully").responseObject(clientId).build();
                }
            }
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException | IllegalAccessException | InvocationTargetException e) {
            // Routing and property-copy failures alike are logged and rethrown unchecked, after
            // the finally block has restored the lookup.
            log.error(e.getMessage(), e);
            throw new IllegalStateException(e.getMessage(), e);
        }
        // Reached only when the single match is null or the saved client has an empty id.
        return null;
    }

    @PatchMapping(value = "/update")
    @ApiOperation("Обновить данные клиента по номеру телефона")
    public MeldevexResponseEntity<String> updateClientByPhone(@ApiParam("Идентификатор кластера, с которого необходимо получить группы карт")
                                                                @RequestParam(value = "clusterId", required = false) String clusterId,
                                                                @ApiParam("Идентификатор магазина")
                                                                @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                                                @ApiParam("Номер телефона")
                                                                @RequestParam(value =  "phonenumber") String phonenumber,
                                                                @ApiParam("Обновляемые поля")
                                                                @RequestParam(value =  "fields") List<String> updateFields,
                                                                @ApiParam("Клиент")
                                                                @RequestBody Client client) {
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            try {

            // Same single-match rule as updateClient, but the client is looked up by phone number.
            List<Client> clients = repository.findByPhonenumber(phonenumber);
            if (CollectionUtils.isEmpty(clients)) {
                return MeldevexResponseEntity.<String>builder().code(404).description("No client found for phone number " + phonenumber).build();
            } else if (CollectionUtils.size(clients) > 1) {
                return MeldevexResponseEntity.<String>builder().code(422).description("More then one client found for phone number " + phonenumber).build();
            } else if (CollectionUtils.isNotEmpty(clients) && clients.get(0) != null) {
                String idClient = clients.get(0).getIdclient();
                // Only the id is taken from the found client; that id is sent as a one-element
                // list to the custom repository, with the body and the field names from the fields
                // parameter. Code 200 follows without checking what the update changed.
                customRepository.update(Collections.singletonList(idClient), client, updateFields);
                return MeldevexResponseEntity.<String>builder().code(200).description("Client was updated succesfully").responseObject(idClient).build();
            }
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // A routing failure is logged and reported to the caller as an error.
            log.error(e.getMessage(), e);
            // Rethrown unchecked after logging, with the lookup already restored by the finally
            // block.
            throw new IllegalStateException(e.getMessage(), e);
        }
        // Reached only when the single match is a null element.
        return null;
    }

}
