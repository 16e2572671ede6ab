package su.obvaza.meldevex.expire;

import java.util.Date;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.Audit;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;

/**
 * Класс (бин) для удаления объектов из базы, время хранения которых превысило
 * заданное времени.
 */
public class ExpireMongoCollectionBean implements Runnable {

  private static final Logger log = LoggerFactory.getLogger(ExpireMongoCollectionBean.class);
  private static final String LOG_MESSAGE = "Delete expired messages in {}";

  /**
   * Values are in seconds, since they go to minusSeconds; the default 2592000 is 30 days (2592000
   * / 86400).
   */
  @Value("${su.obvaza.meldevex.tree.exchange.message.expired:2592000}")
  private int treeEchangeMessageExpiredTime;

  @Value("${su.obvaza.meldevex.status.message.expired:2592000}")
  private int statusMessageExpiredTime;

  @Value("${su.obvaza.meldevex.audit.expired:2592000}")
  private int auditExpiredTime;

  @Autowired
  private MongoOperations mongoTemplate;

  /**
   * Удаляет объекты указанного класса из базы, поле хранения времени которых
   * меньше заданного
   *
   * @param someClass класс объекта для удаления
   * @param field поле содержащее дату хранения в базе
   * @param date дата, до наступления которой хранить объекты не нужно
   * @param <T> обобщенный класс объекта
   */
  private <T> void deleteExpired(Class<T> someClass, String field, Date date) {
    log.trace(LOG_MESSAGE, someClass.getSimpleName());

    // The match is strictly less than: a document whose field equals the cutoff is kept, and one
    // without the field never matches $lt, so it is never removed.
    mongoTemplate.remove(Query.query(Criteria.where(field).lt(date)), someClass);
  }

  /**
   * Удаляет объекты указанного класса из базы, поле с именем "time" для хранения
   * времени которых меньше заданного
   *
   * @param someClass класс объекта для удаления
   * @param date дата, до наступления которой хранить объекты не нужно
   * @param <T> обобщенный тип какого-то класса
   */
  private <T> void deleteExpired(Class<T> someClass, Date date) {
    // The status classes keep their timestamp in "time"; Audit and TreeExchangeMessage use other
    // fields and call the three-argument overload.
    deleteExpired(someClass, "time", date);
  }

  /**
   * Удаляет истекшие по сроку хранения статусы
   */
  private void deleteExpiredStatuses() {
    // The cutoff is computed once, so all seven status collections are cut at the same instant.
    Date date = DateTime.now().minusSeconds(statusMessageExpiredTime).toDate();

    deleteExpired(DictBackOffice.class, date);
    deleteExpired(DictCashLoad.class, date);
    deleteExpired(DictCSLoad.class, date);
    deleteExpired(DictGenerate.class, date);
    deleteExpired(SaleBackOffice.class, date);
    deleteExpired(SaleCashUnload.class, date);
    deleteExpired(SaleCSLoad.class, date);
  }

  /**
   * Удаляет записи аудита, срок хранения которых истек
   */
  private void deleteExpiredAudit() {
    Date date = DateTime.now().minusSeconds(auditExpiredTime).toDate();
    // Audit records age by requestDate, not by "time".
    deleteExpired(Audit.class, "requestDate", date);
  }

  /**
   * Удаляет сообщения обмена данными с ккт старше N секунд, определяемых параметром {@link
   * su.obvaza.meldevex.expire.ExpireMongoCollectionBean#treeEchangeMessageExpiredTime treeEchangeMessageExpiredTime}
   */
  private void deleteExpiredTreeExchangeMessages() {
    Date date = DateTime.now().minusSeconds(treeEchangeMessageExpiredTime).toDate();

    deleteExpired(TreeExchangeMessage.class, "sendTime", date);
  }

  /**
   * Удаляет объекты из базы, время хранения которых превысило заданное в
   * конфигурационном файле
   */
  @Override
  public void run() {
    // Nothing here catches exceptions, so a failed removal skips the steps after it until the next
    // run.
    deleteExpiredTreeExchangeMessages();
    deleteExpiredStatuses();
    deleteExpiredAudit();
  }
}
