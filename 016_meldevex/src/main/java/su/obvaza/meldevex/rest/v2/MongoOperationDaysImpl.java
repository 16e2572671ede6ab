/*
 * Builds per-store daily summaries from shift data and serves them over REST. saveOperationDay
 * pulls today's workshifts from ShiftInfoDBProvider and saves them. It groups them by cash id into
 * CashState objects, whose totals are summed from their shifts, then rolls those into one
 * OperationDay, adds document and VAT figures, and saves it. The lookups filter stored days by
 * closedDate range and storeId through crud.find and reject more than one match. The info lookup
 * builds an unsaved day from the provider when none is stored and renders it as nested
 * label-to-value maps. Cash states must be attached to the day before fillMetrics runs, or their
 * totals are not rolled up.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.BaseWorkshiftModel;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.CashState;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDay;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDocuments;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationVats;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashStateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.OperationDayRepository;
import su.obvaza.meldevex.core.cashregistry.repository.OperationDayRepositoryImpl;
import su.obvaza.meldevex.core.cashregistry.repository.WorkshiftRepository;
import su.obvaza.meldevex.rest.v2.api.MongoOperationDaysApi;
import su.obvaza.meldevex.rest.v2.api.models.CloseShiftResultDto;
import su.obvaza.meldevex.rest.v2.api.models.MongoOperationDayDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.MongoOperationDaysMapper;

@Component
public class MongoOperationDaysImpl extends LocalBaseImpl<OperationDay, MongoOperationDayDto, String, String> implements MongoOperationDaysApi.Interface {
    private static final Logger log = LoggerFactory.getLogger(MongoOperationDaysImpl.class);

    /**
     * Repository selected by bean name; used for the existence checks and the final save of a day.
     */
    @Autowired
    @Qualifier("mongoOperationDayRepository")
    private OperationDayRepository repository;

    @Autowired
    private WorkshiftRepository workshiftRepository;

    @Autowired
    private CashStateRepository cashStateRepository;

    /**
     * Custom repository used for the filtered lookups, with the SHORT converter type.
     */
    @Autowired
    private OperationDayRepositoryImpl crud;

    @Autowired
    private ShiftInfoDBProvider shiftInfoDBProvider;

    @Autowired
    private CashesImpl cashesImpl;

    private static final BigDecimal BIG_DECIMAL_20 = BigDecimal.valueOf(20L);
    /**
     * Document type codes compared with getDoctype() of documents and VAT rows; codes 2 and 25 are
     * both treated as refunds in addVatsMetric.
     */
    private static final Integer SALE_DOCUMENT = 1;
    private static final Integer REFUND_DOCUMENT = 2;
    private static final Integer DEPOSIT_DOCUMENT = 3;
    private static final Integer EXTRACT_DOCUMENT = 4;
    private static final Integer REFUND_CHECK_DOCUMENT = 25;

    /**
     * The value of each constant is matched exactly, case-sensitive, against the dataType request
     * parameter of findOperationDayInfoByDateAndStoreId.
     */
    private enum DataType {
        DAY("DAY"), CASH("CASH");
        private String value;

        DataType(String data) {
            value = data;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    protected String getId(OperationDay obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(MongoOperationDayDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(MongoOperationDayDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    /**
     * Raw cast that hands the qualified repository bean to the base class as its paging
     * repository.
     */
    @Override
    protected PagingAndSortingRepository<OperationDay, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    /**
     * Raw cast exposing the same custom repository used by the lookups to the base class.
     */
    @Override
    public ObjectRepositoryCustom<OperationDay, String> getCustomRepository() {
        return (ObjectRepositoryCustom) crud;
    }


    @Override
    public MongoOperationDayDto saveOperationDay(String storeId, Authentication principal, HttpServletRequest request) throws Exception {
        // Rejects a second day for the same store when the repository reports one with a closed
        // date between today and tomorrow, so save is at most once per calendar day as far as this
        // check sees.
        if (repository.existsByStoreIdAndClosedDateBetween(storeId, LocalDate.now(), LocalDate.now().plusDays(1))) {
            throw new IllegalArgumentException("Operation day already closed for today");
        }

        OperationDay operationDay = new OperationDay();
        operationDay.setClosedDate(new Date());
        operationDay.setStoreId(storeId);

        List<Workshift> workshifts = shiftInfoDBProvider.findWorkshiftsByStoreIdAndDate(storeId, LocalDate.now());

        // Сохранение смен
        workshiftRepository.save(workshifts);
        // Collectors.groupingBy throws if any shift has a null cash id, and the resulting map
        // guarantees no order, so cash states are added in no fixed order.
        Map<String, List<Workshift>> workshiftsByCashId = workshifts.stream().collect(Collectors.groupingBy(Workshift::getCashId));

        for (Map.Entry<String, List<Workshift>> entry : workshiftsByCashId.entrySet()) {
            CashState cashState = fillCashState(entry);
            operationDay.addCashState(cashState);
            // Each cash state is saved on its own before the day is saved.
            cashStateRepository.save(cashState);
        }
        // fillMetrics sums the attached cash states into the day, so it must run after the loop
        // above.
        return toDto(repository.save(fillMetrics(operationDay, workshifts)));
    }

    @Override
    public MongoOperationDayDto findOperationDayByDateAndStoreId(String storeId, Date date, Authentication principal, HttpServletRequest request) throws Exception {
        // Range runs from midnight of the given day to midnight of the next day, one calendar day
        // added.
        Date dateWithoutTime = cutOffTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateWithoutTime);
        calendar.add(Calendar.DATE, 1);

        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("closedDate", dateWithoutTime, calendar.getTime())
                .add("storeId", storeId)
                .build();


        List<OperationDay> operationDays = crud.find(filters, null, ObjectConverterType.SHORT);
        OperationDay operationDay = null;
        if (CollectionUtils.isNotEmpty(operationDays)) {
            // None found yields toDto(null); two or more are treated as an error rather than
            // picking one.
            if (operationDays.size() > 1) {
                throw new IllegalArgumentException("Find more than one operation day on this date");
            }
            operationDay = operationDays.get(0);
        }
        return toDto(operationDay);
    }

    @Override
    public SimpleMapDto findOperationDayInfoByDateAndStoreId(String storeId, String cashId, Date date, String dataType, Authentication principal, HttpServletRequest request) throws Exception {
        Date dateWithoutTime = cutOffTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateWithoutTime);
        // Unlike the lookup above, the range ends at 23:59:59 of the same day instead of the next
        // midnight.
        calendar.add(Calendar.HOUR, 23);
        calendar.add(Calendar.MINUTE, 59);
        calendar.add(Calendar.SECOND, 59);

        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("closedDate", dateWithoutTime, calendar.getTime())
                .add("storeId", storeId)
                .build();

        List<OperationDay> operationDays = crud.find(filters, null, ObjectConverterType.SHORT);
        OperationDay operationDay = null;
        if (CollectionUtils.isNotEmpty(operationDays)) {
            if (operationDays.size() > 1) {
                throw new IllegalArgumentException("Find more than one operation day on this date");
            }
            operationDay = operationDays.get(0);
        }

        SimpleMapDto simpleMapDto = new SimpleMapDto();
        if (operationDay == null) {
            // With no stored day, the figures are computed live from the provider for that date
            // and are not saved.
            operationDay = fillFakeOperationDay(storeId, dateWithoutTime);
        }

        // "DAY" returns whole-day totals, "CASH" returns per-shift rows for cashId; any other
        // value leaves the map value unset.
        if (DataType.DAY.getValue().equals(dataType)) {
            simpleMapDto.setValue(fillCashInfo(operationDay));
        } else if (DataType.CASH.getValue().equals(dataType)) {
            simpleMapDto.setValue(fillOperationDayInfo(operationDay, cashId));
        }
        return simpleMapDto;
    }

    /**
     * The entry key is the cash id and the value its shifts; every shift's counts and sums are
     * added into a new state starting from its defaults.
     */
    private CashState fillCashState(Map.Entry<String, List<Workshift>> entry) throws Exception{
        CashState cashState = new CashState();
        cashState.setCashId(entry.getKey());

        for (Workshift workshift : entry.getValue()) {
            addMetricToOwner(cashState, workshift);
        }

        // Only when a close-shift result exists are its errors copied and closedDate stamped with
        // the current time; otherwise closedDate stays unset.
        CloseShiftResultDto closeShiftResult = cashesImpl.getCloseShiftResult(entry.getKey(), null, null);
        if (closeShiftResult != null) {
            cashState.setErrors(closeShiftResult.getErrors());
            cashState.setClosedDate(new Date());
        }

        cashState.setWorkshiftStates(entry.getValue());
        return cashState;
    }

    /**
     * Rolls cash-state totals into the day, then adds document and VAT figures fetched by the ids
     * of the given shifts.
     */
    private OperationDay fillMetrics(OperationDay operationDay, List<Workshift> workshifts) {
        for (CashState cashState : operationDay.getCashStates()) {
            addMetricToOwner(operationDay, cashState);
        }
        List<String> workshiftIds = workshifts.stream().map(Workshift::getWorkshiftId).collect(Collectors.toList());
        // With no shifts there is nothing to query, so the provider is not called for documents or
        // VATs.
        if (workshiftIds.isEmpty()) {
            return operationDay;
        }

        // Добавление информации по чекам
        List<OperationDocuments> documents = shiftInfoDBProvider.findOperationDocumentsByWorkshiftId(workshiftIds);
        if (CollectionUtils.isNotEmpty(documents)) {
            addDocumentsMetric(operationDay, documents);
        }

        // Добавление информации по налогам
        List<OperationVats> vats = shiftInfoDBProvider.findOperationVatsByWorkshiftId(workshiftIds);
        if (CollectionUtils.isNotEmpty(vats)) {
            addVatsMetric(operationDay, vats);
        }
        return operationDay;
    }

    /**
     * Mirrors the save path without writing anything and without setting closedDate; the date is
     * converted to a LocalDate in the system time zone.
     */
    private OperationDay fillFakeOperationDay(String storeId, Date dateWithoutTime) throws Exception {
        OperationDay operationDay = new OperationDay();
        operationDay.setStoreId(storeId);

        List<Workshift> workshifts = shiftInfoDBProvider.findWorkshiftsByStoreIdAndDate(storeId, dateWithoutTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());

        Map<String, List<Workshift>> workshiftsByCashId = workshifts.stream().collect(Collectors.groupingBy(Workshift::getCashId));
        for (Map.Entry<String, List<Workshift>> entry : workshiftsByCashId.entrySet()) {
            // fillCashState still queries cashesImpl for a close-shift result even though nothing
            // here is persisted.
            CashState cashState = fillCashState(entry);
            operationDay.addCashState(cashState);
        }
        return fillMetrics(operationDay, workshifts);
    }

    /**
     * Insertion order of the LinkedHashMaps fixes the order in which sections and labels appear in
     * the response.
     */
    private LinkedHashMap<String, Object> fillCashInfo(OperationDay operationDay) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        LinkedHashMap<String, Object> totalValues = new LinkedHashMap<>();
        totalValues.put("Сумма продажи", operationDay.getSumSale());
        totalValues.put("Сумма возвратов", operationDay.getSumRefund());
        totalValues.put("Внесений", operationDay.getSumDeposit());
        totalValues.put("Выемок", operationDay.getSumExtract());
        map.put("Общий оборот", totalValues);
        LinkedHashMap<String, Object> paymentTypeSales = new LinkedHashMap<>();
        paymentTypeSales.put("Сумма продажи (наличные)", operationDay.getSumSaleCash());
        paymentTypeSales.put("Сумма продажи (безналичные)", operationDay.getSumSaleNonCash());
        paymentTypeSales.put("Сертификаты", operationDay.getPaymentSum());
        map.put("Продаж по видам оплат", paymentTypeSales);
        LinkedHashMap<String, Object> paymentTypeReturns = new LinkedHashMap<>();
        paymentTypeReturns.put("Сумма возвратов (наличные)", operationDay.getSumRefundCash());
        paymentTypeReturns.put("Сумма возвратов (безналичные)", operationDay.getSumRefundNonCash());
        map.put("Возвратов по видам оплат", paymentTypeReturns);
        // TreeMap sorts rates as strings, so "20" comes before "5"; refunds below keep the order
        // of getVatsRefund.
        TreeMap<String, Object> vatSales = new TreeMap<>(operationDay.getVatsSale());
        map.put("Продаж по ставкам налогов", vatSales);
        LinkedHashMap<String, Object> vatRefunds = new LinkedHashMap<>(operationDay.getVatsRefund());
        map.put("Возвратов по ставкам налогов", vatRefunds);
        LinkedHashMap<String, Object> totalDocuments = new LinkedHashMap<>();
        totalDocuments.put("Чеков продаж", operationDay.getCountSale());
        totalDocuments.put("Чеков возвратов", operationDay.getCountRefund());
        totalDocuments.put("Внесений", operationDay.getCountDeposit());
        totalDocuments.put("Выемок", operationDay.getCountExtract());
        totalDocuments.put("Сторнированных документов", operationDay.getCountStorno());
        totalDocuments.put("Чеков продаж отправлено электронно", operationDay.getCountNotPrint());
        totalDocuments.put("Чеков продаж бумажных напечатано", operationDay.getCountPrint());
        map.put("Всего документов", totalDocuments);
        return map;
    }

    /**
     * Takes the shifts of the first cash state found with a matching cash id; if none matches, the
     * result is an empty map.
     */
    private LinkedHashMap<String, Object> fillOperationDayInfo(OperationDay operationDay, String cashId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        List<Workshift> workshifts = operationDay
                .getCashStates()
                .stream()
                .filter(e -> e.getCashId().equals(cashId))
                .map(CashState::getWorkshiftStates)
                .findAny()
                .orElse(null);

        if (workshifts != null)
            for (Workshift workshift : workshifts) {
                LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                values.put("Дата открытия", workshift.getTimeBeg() != null ? convertWorkshiftTime(workshift.getTimeBeg()) : "");
                values.put("Дата закрытия", workshift.getTimeEnd() != null ? convertWorkshiftTime(workshift.getTimeEnd()) : "");
                values.put("Количество чеков продаж", workshift.getCountSale());
                values.put("Сумма продажи", workshift.getSumSale());
                values.put("Сумма в денежном ящике", workshift.getSumDrawer());
                values.put("Сумма продажи (наличные)", workshift.getSumSaleCash());
                values.put("Сумма выручки", workshift.getSumGain());
                // Keyed by shift number, so two shifts with the same number leave only the later
                // one.
                map.put(workshift.getShiftNum().toString(), values);
            }
        return map;
    }

    /**
     * Renders local time in the system zone as day-month-year with seconds, for example 00:00:05
     * on the first day of a month reads "01-..-.... 00:00:05".
     */
    private String convertWorkshiftTime(Date date) {
        return DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
                .format(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());
    }

    @Override
    public SimpleBooleanDto existOperationDayByDateAndStoreId(String storeId, Date date, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        // The instant is converted to a calendar day in the system time zone, then checked against
        // that day and the next.
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        simpleBooleanDto.setValue(repository.existsByStoreIdAndClosedDateBetween(storeId, localDate, localDate.plusDays(1)));
        return simpleBooleanDto;
    }

    /**
     * Adds each count and BigDecimal sum of the slave into the owner; every owner and slave sum
     * must be non-null or add throws. Deposit, extract, storno and print counts are not touched
     * here.
     */
    private void addMetricToOwner(BaseWorkshiftModel ownerModel, BaseWorkshiftModel slaveModel) {
        ownerModel.setCountRefund(ownerModel.getCountRefund() + slaveModel.getCountRefund());
        ownerModel.setCountSale(ownerModel.getCountSale() + slaveModel.getCountSale());
        ownerModel.setSumDrawer(ownerModel.getSumDrawer().add(slaveModel.getSumDrawer()));
        ownerModel.setSumGainCash(ownerModel.getSumGainCash().add(slaveModel.getSumGainCash()));
        ownerModel.setSumGain(ownerModel.getSumGain().add(slaveModel.getSumGain()));
        ownerModel.setSumGainNonCash(ownerModel.getSumGainNonCash().add(slaveModel.getSumGainNonCash()));
        ownerModel.setSumRefundCash(ownerModel.getSumRefundCash().add(slaveModel.getSumRefundCash()));
        ownerModel.setSumRefundNonCash(ownerModel.getSumRefundNonCash().add(slaveModel.getSumRefundNonCash()));
        ownerModel.setSumRefund(ownerModel.getSumRefund().add(slaveModel.getSumRefund()));
        ownerModel.setSumSale(ownerModel.getSumSale().add(slaveModel.getSumSale()));
        ownerModel.setSumSaleCash(ownerModel.getSumSaleCash().add(slaveModel.getSumSaleCash()));
        ownerModel.setSumSaleNonCash(ownerModel.getSumSaleNonCash().add(slaveModel.getSumSaleNonCash()));
        ownerModel.setSumSaleOther(ownerModel.getSumSaleOther().add(slaveModel.getSumSaleOther()));
    }

    /**
     * Each document adds to at most one of deposit or extract by type. For example, three
     * documents of types 3, 3 and 4 with sumcash 100, 50 and 30 give deposit 150 with count 2, and
     * extract 30 with count 1.
     */
    private void addDocumentsMetric(OperationDay operationDay, List<OperationDocuments> documents) {
        for (OperationDocuments document : documents) {
            if (DEPOSIT_DOCUMENT.equals(document.getDoctype())) {
                operationDay.setSumDeposit(operationDay.getSumDeposit().add(document.getSumcash()));
                operationDay.setCountDeposit(operationDay.getCountDeposit() + 1);
            } else if (EXTRACT_DOCUMENT.equals(document.getDoctype())) {
                operationDay.setSumExtract(operationDay.getSumExtract().add(document.getSumcash()));
                operationDay.setCountExtract(operationDay.getCountExtract() + 1);
            }

            // Payment sum, storno and print counters are updated for every document regardless of
            // type; closed equal to 2 counts as storno, closeWithoutPrint 0 as printed and 1 as
            // sent electronically.
            operationDay.setPaymentSum(document.getPaymentSum() != null ? operationDay.getPaymentSum().add(document.getPaymentSum()) : operationDay.getPaymentSum());
            operationDay.setCountStorno(document.getClosed() == 2 ? operationDay.getCountStorno() + 1 : operationDay.getCountStorno());
            operationDay.setCountPrint(document.getCloseWithoutPrint().equals(0) ? operationDay.getCountPrint() + 1 : operationDay.getCountPrint());
            operationDay.setCountNotPrint(document.getCloseWithoutPrint() == 1 ? operationDay.getCountNotPrint() + 1 : operationDay.getCountNotPrint());
        }
    }

    private void addVatsMetric(OperationDay operationDay, List<OperationVats> vats) {
        // Sums are stored with put keyed by the rate's string form, so a later row with the same
        // rate and type replaces the earlier sum rather than adding to it.
        for (OperationVats vat : vats) {
            if (SALE_DOCUMENT.equals(vat.getDoctype())) {
                operationDay.getVatsSale().put(vat.getVatrate().toString(), vat.getVatsum());
            } else if (REFUND_DOCUMENT.equals(vat.getDoctype()) || REFUND_CHECK_DOCUMENT.equals(vat.getDoctype())) {
                operationDay.getVatsRefund().put(vat.getVatrate().toString(), vat.getVatsum());
            }
        }
    }

    /**
     * Formatting to year-month-day and parsing back drops the time part, giving midnight in the
     * default time zone; for example, 14:30 becomes 00:00 of the same day.
     */
    private Date cutOffTime(Date date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(sdf.format(date));
    }

    /**
     * Mapper used by the base class to turn stored days into DTOs.
     */
    @Override
    protected DtoMapper<OperationDay, MongoOperationDayDto> getMapStructMapper() {
        return MongoOperationDaysMapper.INSTANCE;
    }
}
