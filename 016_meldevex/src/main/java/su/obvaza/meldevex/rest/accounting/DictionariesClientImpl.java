/*
 * Reads and writes client, card and additional-card rows in the dictionariesAll tables through one
 * NamedParameterJdbcTemplate, which is built on first use. Rows are mapped to UserInfo or
 * AdditionalCard beans. Client creation runs inside a TransactionTemplate: createClient calls
 * createClientSql, which reuses a client already linked to the card or found by phone, or else
 * inserts a new one, and then binds the card to that client. Every write goes through
 * updateDictionaries, which sets the @application variable before running the statement.
 * UpdateClientBy chooses whether userid, inn or idclient is the key column. SafeAddParameters
 * collects the non-null values and renders them as INSERT column lists or UPDATE SET clauses.
 */
package su.obvaza.meldevex.rest.accounting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.TransactionUsageException;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.office.api.AdditionalCardAlreadyExistException;
import su.obvaza.office.api.AdditionalCardForUserNotFoundException;
import su.obvaza.office.api.CardAlreadyBindForClientException;
import su.obvaza.office.api.CardAutorizationException;
import su.obvaza.office.api.CardsNotFoundException;
import su.obvaza.office.api.ErrorOnDatabaseException;
import su.obvaza.office.api.InnNotUniqueException;
import su.obvaza.office.api.NotFoundUserByUserIdException;
import su.obvaza.office.api.NotSetAdditionalCardException;
import su.obvaza.office.api.NotSetCardNumberAndUserIdException;
import su.obvaza.office.api.NotSetCardNumberException;
import su.obvaza.office.api.NotSetEmailException;
import su.obvaza.office.api.NotSetInnException;
import su.obvaza.office.api.NotSetPhoneNumberException;
import su.obvaza.office.api.NotSetUserIdException;
import su.obvaza.office.api.PhoneNumberNotUniqueException;
import su.obvaza.office.api.RecordWithUserIdNotFoundException;
import su.obvaza.office.api.UpdateUserInfoRecordNotFoundException;
import su.obvaza.office.api.UserIdNotUniqueException;
import su.obvaza.office.api.WrongBirthdayException;
import su.obvaza.office.internal.domain.AdditionalCard;
import su.obvaza.office.internal.domain.UserInfo;

/**
 * Each public method checks its input first and signals a rejected case with a dedicated checked
 * exception, so an empty key never reaches a query. Write failures that count rows use the
 * unchecked TransactionUsageException or ErrorOnDatabaseException.
 */
@Slf4j
@Component
public class DictionariesClientImpl implements DictionariesClientApi {

    private static final String ERROR_WHILE_CREATING_USER = "Error while creating user";
    /**
     * These strings serve both as named-parameter keys and, through SafeAddParameters, as column
     * names in generated INSERT and UPDATE text. The SQL here also reuses the same token as column
     * and placeholder, as in number=:cardnumber, so changing a value changes the generated SQL.
     */
    private static final String CARD_NUMBER = "cardnumber";
    private static final String PHONE_NUMBER = "phonenumber";
    private static final String EMAIL = "email";
    private static final String ID_CLIENT = "idclient";
    private static final String USER_ID = "userId";
    private static final String INN = "inn";
    private static final String ID_CARD_GROUP = "idcardgroup";
    private static final String ADDITIONAL_NUMBER = "additionalnumber";
    /**
     * This select returns every client row, with null card columns when the client has no card.
     * The aliases match UserInfo bean properties, so BeanPropertyRowMapper can fill them. sex=0 AS
     * male is true when sex holds 0, which is the value getSex writes for male.
     */
    private static final String SQL_LEFT_JOIN =
            "SELECT idclient AS clientId, userid AS userId, email, number AS cardNumber, pincode AS pinCardCode, codeword, " +
                    " name AS name, birthday, sex=0 AS male," +
                    " phonenumber AS phone, multiplicator, multiplicatorend AS multiplicatorEnd, webpage, inn FROM dictionariesAll.client" +
                    " LEFT JOIN dictionariesAll.card USING(idclient)";
    /**
     * Same columns as SQL_LEFT_JOIN, but it keeps every card row, so a card that no client is
     * linked to still yields a row whose client fields are null.
     */
    private static final String SQL_RIGHT_JOIN =
            "SELECT idclient AS clientId, userid AS userId, email, number AS cardNumber, pincode AS pinCardCode, codeword," +
                    " name AS name, birthday, sex=0 AS male," +
                    " phonenumber AS phone, multiplicator, multiplicatorend AS multiplicatorEnd, webpage, inn FROM dictionariesAll.client" +
                    " RIGHT JOIN dictionariesAll.card USING(idclient)";
    /**
     * Chains a third join on idclient, so each additional card is paired with every card of the
     * client that owns it. getUserInfoByAdditionalCard supplies the WHERE on the ac alias.
     */
    private static final String SQL_RIGHT_JOIN_ADDITIONALCARD =
            "SELECT idclient AS clientId, userid AS userId, email, number AS cardNumber, pincode AS pinCardCode," +
                    " codeword, name AS name, birthday, sex=0 AS male," +
                    " phonenumber AS phone, multiplicator, multiplicatorend AS multiplicatorEnd, webpage, inn FROM dictionariesAll.client" +
                    " RIGHT JOIN dictionariesAll.card USING(idclient)" +
                    " RIGHT JOIN dictionariesAll.additionalcard ac USING(idclient)";

    private static final String CARD_NUMBER_IS_VOID = "CardNumber is void";

    /**
     * Lower bound for checkBirthdayIsCorrect: midnight on 1 January 1900 in the JVM default time
     * zone. An earlier date is rejected and a null birthday passes.
     */
    private static final Date checkedBirthDate = new DateTime(1900, 1, 1, 0, 0, 0).toDate();

    /**
     * Supplies the DataSource for both the JDBC template and the per-call transaction managers
     * that createClient builds.
     */
    @Autowired
    private InnerConnectionManager createConnectionManager;
    /**
     * Left null until getJdbcTemplate first runs, then reused by every query in the class.
     */
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate = null;

    /**
     * Creates the template on first call from the connection manager's DataSource and returns the
     * same instance afterwards. All SQL in the class goes through here.
     */
    private NamedParameterJdbcTemplate getJdbcTemplate() {
        if (namedParameterJdbcTemplate == null) {
            namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(createConnectionManager.getDataSource());
        }
        return namedParameterJdbcTemplate;
    }


    /**
     * The caller's map must already hold the userId key. Only a count of zero is rejected, so
     * several clients sharing one userid pass this check.
     */
    private void checkWhatUserIdExist(Map<String, Object> paramMap)
            throws RecordWithUserIdNotFoundException {
        String avaliableSql = "SELECT count(*) FROM dictionariesAll.client WHERE userid = :" + USER_ID;
        // queryForObject returns the count as an Integer that is unboxed here. COUNT(*) always
        // yields one row.
        int result = getJdbcTemplate().queryForObject(avaliableSql, paramMap, Integer.class);
        if (result == 0) {
            throw new RecordWithUserIdNotFoundException();
        }
    }

