/*
 * Serves as the dictionary REST handler for cards keyed by string ids, adding bulk create and bulk
 * update to DictionaryBaseImpl. Both bulk calls switch the data source for the given shop and
 * cluster, drop duplicate card numbers, and split the input into batches of batchSize. Each batch
 * is then processed, and the previous data source is restored in a finally block. Every batch
 * reports GroupCardResponseDto entries with a status of SUCCESS, ERROR, EXIST or NOT_FOUND. An
 * exception while saving or updating a batch marks that batch's numbers ERROR instead of ending
 * the request.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CardRepository;
import su.obvaza.meldevex.dao.custom.CardCustomRepository;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.v2.api.CardsApi;
import su.obvaza.meldevex.rest.v2.api.models.CardDto;
import su.obvaza.meldevex.rest.v2.api.models.GroupCardResponseDto;
import su.obvaza.meldevex.rest.v2.api.models.GroupCardStatusDto;
import su.obvaza.meldevex.rest.v2.mapper.CardsMapper;

@Component
@Dictionary
public class CardsImpl extends DictionaryBaseImpl<Card, CardDto, String, String> implements CardsApi.Interface {
    private static final Logger log = LoggerFactory.getLogger(CardsImpl.class);

    @Autowired
    private CardRepository repository;

    @Autowired
    private CardCustomRepository customRepository;

    /**
     * Maximum cards per batch, read from su.obvaza.cards.group.batchSize with a default of 100;
     * ListUtils.partition rejects a size below 1.
     */
    @Value("${su.obvaza.cards.group.batchSize:100}")
    private Integer batchSize;

    //-----------------------------------------------
    //               Инициализация
    //-----------------------------------------------
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(Card obj) {
        return obj.getIdcard();
    }

    @Override
    public String getIdForDTO(CardDto dtoObj) {
        return dtoObj.getIdcard();
    }

    @Override
    protected void setIdToDTO(CardDto dtoObj, String id) {
        dtoObj.setIdcard(id);
    }

    @Override
    protected DtoMapper<Card, CardDto> getMapStructMapper() {
        return CardsMapper.INSTANCE;
    }

    @Override
    protected PagingAndSortingRepository<Card, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Card, String> getCustomRepository() {
        return (ObjectRepositoryCustom) customRepository;
    }

    //-----------------------------------------------

    @Override
    public List<GroupCardResponseDto> groupCreate(List<CardDto> body, String shopId, String clusterId,
                                                  Authentication principal, HttpServletRequest request) throws Exception {
        // Assert.notEmpty throws IllegalArgumentException for both a null and an empty list.
        Assert.notEmpty(body, "List card can't be null or empty");
        log.info("Start group create. Size: {}", body.size());
        // The returned lookup is passed to resetDataSource in the finally block, so the switch is
        // undone even when conversion or a batch throws.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // HashSet.add returns false for a number already seen, so only the first card with
            // each number is kept, in input order. For example, numbers A, B, A give cards A and
            // B.
            Set<String> uniqueNumbers = new HashSet<>();
            List<CardDto> uniqueCards = body.stream()
                    .filter(e -> uniqueNumbers.add(e.getNumber()))
                    .collect(Collectors.toList());
            List<Card> cards = uniqueCards.stream().map(this::fromDto).collect(Collectors.toList());
            // With batchSize 100, 250 cards become batches of 100, 100 and 50, each passed to the
            // single-list groupCreate.
            List<List<Card>> portionsCard = ListUtils.partition(cards, batchSize);
            List<GroupCardResponseDto> result = portionsCard.stream()
                    .map(this::groupCreate)
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
            return result;
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public List<GroupCardResponseDto> groupUpdate(CardDto body, List<String> numbers, List<String> fields,
                                                  String shopId, String clusterId,
                                                  Authentication principal, HttpServletRequest request) throws Exception {
        Assert.notNull(body, "Update card can't be null");
        Assert.notEmpty(numbers, "List numbers card can't be null or empty");
        log.info("Start group update. Size: {}. Body {}", numbers.size(), body);
        Assert.notEmpty(fields, "Can't update card for empty fields list");
        // Duplicate numbers are removed before batching, so each number is updated and reported
        // once.
        List<String> uniqueNumbers = numbers.stream()
                .distinct()
                .collect(Collectors.toList());
        List<List<String>> portionsNumbers = ListUtils.partition(uniqueNumbers, batchSize);
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // Each batch goes through portionUpdate with the same body, field list and caller.
            List<GroupCardResponseDto> result = portionsNumbers.stream()
                    .map(portion -> portionUpdate(body, portion, fields, principal, request))
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
            return result;
        } finally {
            resetDataSource(currentLookup);
        }
    }

    /**
     * Handles one batch: it finds which numbers are already stored, gives the rest new ids and
     * saves them together.
     */
    public List<GroupCardResponseDto> groupCreate(List<Card> cards) {
        List<GroupCardResponseDto> result = new ArrayList<>();
        // Null cards and null numbers are left out of the lookup; the result holds the numbers
        // already present in the repository.
        List<String> existCards = repository.getNumbersCardByNumbers(cards.stream()
                .filter(Objects::nonNull)
                .map(Card::getNumber)
                .filter(Objects::nonNull)
                .collect(Collectors.toList()));
        List<Card> noExistCard = new ArrayList<>();
        try {
            // Cards whose number is already stored are not saved here; they are reported as EXIST
            // at the end.
            noExistCard.addAll(cards.stream()
                    .filter(Objects::nonNull)
                    .filter(cardDto -> !existCards.contains(cardDto.getNumber()))
                    .collect(Collectors.toList()));
            // Every new card gets an id from getNextString, replacing any idcard it arrived with.
            noExistCard.forEach(card -> card.setIdcard(getNextString()));
            Collection<Card> saved = customRepository.saveAll(noExistCard);
            // SUCCESS entries are built from the collection saveAll returns.
            result.addAll(saved.stream()
                    .map(card -> new GroupCardResponseDto()
                            .number(card.getNumber())
                            .status(GroupCardStatusDto.SUCCESS))
                    .collect(Collectors.toList()));
        } catch (Exception e) {
            // One exception while assigning ids or saving marks all of the batch's new cards
            // ERROR.
            log.error("Error group create cards {}", e.getMessage());
            result.addAll(noExistCard.stream()
                    .map(card -> new GroupCardResponseDto()
                            .number(card.getNumber())
                            .status(GroupCardStatusDto.ERROR))
                    .collect(Collectors.toList()));
        }
        // EXIST entries are appended after the SUCCESS or ERROR ones, so results are grouped by
        // status rather than kept in input order.
        result.addAll(existCards.stream()
                .map(number -> new GroupCardResponseDto()
                        .number(number)
                        .status(GroupCardStatusDto.EXIST))
                .collect(Collectors.toList()));
        return result;
    }

    private List<GroupCardResponseDto> portionUpdate(CardDto body, List<String> numbers, List<String> fields,
                                                     Authentication principal, HttpServletRequest request) {
        List<GroupCardResponseDto> result = new ArrayList<>();
        // The list is declared outside the try so the catch can report the numbers already found
        // as ERROR. If the lookup itself throws, the list stays empty and every number ends up
        // NOT_FOUND.
        List<String> existCardNumbers = new ArrayList<>();
        try {
            existCardNumbers.addAll(repository.getNumbersCardByNumbers(numbers));
            if (!existCardNumbers.isEmpty()) {
                // Ids of the existing cards are passed to multiUpdate together with the body and
                // the names of the fields to update. If no ids come back, the found numbers get no
                // entry at all, being neither SUCCESS nor NOT_FOUND.
                List<String> idCards = repository.getIdsCardByNumbers(existCardNumbers);
                if (!idCards.isEmpty()) {
                    multiUpdate(body, idCards, fields, principal, request);
                    result.addAll(existCardNumbers.stream()
                            .map(number -> new GroupCardResponseDto()
                                    .number(number)
                                    .status(GroupCardStatusDto.SUCCESS))
                            .collect(Collectors.toList()));
                }
            }
        } catch (Exception e) {
            log.error("Error group update cards {}", e.getMessage());
            result.addAll(existCardNumbers.stream()
                    .map(number -> new GroupCardResponseDto()
                            .number(number)
                            .status(GroupCardStatusDto.ERROR))
                    .collect(Collectors.toList()));
        }
        // Numbers that were not found get NOT_FOUND. For example, batch [A, B, C] with A and C
        // stored yields SUCCESS A, SUCCESS C, NOT_FOUND B.
        result.addAll(numbers.stream()
                .filter(number -> !existCardNumbers.contains(number))
                .map(number -> new GroupCardResponseDto()
                        .number(number)
                        .status(GroupCardStatusDto.NOT_FOUND))
                .collect(Collectors.toList()));
        return result;
    }


    /**
     * Draws random UUID strings until one is not yet used as a card id, calling itself again on
     * each collision.
     */
    private String getNextString() {
        String id = UUID.randomUUID().toString();
        if (!repository.exists(id)) {
            return id;
        } else {
            return getNextString();
        }
    }

}
