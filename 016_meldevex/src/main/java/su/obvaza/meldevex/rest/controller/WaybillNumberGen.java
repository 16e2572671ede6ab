package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.ui.ModelMap;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.dao.WaybillNumbersRepository;
import su.obvaza.meldevex.dao.domain.UpdStatusType;
import su.obvaza.meldevex.dao.domain.WaybillNumbers;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

/**
 * Контроллер генерации и подтверждения номеров УПД
 */
@RestController
@RequestMapping(value = "/waybillNumbers")
public class WaybillNumberGen {
    /**
     * Тело запроса подтверждения номера УПД
     */
    public static class WaybillNumber {
        /**
         * Jackson uses the accessors, so the request body key is "waybillNumber", not the field
         * name.
         */
        private String waybillnumber;

        public String getWaybillNumber() {
            return waybillnumber;
        }

        public void setWaybillNumber(String waybillnumber) {
            this.waybillnumber = waybillnumber;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(WaybillNumberGen.class);

    /**
     * Static, so one lock covers all instances. Numbering is max serial plus one, so two
     * concurrent requests without it could compute the same serial.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private WaybillNumbersRepository waybillNumbersRepository;

    @Autowired
    private PlatformTransactionManager transactionManager;

    private ExpressionParser parser;

    private TransactionTemplate transactionTemplate;


    @PostConstruct
    protected void init() {
        this.parser = new SpelExpressionParser();
    }

    /**
     * Генерирует новый номер УПД и сохраняет его в БД в статусе REQUESTED.
     * Формат номера описан в настройках в виде SpEL выражения.
     *
     * @param shopCode код магазина
     * @param cashCode код кассы
     * @param shiftNum номер смены
     * @param checknum номер чека
     * @return сгенерированный номер УПД в виде json-объекта из одного поля
     */
    @PostMapping("/next")
    @ApiOperation(value = "Генерация номеров счетов-фактур")
    public ModelMap gen(
            @ApiParam(value = "Номер магазина") @RequestParam(value = "shopcode", required = false) final String shopCode,
            @ApiParam(value = "Номер кассы") @RequestParam(value = "cashcode", required = false) final String cashCode,
            @ApiParam(value = "Номер смены") @RequestParam(value = "shiftnum", required = false) final Integer shiftNum,
            @ApiParam(value = "Номер чека") @RequestParam(value = "checknum", required = false) final Integer checknum) {

        // Логируем входные параметры

        log.info("Generate UPD doc number shopcode:{}, cashcode: {}, shiftnum: {}, checknum: {}", shopCode, cashCode, shiftNum, checknum);

        try {

            this.transactionTemplate = new TransactionTemplate(transactionManager);

            WaybillNumbers waybillnumbers;
            // Блокируем, чтобы выполняться можно было только в 1 поток
            lock.lock();

            // The transaction commits before execute returns, and the lock is released only
            // afterwards. The next caller's max query therefore already sees this row.
            waybillnumbers = this.transactionTemplate.execute(transactionStatus -> {

                WaybillNumbers nomerup = new WaybillNumbers();

                // Получаем максимальный серийный номер из таблицы
                Integer maxserialnum = this.waybillNumbersRepository.getMaxSerialNum();
                // Если из таблицы пришел null, берем 0; не меньше стартового номера из настроек
                int serialnum = Math.max(maxserialnum == null ? 0 : maxserialnum, settingsHolder.getCurrent().getUpdStartingNumber() - 1);
                // Example: table max 41 and starting number 100 give max(41, 99) = 99, so serial
                // 100. Table max 150 gives 151. The starting number is the lowest serial ever
                // issued.
                serialnum++; // инкрементим

                nomerup.setSerialnum(serialnum);
                nomerup.setShopcode(shopCode);
                nomerup.setCashcode(cashCode);
                nomerup.setTime(new Date());
                nomerup.setShiftnum(shiftNum);
                nomerup.setChecknum(checknum);

                // Вычисляем значение полей из контекста

                Expression exp = this.parser.parseExpression(settingsHolder.getCurrent().getMaskNumberForWaybill());
                // The mask from settings is evaluated against the new record, so it can read any
                // property set above. Those fields must be filled before this point.
                EvaluationContext context = new StandardEvaluationContext(nomerup);
                final String preparedUpddocnum = exp.getValue(context, String.class);
                nomerup.setWaybillnumber(preparedUpddocnum);

                // Номер сгенерированный, статус REQUESTED
                nomerup.setWaybillstatus(UpdStatusType.REQUESTED);

                // Сохраняем его в БД и возвращаем отсюда
                return this.waybillNumbersRepository.save(nomerup);

            });

            // Подготавливаем json
            ModelMap result = new ModelMap();
            // The response key is lower-case "waybillnumber", unlike the key the confirm body
            // expects.
            result.addAttribute("waybillnumber", waybillnumbers.getWaybillnumber());
            return result;

        } finally {
            lock.unlock();
        }
    }

    /**
     * Подтверждение номера УПД: переводит его в статус ISSUED.
     *
     * @param waybillNumber номер УПД
     * @throws IllegalArgumentException если номер не найден в БД
     */
    @PutMapping("/confirm")
    public void confirmation(@ApiParam(value = "Номер УПД") @RequestBody WaybillNumber waybillNumber) {
        this.transactionTemplate = new TransactionTemplate(transactionManager);

        // Количество обновленных строк
        Integer foundUpdDocNum = this.transactionTemplate.execute(transactionStatus ->
                this.waybillNumbersRepository.setWaybillstatusForWaybillNumbers(UpdStatusType.ISSUED, waybillNumber.getWaybillNumber()));

        // Exactly one row must be updated. Zero or several rows throw IllegalArgumentException,
        // which Assert.isTrue raises.
        Assert.isTrue(foundUpdDocNum == 1, "waybillnumber not found in database");

    }
}