    /**
     * Static so that public methods can validate before any database work. Dates on or after
     * checkedBirthDate, and null, are accepted.
     */
    private static void checkBirthdayIsCorrect(Date birthday) throws WrongBirthdayException {
        if (birthday != null && birthday.before(checkedBirthDate)) {
            throw new WrongBirthdayException();
        }
    }

    /**
     * Runs validation, then an existence check, then the card query, so an unknown userId raises
     * RecordWithUserIdNotFoundException rather than an empty-result error. A known user with no
     * cards gets CardsNotFoundException, and a normal result is never an empty list.
     */
    @Override
    public List<String> getCardNumbers(String userId)
            throws NotSetUserIdException, ErrorOnDatabaseException, RecordWithUserIdNotFoundException,
            CardsNotFoundException {
        if (userId == null || userId.isEmpty()) {
            log.error("UserId void!");
            throw new NotSetUserIdException();
        }
        log.info("get card for userId={}", userId);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(USER_ID, userId);
        checkWhatUserIdExist(paramMap);
        // The WHERE on cl.userid discards rows with no client, so this RIGHT JOIN returns the same
        // rows as an inner join: one card number per card of each client with that userid.
        String sqlGetCardNumbersByIdClient = "SELECT ca.number FROM dictionariesAll.client cl" +
                " RIGHT JOIN dictionariesAll.card ca ON (ca.idclient=cl.idclient)" +
                " WHERE cl.userid=:userId";
        List<String> cardNumbers = getJdbcTemplate().queryForList(sqlGetCardNumbersByIdClient, paramMap, String.class);
        if (cardNumbers.isEmpty()) {
            throw new CardsNotFoundException();
        }
        return cardNumbers;
    }

    /**
     * Returns a DTO holding true or throws; it never returns false. A null cardNumber binds as
     * NULL, number=NULL matches no row, and the count of 0 ends in CardAutorizationException.
     */
    @Override
    public SimpleBooleanDto checkPinCode(String cardNumber, String pinCode) throws ErrorOnDatabaseException, CardAutorizationException {
        log.info("Checking pinCode for cardNumber={}", cardNumber);
        if (pinCode == null || pinCode.isEmpty()) {
            log.info("CardNumber or Password is incorrect for card: {}", cardNumber);
            throw new CardAutorizationException();
        }
        String sql = "SELECT COUNT(*) FROM dictionariesAll.card WHERE number=:cardnumber AND pincode=:pinCode";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(CARD_NUMBER, cardNumber);
        paramMap.put("pinCode", pinCode);
        int count = getJdbcTemplate().queryForObject(sql, paramMap, Integer.class);
        // More than one card with the same number and pin is treated as corrupt data instead of a
        // successful login.
        if (count > 1) {
            log.warn("on database table found more then one record with equal cardNumber:{} and pincode!", cardNumber);
            throw new ErrorOnDatabaseException();
        }
        if (count == 0) {
            log.info("CardNumber or Password is incorrect for card: {}", cardNumber);
            throw new CardAutorizationException();
        }
        SimpleBooleanDto result = new SimpleBooleanDto();
        result.setValue(true);
        return result;
    }

    /**
     * Joins from card to client, so it returns one UserInfo per card of a client with this userid.
     * clientId and inn are not selected, so those bean properties stay unset. getUserInfoForCard
     * relies on the cardNumber field of each element.
     */
    @Override
    public List<UserInfo> getClient(String userId)
            throws NotSetUserIdException, RecordWithUserIdNotFoundException {
        if (userId == null || userId.isEmpty()) {
            log.error("UserId is void!");
            throw new NotSetUserIdException();
        }
        log.info("check what userId avaliable");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(USER_ID, userId);
        checkWhatUserIdExist(paramMap);
        log.info("get user information for client with userId={}", userId);
        String sql = "SELECT userid AS userId, email, number AS cardNumber,"
                + " pincode AS pinCardCode, codeword,  name AS name, birthday,"
                + " sex=0 AS male, phonenumber AS phone, multiplicator AS multiplicator,"
                + " multiplicatorend AS multiplicatorEnd, webpage FROM dictionariesAll.card LEFT JOIN dictionariesAll.client USING(idclient)"
                + " WHERE userid = :" + USER_ID;
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * A null userId passes and skips the pin check, but an empty one is rejected. The pin is
     * checked only when the userId is real, meaning non-null and different from nonSavedUserId.
     * Example: userId "u1" and nonSavedUserId "tmp" lead to checkPinCode unless godModePassword is
     * non-empty and equals the supplied pin. A userId of "tmp" skips the check, and
     * createClientSql handles it later.
     */
    @Override
    public void createClient(UserInfo userInfo, String nonSavedUserId, String godModePassword, String applicationName) throws Exception {
        if (userInfo.getUserID() != null && userInfo.getUserID().isEmpty()) {
            log.error("UserId == null!");
            throw new NotSetUserIdException();
        }
        if (userInfo.getUserID() != null && !nonSavedUserId.equals(userInfo.getUserID())) {
            log.info("create user with userId={}", userInfo.getUserID());
            // StringUtils.equals accepts nulls. The isNotEmpty guard stops an empty god-mode
            // setting from matching an empty pin.
            if (StringUtils.isNotEmpty(godModePassword) && StringUtils.equals(godModePassword, userInfo.getPinCardCode())) {
                log.info("password not check, because set a 'magic' password");
            } else {
                checkPinCode(userInfo.getCardNumber(), userInfo.getPinCardCode());
            }
        } else {
            log.info("create user without userId for card {} and client {}", userInfo.getCardNumber(), userInfo.getName());
        }
        // Always uses userid as the key column. Birthday validation and the transaction happen
        // inside the private overload.
        createClient(userInfo, nonSavedUserId, UpdateClientBy.BY_USERID, applicationName);
    }

    /**
     * nonSavedUserId is passed as null. It is read only in BY_USERID branches, where the
     * isUpdateByUserId test short-circuits first.
     */
    @Override
    public void createClientByInn(UserInfo userInfo, String applicationName) throws Exception {
        checkSetInn(userInfo);
        createClient(userInfo, null, UpdateClientBy.BY_INN, applicationName);
    }

    /**
     * Unlike createClientByInn, this inserts a bare client with no card binding and no
     * TransactionTemplate. The inn-duplicate error is thrown before the try block and keeps its
     * own message. Every later failure, including the row-count check, is rewrapped with the
     * generic message.
     */
    @Override
    public void addClientByInn(UserInfo userInfo, String applicationName) throws Exception {
        checkSetInn(userInfo);
        if (existClientByInn(userInfo)) {
            throw new TransactionUsageException("inn not unique", new InnNotUniqueException());
        }
        try {
            checkBirthdayIsCorrect(userInfo.getBirthday());
            // isUpdate is false, so any existing client with the same phone blocks the insert. The
            // inn argument here only feeds the warning log.
            checkOnUniquePhone(userInfo.getPhone(), userInfo.getInn(), false, UpdateClientBy.BY_INN);
            SafeAddParameters safeParamsForClient = createInsertParams(userInfo);
            // New client ids are a random UUID string followed by "-ws", the same format
            // createClientSql uses.
            safeParamsForClient.addParam(ID_CLIENT, UUID.randomUUID() + "-ws");
            safeParamsForClient.addParam(INN, userInfo.getInn());
            String sql1 = "INSERT INTO dictionariesAll.client " + safeParamsForClient.getParamsForInsert();
            // The insert must report exactly one affected row.
            if (updateDictionaries(sql1, safeParamsForClient.getParamMap(), applicationName) != 1) {
                throw new TransactionUsageException(ERROR_WHILE_CREATING_USER);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new TransactionUsageException(
                    "Error while creating user, may be user with current inn or phoneNumber already exist", e);
        }
    }

    /**
     * Validates the birthday before opening the transaction, then runs createClientSql in a new
     * TransactionTemplate over the shared DataSource. The unchecked TransactionUsageException
     * thrown by the callback makes the template roll back. The catch then unwraps its cause, so
     * callers see the original exception, such as PhoneNumberNotUniqueException, rather than the
     * wrapper.
     */
    private void createClient(UserInfo userInfo,
                              String nonSavedUserId,
                              UpdateClientBy updateBy,
                              String applicationName) throws Exception {
        checkBirthdayIsCorrect(userInfo.getBirthday());
        DataSourceTransactionManager dataSourceTransactionManager = new DataSourceTransactionManager(createConnectionManager.getDataSource());
        TransactionTemplate transactionTemplate = new TransactionTemplate(dataSourceTransactionManager);
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    createClientSql(userInfo, nonSavedUserId, updateBy, applicationName);
                }
            });
        } catch (TransactionUsageException e) {
            // A wrapper with no cause, such as the card-binding failure in createClientSql, is
            // rethrown as it is.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        }
    }

    /**
     * Spring's queryForObject throws EmptyResultDataAccessException when no card has this number.
     * A null return means the card exists but its idclient column is null.
     */
    private String getClientIdForCard(String cardNumber) {
        String getIdClientSql = "SELECT idclient FROM dictionariesAll.card WHERE number=:cardnumber";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(CARD_NUMBER, cardNumber);
        return getJdbcTemplate().queryForObject(getIdClientSql, paramMap, String.class);
    }

    private void checkSetInn(UserInfo userInfo) throws NotSetInnException {
        if (userInfo.getInn() == null || StringUtils.isEmpty(userInfo.getInn())) {
            log.error("Inn == null");
            throw new NotSetInnException();
        }
    }

    /**
     * Gives the key value that matches the mode: the userId for BY_USERID and the inn for the
     * other modes, including BY_CLIENTID.
     */
    private static String getUpdateFieldValue(UserInfo userInfo, UpdateClientBy updateBy) {
        return isUpdateByUserId(updateBy) ? userInfo.getUserID() : userInfo.getInn();
    }

    private static boolean isUpdateByUserId(UpdateClientBy updateBy) {
        return UpdateClientBy.BY_USERID.equals(updateBy);
    }

    /**
     * Decides which client row createClientSql should reuse. It starts from the client already
     * linked to the card, falls back to a client matched by phone, and then checks that the found
     * client is consistent. A null result means a new client must be inserted. A conflict raises
     * CardAlreadyBindForClientException.
     */
    private String getClientIdForCardWhenClientCreated(UserInfo userInfo,
                                                       String nonSavedUserId,
                                                       UpdateClientBy updateBy) throws CardAlreadyBindForClientException, NotSetUserIdException {
        // Throws EmptyResultDataAccessException if the card number is unknown. createClientSql
        // turns that into the generic creation error.
        String idclient = getClientIdForCard(userInfo.getCardNumber());

        if (idclient == null) {// no client for current card in system
            idclient = getClientIdForVirtualCard(userInfo, updateBy);
            // a found client is not taken over by a user without a saved userId
            if (isUpdateByUserId(updateBy) && idclient != null && StringUtils.equals(userInfo.getUserID(), nonSavedUserId)) {
                throw new NotSetUserIdException();
            }
        }
        if (idclient != null) {
            // check Client info
            String fieldParam = updateBy.getFieldParam();
            // Reads the key column under its parameter alias. For BY_USERID this gives "SELECT
            // idclient, userid as userId, phonenumber ...", so rowSet.getString(fieldParam) finds
            // it by label.
            String getUserIdSql = String.format("SELECT idclient, %s as %s, phonenumber FROM dictionariesAll.client WHERE idclient=:idclient",
                    updateBy.getFieldName(), fieldParam);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put(ID_CLIENT, idclient);
            SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(getUserIdSql, paramMap);
            // No row, or a null idclient, means no usable client, so the method returns null and a
            // new client is created.
            if (rowSet.next() && rowSet.getString(ID_CLIENT) != null) {
                String fieldFromDb = rowSet.getString(fieldParam);
                String phoneNumber = rowSet.getString(PHONE_NUMBER);
                // A client whose key column is still null is reused without further checks, and
                // the update then fills the key in. A stored key must equal the incoming one, and
                // the stored phone must equal the incoming phone. Example: stored userid "u1" with
                // phone "111", and a request with "u1" and "111", moves on to the active-card
                // check. A request with phone "222", or with userid "u2", throws.
                if (fieldFromDb != null) {
                    String fieldValue = getUpdateFieldValue(userInfo, updateBy);
                    if (!fieldFromDb.equals(fieldValue)
                            || (phoneNumber == null || !phoneNumber.equals(userInfo.getPhone()))) {
                        throwAlreadySetClientException();
                    } else {
                        // Even a matching client is refused while it has at least one unblocked
                        // card.
                        checkClientNotHaveActiveCards(idclient);
                    }
                }
            } else {
                idclient = null;
            }
        }
        return idclient;
    }

    /**
     * count(*) > 0 always yields exactly one boolean row, so queryForObject never sees an empty
     * result here.
     */
    private Boolean existClientByInn(UserInfo userInfo) {
        String getIdClientSql = "SELECT count(*) > 0 FROM dictionariesAll.client WHERE inn=:inn LIMIT 1";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(INN, userInfo.getInn());
        return getJdbcTemplate().queryForObject(getIdClientSql, paramMap, Boolean.class);
    }

    /**
     * Throws on every call. Its return type is void, so callers continue in their other branches.
     */
    private static void throwAlreadySetClientException() throws CardAlreadyBindForClientException {
        throw new CardAlreadyBindForClientException();
    }

    private void checkClientNotHaveActiveCards(String clientId) throws CardAlreadyBindForClientException {
        if (getCountActiveCardsByClient(clientId) > 0) {
            throwAlreadySetClientException();
        }
    }

    /**
     * COALESCE makes a null blocked value count as 0, so a card whose blocked column was never set
     * counts as active.
     */
    private int getCountActiveCardsByClient(String clientId) {
        String countOfActiveCardsSql = "SELECT count(idcard) FROM dictionariesAll.card"
                + " WHERE COALESCE(blocked,0)=0 AND idclient=:clientId";
        Map<String, Object> countOfActiveCardsParamMap = new HashMap<>();
        countOfActiveCardsParamMap.put("clientId", clientId);
        return getJdbcTemplate().queryForObject(countOfActiveCardsSql, countOfActiveCardsParamMap, Integer.class);
    }

    /**
     * Looks for a client with the same phone whose key column is either empty or already equal to
     * the incoming key. Such a client is reused only when none of its cards is unblocked. Without
     * a phone there is nothing to match, and the method returns null. Only the first row returned
     * by LIMIT 1 is examined; if that client has active cards the result is null, even when
     * another row might have qualified.
     */
    private String getClientIdForVirtualCard(UserInfo userInfo, UpdateClientBy updateBy) {
        String fieldValue = getUpdateFieldValue(userInfo, updateBy);
        String fieldName = updateBy.getFieldName();
        String fieldParam = updateBy.getFieldParam();
        if (StringUtils.isEmpty(userInfo.getPhone())) {
            return null;
        }
        // find client with empty or equal field and with current phone
        String getIdClientSql = "SELECT cl.idclient FROM dictionariesAll.client AS cl" +
                " LEFT JOIN dictionariesAll.card AS ca USING(idclient)" +
                String.format(" WHERE (cl.%s IS NULL OR cl.%s=:%s)", fieldName, fieldName, fieldParam) +
                " AND cl.phonenumber IS NOT NULL AND cl.phonenumber=:phoneNumber" +
                " LIMIT 1;";
        Map<String, Object> paramMap = new HashMap<>();
        // For BY_USERID with a null userId, the placeholder binds NULL and only the IS NULL branch
        // can match.
        paramMap.put(fieldParam, fieldValue);
        paramMap.put("phoneNumber", userInfo.getPhone());
        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(getIdClientSql, paramMap);
        if (rowSet.next()) {
            String estimatedClientId = rowSet.getString(1);
            return getCountActiveCardsByClient(estimatedClientId) == 0 ? estimatedClientId : null;
        }
        return null;
    }

    /**
     * Any existing client with this key value blocks creation. The exception type follows the
     * mode: UserIdNotUniqueException for userid, and InnNotUniqueException for every other mode. A
     * null value binds as NULL, "userid=NULL" matches nothing, and the check passes.
     */
    private void checkOnUnique(UpdateClientBy updateBy, String uniqueFieldValue) throws Exception {
        Map<String, Object> paramMap = new HashMap<>();
        String uniqueFieldParam = updateBy.getFieldParam();
        paramMap.put(uniqueFieldParam, uniqueFieldValue);
        String sql = String.format("SELECT COUNT(*) FROM dictionariesAll.client WHERE %s=:%s",
                updateBy.getFieldName(), uniqueFieldParam);
        // The column name is placed into the SQL with String.format. Only the enum's constant
        // names reach this point.
        int result = getJdbcTemplate().queryForObject(sql, paramMap, Integer.class);
        if (result != 0) {
            log.warn("{} is not unique for: {}!", uniqueFieldParam, uniqueFieldValue);
            throw isUpdateByUserId(updateBy) ? new UserIdNotUniqueException() : new InnNotUniqueException();
        }
    }

    /**
     * Pairs each key column (fieldName) with the named-parameter key used for it (fieldParam).
     * BY_INN uses "inn" for both. BY_USERID maps column userid to parameter userId, and that
     * parameter name also becomes the column name when SafeAddParameters renders it.
     */
    private enum UpdateClientBy {
        BY_CLIENTID("idclient", ID_CLIENT),
        BY_USERID("userid", USER_ID),
        BY_INN(INN, INN);

        private final String fieldName;
        private final String fieldParam;

        UpdateClientBy(final String fieldName, final String fieldParam) {
            this.fieldName = fieldName;
            this.fieldParam = fieldParam;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldParam() {
            return fieldParam;
        }
    }

    /**
     * An empty phone is never checked. With isUpdate false, any client holding the phone is a
     * conflict. With isUpdate true, the row being updated is excluded by its key. Example:
     * updating idclient "c1" with phone "111" counts clients with phone 111 and idclient <> 'c1'.
     * Under SQL comparison rules, rows whose key column is NULL are left out of that count as
     * well.
     */
    private void checkOnUniquePhone(String phoneNumber,
                                    String excludeFieldValue,
                                    boolean isUpdate,
                                    UpdateClientBy updateBy) throws PhoneNumberNotUniqueException {
        if (StringUtils.isEmpty(phoneNumber)) {
            return;
        }
        String field = updateBy.getFieldName();
        String onUpdateConditon = "";
        Map<String, Object> paramMap = new HashMap<>();
        if (isUpdate) {
            String param = updateBy.getFieldParam();
            paramMap.put(param, excludeFieldValue);
            onUpdateConditon = String.format(" AND %s <> :%s ", field, param);
        }
        String sql = "SELECT COUNT(*) FROM dictionariesAll.client WHERE phonenumber=:" + PHONE_NUMBER
                + onUpdateConditon;
        paramMap.put(PHONE_NUMBER, phoneNumber);
        if (getJdbcTemplate().queryForObject(sql, paramMap, Integer.class) != 0) {
            log.warn("phone number is not unique for user with {} = {}!", field, excludeFieldValue);
            throw new PhoneNumberNotUniqueException();
        }
    }

    /**
     * Runs inside the transaction opened by createClient. Every checked or runtime failure while
     * resolving, inserting or updating the client is wrapped in the unchecked
     * TransactionUsageException, so the template rolls back. The card binding below runs only
     * after the client exists.
     */
    private void createClientSql(UserInfo userInfo,
                                 String nonSavedUserId,
                                 UpdateClientBy updateBy,
                                 String applicationName) {
        String idClient;
        try {
            idClient = getClientIdForCardWhenClientCreated(userInfo, nonSavedUserId, updateBy);
            // No reusable client was found, so uniqueness of the key and of the phone is checked
            // against all clients before inserting.
            if (idClient == null) { //creat new client
                String createByField = getUpdateFieldValue(userInfo, updateBy);
                checkOnUnique(updateBy, createByField);
                checkOnUniquePhone(userInfo.getPhone(), createByField, false, updateBy);
                // The placeholder userId must not be stored. Setting it to null makes the value
                // added for the key column below null as well, so addParam skips it and the new
                // client has no userid.
                if (isUpdateByUserId(updateBy) && nonSavedUserId.equals(userInfo.getUserID())) {
                    log.info("Change {} userId on null...", nonSavedUserId);
                    userInfo.setUserID(null);
                }
                idClient = UUID.randomUUID() + "-ws";
                SafeAddParameters safeParamsForClient = createInsertParams(userInfo);
                safeParamsForClient.addParam(ID_CLIENT, idClient);
                // Writes the key column under its parameter name. For BY_INN this adds inn, and
                // for BY_USERID it adds userId unless the value was cleared above.
                safeParamsForClient.addParam(updateBy.getFieldParam(), getUpdateFieldValue(userInfo, updateBy));
                String sql1 = "INSERT INTO dictionariesAll.client " + safeParamsForClient.getParamsForInsert();
                if (updateDictionaries(sql1, safeParamsForClient.getParamMap(), applicationName) != 1) {
                    throw new TransactionUsageException(ERROR_WHILE_CREATING_USER);
                }
            } else {
                // An existing client cannot be claimed by a caller who only has the placeholder
                // userId.
                if (isUpdateByUserId(updateBy) && nonSavedUserId.equals(userInfo.getUserID())) {
                    throwAlreadySetClientException();
                }
                // Updates the reused client by its idclient. Passing the original mode lets
                // updateClient decide whether the inn and userid columns are written too.
                updateClient(userInfo, UpdateClientBy.BY_CLIENTID, ID_CLIENT, idClient, updateBy, applicationName);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new TransactionUsageException(
                    "Error while creating user, may be user with current userId or phoneNumber already exist", e);
        }
        // Links the card to the resolved client and sets cardstatus to 1. Exactly one card row
        // must change, or the whole transaction rolls back.
        SafeAddParameters safeParamsForCard = new SafeAddParameters();
        safeParamsForCard.addParam(ID_CLIENT, idClient);
        safeParamsForCard.addParam("cardstatus", 1);
        String sql2 = "UPDATE dictionariesAll.card SET " + safeParamsForCard.getParamsForUpdate()
                + " WHERE number=:cardnumber";
        Map<String, Object> paramMapForCard = safeParamsForCard.getParamMap();
        // The card number is added to the live parameter map after the SET clause has been
        // rendered, so it is used only in the WHERE clause.
        paramMapForCard.put(CARD_NUMBER, userInfo.getCardNumber());
        if (updateDictionaries(sql2, paramMapForCard, applicationName) != 1) {
            throw new TransactionUsageException(ERROR_WHILE_CREATING_USER);
        }
    }

    /**
     * Builds the client columns that both inserts and updates share. Null bean fields are left
     * out, and in an update that leaves them unchanged. Empty strings become SQL NULL, which
     * clears the column.
     */
    private SafeAddParameters createInsertParams(UserInfo userInfo) {
        SafeAddParameters safeParamsForClient = new SafeAddParameters();
        safeParamsForClient.addParam("name", userInfo.getName());
        safeParamsForClient.addParam("sex", getSex(userInfo));
        safeParamsForClient.addParam("birthday", userInfo.getBirthday());
        safeParamsForClient.addParam(EMAIL, userInfo.getEmail());
        safeParamsForClient.addParam(PHONE_NUMBER, userInfo.getPhone());
        safeParamsForClient.addParam("codeword", userInfo.getCodeword());
        safeParamsForClient.addParam("webpage", userInfo.getWebPage());
        return safeParamsForClient;
    }

    /**
     * Steps: check phone uniqueness excluding this record, build the SET clause, confirm the
     * record exists, then update. The existence check means a missing record raises
     * UpdateUserInfoRecordNotFoundException rather than ErrorOnDatabaseException. If the key
     * matches several rows, the count passes but the affected-row check fails.
     */
    private void updateClient(UserInfo userInfo,
                              UpdateClientBy updateClientBy,
                              String updateFieldBy,
                              String updateFieldValue,
                              UpdateClientBy initialUpdateClientBy,
                              String applicationName) throws ErrorOnDatabaseException,
            PhoneNumberNotUniqueException,
            UpdateUserInfoRecordNotFoundException {
        log.info("Update data for client with {}={}", updateClientBy.getFieldName(), updateFieldValue);
        checkOnUniquePhone(userInfo.getPhone(), updateFieldValue, true, updateClientBy);
        SafeAddParameters safeAddParametersForClient = createInsertParams(userInfo);
        // This is the live map of the builder, so the addParam calls below also appear in it.
        Map<String, Object> paramMap = safeAddParametersForClient.getParamMap();
        // Reached from createClientSql. The userid is written onto the reused client, and so is
        // the inn when the client was created by inn.
        if (updateClientBy == UpdateClientBy.BY_CLIENTID) {
            if (initialUpdateClientBy == UpdateClientBy.BY_INN) {
                safeAddParametersForClient.addParam(INN, userInfo.getInn());
            }
            safeAddParametersForClient.addParam(USER_ID, userInfo.getUserID());
        }
        // The public update by userid also writes inn when the bean carries one.
        if (updateClientBy == UpdateClientBy.BY_USERID && initialUpdateClientBy == UpdateClientBy.BY_USERID) {
            safeAddParametersForClient.addParam(INN, userInfo.getInn());
        }
        String sql = "UPDATE dictionariesAll.client SET " + safeAddParametersForClient.getParamsForUpdate()
                + " WHERE " + updateFieldBy + "=:" + updateFieldBy;
        // Added after getParamsForUpdate has run, so the key column appears only in the WHERE
        // clause and is not overwritten.
        paramMap.put(updateFieldBy, updateFieldValue);
        // check on exist
        String sqlCheck = "SELECT COUNT(*) FROM dictionariesAll.client WHERE " + updateFieldBy + "=:" + updateFieldBy;
        int findNum = getJdbcTemplate().queryForObject(sqlCheck, paramMap, Integer.class);
        if (findNum == 0) {
            throw new UpdateUserInfoRecordNotFoundException();
        }
        // update
        int rowAffected = updateDictionaries(sql, paramMap, applicationName);
        if (rowAffected != 1) {
            log.error("error then updated client with {}={}", updateClientBy.getFieldName(), updateFieldValue);
            throw new ErrorOnDatabaseException(String.format("Record with current %s not found or wrong UserInfo data",
                    updateClientBy.getFieldName()));
        }
    }

    /**
     * Maps male true to 0 and false to 1, the encoding that sex=0 AS male reads back. A null
     * result is skipped by addParam, so the stored value stays unchanged.
     */
    private static Integer getSex(UserInfo userInfo) {
        Integer result = null;
        if (userInfo.getMale() != null) {
            result = userInfo.getMale() ? 0 : 1;
        }
        return result;
    }

    private int updateDictionaries(String sql, Map<String, Object> paramMap, String applicationName) {
        // escape the value for the SQL string literal
        String safeApplicationName = StringUtils.replaceEach(applicationName,
                new String[]{"\\", "'"}, new String[]{"\\\\", "''"});
        // Both statements run in one callback on one connection, so the session variable set first
        // is visible when the update runs.
        return getJdbcTemplate().execute(sql, paramMap, ps -> {
            ps.execute("SET @application = '" + safeApplicationName + "'");
            return ps.executeUpdate();
        });
    }

    /**
     * Collects column-value pairs for INSERT and UPDATE text. It is backed by a HashMap, so column
     * order is unspecified. The insert renderer reads the same unmodified key set for columns and
     * placeholders, so the two lists still line up.
     */
    private final static class SafeAddParameters {
        private final Map<String, Object> paramMap = new HashMap<>();

        /**
         * Добавить параметр в Map. Если объект равен null, то не добавляем
         * Если объект - пустая строка "", то добавляем null (очистка поля)
         *
         * @param paramName  имя параметра
         * @param paramValue значение параметра
         */
        public void addParam(String paramName, Object paramValue) {
            if (paramValue != null) {
                if (paramValue instanceof String && ((String) paramValue).isEmpty()) {
                    paramMap.put(paramName, null);
                } else {
                    paramMap.put(paramName, paramValue);
                }
            }
        }

        /**
         * Returns the internal map itself. Callers add WHERE parameters to it after the clause
         * text has been rendered.
         */
        public Map<String, Object> getParamMap() {
            return paramMap;
        }

        /**
         * Example: keys name and email render as "name=:name,email=:email". The comma has no space
         * after it, and the order follows the HashMap.
         */
        public String getParamsForUpdate() {
            List<String> params = new ArrayList<>();
            Set<String> paramName = paramMap.keySet();
            for (String string : paramName) {
                params.add(string + "=:" + string);
            }
            return org.springframework.util.StringUtils.arrayToCommaDelimitedString(params.toArray());
        }

        /**
         * Example: keys name and sex render as "(name,sex) VALUES (:name,:sex)". Keys become
         * column names directly.
         */
        public String getParamsForInsert() {
            //(NAME, age) VALUES (:name, :age)
            List<String> params = new ArrayList<>();
            for (String key : paramMap.keySet()) {
                params.add(":" + key);
            }
            return "(" + org.springframework.util.StringUtils.collectionToCommaDelimitedString(paramMap.keySet()) +
                    ") VALUES (" +
                    org.springframework.util.StringUtils.collectionToCommaDelimitedString(params) + ")";
        }
    }

    /**
     * A null userInfo is ignored and nothing is written. Both the userid lookup and the mode are
     * BY_USERID, so the SET clause may include inn but never userid.
     */
    @Override
    public void updateClient(UserInfo userInfo,
                             String applicationName) throws ErrorOnDatabaseException,
            NotSetUserIdException,
            PhoneNumberNotUniqueException,
            UpdateUserInfoRecordNotFoundException,
            WrongBirthdayException {
        if (userInfo != null) {
            if (StringUtils.isEmpty(userInfo.getUserID())) {
                throw new NotSetUserIdException();
            }
            checkBirthdayIsCorrect(userInfo.getBirthday());
            updateClient(userInfo, UpdateClientBy.BY_USERID, USER_ID, userInfo.getUserID(), UpdateClientBy.BY_USERID, applicationName);
        }
    }

    /**
     * Updates the client whose inn matches. Because both modes are BY_INN, neither inn nor userid
     * is added to the SET clause. Phone uniqueness excludes clients with this inn.
     */
    @Override
    public void updateClientByInn(UserInfo userInfo, String applicationName)
            throws ErrorOnDatabaseException,
            NotSetInnException,
            PhoneNumberNotUniqueException,
            UpdateUserInfoRecordNotFoundException,
            WrongBirthdayException {
        if (userInfo != null) {
            checkSetInn(userInfo);
            checkBirthdayIsCorrect(userInfo.getBirthday());
            updateClient(userInfo, UpdateClientBy.BY_INN, INN, userInfo.getInn(),
                    UpdateClientBy.BY_INN, applicationName);
        }
    }

    /**
     * Follows card to idclient, then to the client's userid, then to the card rows from getClient,
     * and keeps the one with this card number. It returns null when the card has no client, the
     * client has no userid, or no row matches. An unknown card number throws
     * EmptyResultDataAccessException from getClientIdForCard.
     */
    @Override
    public UserInfo getUserInfoForCard(String cardNumber) throws NotSetUserIdException,
            RecordWithUserIdNotFoundException,
            NotSetCardNumberException {
        if (StringUtils.isEmpty(cardNumber)) {
            throw new NotSetCardNumberException();
        }
        UserInfo userInfo = null;
        String idclient = getClientIdForCard(cardNumber);
        if (idclient != null) {
            String getUserIdSql = "SELECT idclient,userid as userId FROM dictionariesAll.client WHERE idclient=:idclient";
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put(ID_CLIENT, idclient);
            SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(getUserIdSql, paramMap);
            // Both idclient and userId must be present. The userId column is read by its alias.
            if (rowSet.next() && rowSet.getString(ID_CLIENT) != null && rowSet.getString(USER_ID) != null) {
                List<UserInfo> userInfos = getClient(rowSet.getString(USER_ID));
                for (UserInfo userInfoFromBase : userInfos) {
                    if (cardNumber.equals(userInfoFromBase.getCardNumber())) {
                        userInfo = userInfoFromBase;
                        break;
                    }
                }
            }
        }
        return userInfo;
    }

    /**
     * Does no validation of its arguments. Any affected-row count other than 1, such as for an
     * unknown card, ends in ErrorOnDatabaseException.
     */
    @Override
    public void updatePinCode(String cardNumber, String pincardCode, String applicationName) throws ErrorOnDatabaseException {
        log.info("set new pincode for card:{}", cardNumber);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pincode", pincardCode);
        paramMap.put(CARD_NUMBER, cardNumber);
        String sql = "UPDATE dictionariesAll.card SET pincode=:pincode WHERE number=:" + CARD_NUMBER;
        int sqlAttemptsCount = updateDictionaries(sql, paramMap, applicationName);
        if (sqlAttemptsCount != 1) {
            throw new ErrorOnDatabaseException("Cannot set pincode for card, may be card not found or not set status");
        }
        log.info("PinCode for card:{} success updated", cardNumber);
    }

    /**
     * Unlike getClient, it starts from client and left-joins card, so a client with no cards still
     * gives one row with empty card fields, and clientId and inn are filled. The existence check
     * turns an unknown userId into an exception instead of an empty list.
     */
    @Override
    public List<UserInfo> getUserInfoByUserId(String userId)
            throws NotSetUserIdException, RecordWithUserIdNotFoundException {

        if (StringUtils.isEmpty(userId)) {
            log.error("UserId is void");
            throw new NotSetUserIdException();
        }
        log.info("check what userId avaliable");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(USER_ID, userId);
        checkWhatUserIdExist(paramMap);
        log.info("get user information for client with userId={}", userId);
        String sql = SQL_LEFT_JOIN + " WHERE userid = :" + USER_ID;
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Has no existence check, so an unknown phone gives an empty list. A client with several cards
     * gives one row per card.
     */
    @Override
    public List<UserInfo> getUserInfoByPhone(String phone)
            throws NotSetPhoneNumberException {
        if (StringUtils.isEmpty(phone)) {
            log.error("Phone number is void");
            throw new NotSetPhoneNumberException();
        }
        log.info("get user information for client with phone number={}", phone);
        String sql = SQL_LEFT_JOIN + " WHERE " + PHONE_NUMBER + " = :" + PHONE_NUMBER;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(PHONE_NUMBER, phone);
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Same pattern as the phone lookup, keyed on inn: one row per card, or a single row when the
     * client has none.
     */
    @Override
    public List<UserInfo> getUserInfoByInn(String inn) throws NotSetInnException {

        if (StringUtils.isEmpty(inn)) {
            log.error("Inn is void");
            throw new NotSetInnException();
        }
        log.info("get user information for client with inn={}", inn);
        String sql = SQL_LEFT_JOIN + " WHERE " + INN + " = :" + INN;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(INN, inn);
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Same pattern, keyed on email. An unknown email gives an empty list.
     */
    @Override
    public List<UserInfo> getUserInfoByEmail(String email)
            throws NotSetEmailException {
        if (StringUtils.isEmpty(email)) {
            log.error("Email is void");
            throw new NotSetEmailException();
        }
        log.info("get user information for client with email={}", email);
        String sql = SQL_LEFT_JOIN + " WHERE " + EMAIL + " = :" + EMAIL;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(EMAIL, email);
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Uses the card-side join, so a card with no client still returns a row carrying only the card
     * fields. An unknown number gives an empty list.
     */
    @Override
    public List<UserInfo> getUserInfoByCardNumber(String cardNumber) throws NotSetCardNumberException {

        if (StringUtils.isEmpty(cardNumber)) {
            log.error(CARD_NUMBER_IS_VOID);
            throw new NotSetCardNumberException();
        }
        log.info("get user information for client with cardNumber={}", cardNumber);
        String sql = SQL_RIGHT_JOIN + " WHERE number = :" + CARD_NUMBER;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(CARD_NUMBER, cardNumber);
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Both filters must match on the same joined row, so the result holds only the card with this
     * number, and only when its client has this email.
     */
    @Override
    public List<UserInfo> getUserInfoByEmailAndCardNumber(String email, String cardNumber)
            throws NotSetEmailException, NotSetCardNumberException {
        if (StringUtils.isEmpty(email)) {
            log.error("Email is void");
            throw new NotSetEmailException();
        }
        if (StringUtils.isEmpty(cardNumber)) {
            log.error(CARD_NUMBER_IS_VOID);
            throw new NotSetCardNumberException();
        }
        log.info("get user information for client with email={} and cardNumber={}", email, cardNumber);
        String sql = SQL_LEFT_JOIN + " WHERE " + EMAIL + " = :" + EMAIL + " AND number" +
                " = :" + CARD_NUMBER;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(EMAIL, email);
        paramMap.put(CARD_NUMBER, cardNumber);
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Returns active additional cards attached either directly to this card number, or to the
     * card's client with no card number of their own. Example: for card "C1" owned by client "K1",
     * rows (C1, any client) and (null, K1) are returned, but (C2, K1) is not. An unbound card
     * gives a null idclient, which disables the client branch. An unknown card throws from
     * getClientIdForCard.
     */
    @Override
    public List<AdditionalCard> getAdditionalCards(String cardNumber) throws NotSetCardNumberException {
        if (StringUtils.isEmpty(cardNumber)) {
            log.error(CARD_NUMBER_IS_VOID);
            throw new NotSetCardNumberException();
        }
        String idclient = getClientIdForCard(cardNumber);
        log.info("get additionalcard for cardNumber={} and clientId={}", cardNumber, idclient);
        String sql = "SELECT additionalnumber, idcardgroup" +
                " FROM dictionariesAll.additionalcard" +
                " WHERE ((:" + CARD_NUMBER + " IS NOT NULL AND " + CARD_NUMBER + " = :" + CARD_NUMBER + ")" +
                " OR (:" + ID_CLIENT + " IS NOT NULL AND " + CARD_NUMBER + " IS NULL AND " + ID_CLIENT + " = :" + ID_CLIENT + "))" +
                " AND isactive = 1";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(CARD_NUMBER, cardNumber);
        paramMap.put(ID_CLIENT, idclient);
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(AdditionalCard.class));
    }

    /**
     * The existence check runs first, so zero matches raise RecordWithUserIdNotFoundException.
     * Spring's queryForObject rejects more than one row.
     */
    private String getClientIdForUserId(String userId) throws RecordWithUserIdNotFoundException {
        String getIdClientSql = "SELECT idclient FROM dictionariesAll.client WHERE userid=:userId";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(USER_ID, userId);
        checkWhatUserIdExist(paramMap);
        return getJdbcTemplate().queryForObject(getIdClientSql, paramMap, String.class);
    }

    /**
     * Keyed by additionalnumber and idcardgroup. An active record is a duplicate. An inactive one
     * is reactivated only when the given card or the user's client owns it, and is a duplicate
     * otherwise. With no record, a new one is inserted, linked to the card number when given and
     * otherwise to the client. When both card and user are given, the card number wins.
     */
    @Override
    public void addAdditionalCard(AdditionalCard additionalCard, String cardNumber, String userId, String applicationName)
            throws NotFoundUserByUserIdException, AdditionalCardAlreadyExistException,
            NotSetCardNumberAndUserIdException, RecordWithUserIdNotFoundException {
        if (StringUtils.isEmpty(cardNumber) && StringUtils.isEmpty(userId)) {
            log.error("CardNumber and userId is void");
            throw new NotSetCardNumberAndUserIdException();
        }
        SafeAddParameters safeParamsForClient = new SafeAddParameters();
        safeParamsForClient.addParam(ID_CARD_GROUP, additionalCard.getIdCardGroup());
        safeParamsForClient.addParam(ADDITIONAL_NUMBER, additionalCard.getAdditionalNumber());
        safeParamsForClient.addParam("isactive", 1);
        // A separate map for the lookup and the reactivation. It holds only the two key columns,
        // not isactive.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(ID_CARD_GROUP, additionalCard.getIdCardGroup());
        paramMap.put(ADDITIONAL_NUMBER, additionalCard.getAdditionalNumber());
        AdditionalCard additionalCardInfo;
        try {
            additionalCardInfo = (AdditionalCard) getJdbcTemplate().queryForObject("SELECT * FROM dictionariesAll.additionalcard" +
                            " WHERE additionalnumber=:additionalnumber AND idcardgroup=:idcardgroup",
                    paramMap, new BeanPropertyRowMapper(AdditionalCard.class));
        } catch (EmptyResultDataAccessException e) {
            additionalCardInfo = null;
        }
        // Resolved even when a card number is given, so an unknown userId fails here whichever
        // branch follows.
        String clientId = StringUtils.isEmpty(userId) ? null : getClientIdForUserId(userId);
        // A matching record exists, whether it is active or not.
        if (additionalCardInfo != null) { // no null
            if (additionalCardInfo.getIsactive()) {
                throw new AdditionalCardAlreadyExistException();
            }
            if ((StringUtils.isNotEmpty(cardNumber) && cardNumber.equals(additionalCardInfo.getCardnumber())) ||
                    (StringUtils.isNotEmpty(clientId) && clientId.equals(additionalCardInfo.getIdclient()))) {
                String sql = "UPDATE dictionariesAll.additionalcard SET `isactive`=1" +
                        " WHERE additionalnumber=:additionalnumber AND idcardgroup=:idcardgroup";
                if (updateDictionaries(sql, paramMap, applicationName) != 1) {
                    throw new TransactionUsageException("Error while updating additional card");
                }
            } else {
                throw new AdditionalCardAlreadyExistException();
            }
        } else {
            if (StringUtils.isNotEmpty(cardNumber)) {
                safeParamsForClient.addParam(CARD_NUMBER, cardNumber);
                // addParam ignores null, so idclient is simply omitted from the insert and the row
                // is linked only by card number.
                safeParamsForClient.addParam(ID_CLIENT, null);
                String sql1 = "INSERT INTO dictionariesAll.additionalcard " + safeParamsForClient.getParamsForInsert();
                if (updateDictionaries(sql1, safeParamsForClient.getParamMap(), applicationName) != 1) {
                    throw new TransactionUsageException("Error while creating additional card");
                }
            } else {
                if (StringUtils.isNotEmpty(clientId)) {
                    // As above, the null card number is not added, so the new row is linked to the
                    // client by idclient only.
                    safeParamsForClient.addParam(CARD_NUMBER, null);
                    safeParamsForClient.addParam(ID_CLIENT, clientId);
                    String sql1 = "INSERT INTO dictionariesAll.additionalcard " + safeParamsForClient.getParamsForInsert();
                    if (updateDictionaries(sql1, safeParamsForClient.getParamMap(), applicationName) != 1) {
                        throw new TransactionUsageException("Error while creating additional card");
                    }
                }
            }
        }
    }

    /**
     * Sets blocked to 1, which removes the card from the active-card counts used during client
     * creation. Anything other than one updated row raises TransactionUsageException.
     */
    @Override
    public void blockCard(String cardNumber, String applicationName) throws NotSetCardNumberException {
        if (StringUtils.isEmpty(cardNumber)) {
            log.error(CARD_NUMBER_IS_VOID);
            throw new NotSetCardNumberException();
        }
        String sql = "UPDATE dictionariesAll.card SET `blocked`=1 WHERE number=:" + CARD_NUMBER;
        Map<String, Object> paramMapForCard = new HashMap<>();
        paramMapForCard.put(CARD_NUMBER, cardNumber);
        if (updateDictionaries(sql, paramMapForCard, applicationName) != 1) {
            throw new TransactionUsageException("Error set blocked card");
        }
    }

    /**
     * True only when blocked equals 1. Null or 0 give false. An unknown card throws
     * EmptyResultDataAccessException from queryForObject.
     */
    @Override
    public SimpleBooleanDto isBlockedCard(String cardNumber) throws NotSetCardNumberException {
        if (StringUtils.isEmpty(cardNumber)) {
            log.error(CARD_NUMBER_IS_VOID);
            throw new NotSetCardNumberException();
        }
        String sql = "SELECT blocked FROM dictionariesAll.card WHERE number=:" + CARD_NUMBER;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(CARD_NUMBER, cardNumber);
        // A NULL blocked column comes back as a null Integer, and Integer.valueOf(1).equals(null)
        // is false.
        boolean response = Integer.valueOf(1).equals(getJdbcTemplate().queryForObject(sql, paramMap, Integer.class));
        SimpleBooleanDto result = new SimpleBooleanDto();
        result.setValue(response);
        return result;
    }

    /**
     * Deactivates an additional card by setting isactive to 0 rather than deleting it, and only
     * when the record belongs to the client with this userId. The count does not filter on
     * isactive, so a card that is already inactive is also found.
     */
    @Override
    public void unbindAdditionalCard(AdditionalCard additionalCard, String userId, String applicationName)
            throws NotFoundUserByUserIdException, AdditionalCardForUserNotFoundException,
            RecordWithUserIdNotFoundException, NotSetUserIdException {
        if (StringUtils.isEmpty(userId)) {
            log.error("UserId is void");
            throw new NotSetUserIdException();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(ID_CARD_GROUP, additionalCard.getIdCardGroup());
        paramMap.put(ADDITIONAL_NUMBER, additionalCard.getAdditionalNumber());
        // getClientIdForUserId throws for an unknown userId before any query on additional cards
        // runs.
        paramMap.put(ID_CLIENT, getClientIdForUserId(userId));
        // find
        Integer additionalCount = getJdbcTemplate().queryForObject("SELECT COUNT(*) FROM dictionariesAll.additionalcard" +
                        " WHERE additionalnumber=:additionalnumber AND idcardgroup=:idcardgroup AND idclient=:idclient",
                paramMap, Integer.class);
        if (additionalCount == null || additionalCount == 0) {
            throw new AdditionalCardForUserNotFoundException();
        } else {
            String sql = "UPDATE dictionariesAll.additionalcard SET `isactive`=0" +
                    " WHERE additionalnumber=:additionalnumber AND idcardgroup=:idcardgroup AND idclient=:idclient";
            // The update must touch exactly one row, so duplicates of the key triple end in
            // TransactionUsageException.
            if (updateDictionaries(sql, paramMap, applicationName) != 1) {
                throw new TransactionUsageException("Error while unbinding additional card");
            }
        }

    }

    /**
     * An additional card linked to a client returns one row per card of that client. Under RIGHT
     * JOIN semantics, an additional card with a null idclient still yields a single row with empty
     * client and card fields.
     */
    @Override
    public List<UserInfo> getUserInfoByAdditionalCard(AdditionalCard additionalCard) throws NotSetAdditionalCardException {
        if (additionalCard == null || additionalCard.getIdCardGroup() == null || StringUtils.isEmpty(additionalCard.getAdditionalNumber())) {
            log.error("Number or/and idCardGroup of AdditionalCard is void");
            throw new NotSetAdditionalCardException();
        }
        log.info("get user information for client with additionalCardNumber={} and idCardGroup={}",
                additionalCard.getAdditionalNumber(), additionalCard.getIdCardGroup());
        String sql = SQL_RIGHT_JOIN_ADDITIONALCARD +
                " WHERE ac.additionalnumber = :additionalnumber" +
                " AND ac.idcardgroup=:idcardgroup";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(ID_CARD_GROUP, additionalCard.getIdCardGroup());
        paramMap.put(ADDITIONAL_NUMBER, additionalCard.getAdditionalNumber());
        return getJdbcTemplate().query(sql, paramMap, new BeanPropertyRowMapper(UserInfo.class));
    }

    /**
     * Builds a partial UPDATE from the arguments that are not null, so omitted fields keep their
     * stored values. Example: only a multiplicator gives "UPDATE dictionariesAll.card SET
     * multiplicator=:multiplicator WHERE number=:cardnumber". With all three null it throws
     * IllegalArgumentException before touching the database. It returns true or throws, never
     * false.
     */
    @Override
    public SimpleBooleanDto editCardMultiplicator(String cardNumber, BigDecimal multiplicator, Date multiplicatorBeg, Date multiplicatorEnd, String applicationName) throws ErrorOnDatabaseException, NotSetCardNumberException {
        log.trace("Update multiplicator for card:{}", cardNumber);

        if (StringUtils.isEmpty(cardNumber)) {
            throw new NotSetCardNumberException();
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(CARD_NUMBER, cardNumber);
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE dictionariesAll.card SET ");
        List<String> updateFields = new ArrayList<>();
        if (multiplicator != null) {
            paramMap.put("multiplicator", multiplicator);
            updateFields.add("multiplicator=:multiplicator");
        }
        if (multiplicatorBeg != null) {
            paramMap.put("multiplicatorBeg", multiplicatorBeg);
            updateFields.add("multiplicatorbeg=:multiplicatorBeg");
        }
        if (multiplicatorEnd != null) {
            paramMap.put("multiplicatorEnd", multiplicatorEnd);
            updateFields.add("multiplicatorend=:multiplicatorEnd");
        }
        if (CollectionUtils.isEmpty(updateFields)) {
            throw new IllegalArgumentException("No parameter has been passed for editing");
        }
        // Unlike SafeAddParameters, it joins with ", " and keeps a fixed order: multiplicator,
        // then begin date, then end date.
        builder.append(StringUtils.join(updateFields, ", "));
        builder.append(" WHERE number=:").append(CARD_NUMBER);
        int sqlAttemptsCount = updateDictionaries(builder.toString(), paramMap, applicationName);
        if (sqlAttemptsCount != 1) {
            throw new ErrorOnDatabaseException("Cannot edit multiplicator for card");
        }
        log.trace("multiplicator for card:{} success updated", cardNumber);
        SimpleBooleanDto result = new SimpleBooleanDto();
        result.setValue(true);
        return result;
    }
}
