package su.obvaza.artixinterchange.unload.impl;

import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.nes.NESService;
import su.obvaza.artixinterchange.unload.Dictionary;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;

/**
 * Абстрактный класс от которого можно наследоваться для реализации унлоада в небольшом объеме
 *
 *
 */
public abstract class AbstractDictionary<E, R> implements Dictionary
{
    private static final Logger log = LoggerFactory.getLogger(AbstractDictionary.class);

    /**Объект для отправки данных на кассу*/
    @Autowired
    private NESService nesService;

    /** параметры кассы для которой делается унлоад*/
    private final TargetInfo target;

    /**параметры унлоада*/
    private final UnloadInfo unloadInfo;

    /**
     * Конструктор
     *
     * @param target параметры кассы для которой делается унлоад
     * @param unloadInfo параметры унлоада
     */
    protected AbstractDictionary(TargetInfo target, UnloadInfo unloadInfo)
    {
        this.target = target;
        this.unloadInfo = unloadInfo;
    }

    /**
     * Точка входа в процесс формирования унлоада для справочника.
     *
     * @param writer - Writer для записи данных
     * @return информация об выполненных комманд
     * @throws DictionaryException - ошибка формирования
     */
    public DictionaryResult unload(Writer writer) throws DictionaryException
    {
        // Stays null until beginSession succeeds, so the finally block ends only a session that
        // was actually opened.
        String sessionId = null;
        try
        {
            sessionId = nesService.beginSession(writer);

            DictionaryResult dictionaryResult = new DictionaryResult(unloadInfo.isFull());

            //Отправка команды Clear при полном унлоаде, если получение команды Clear включено в настройках
            boolean clearCommandExist = false;
            // True only for a full unload with sending of Clear enabled.
            clearCommandExist = clearUnload(sessionId);
            if (clearCommandExist)
            {
                dictionaryResult.setClearCommandCount(1);
            }

            //Отправка команд Del для удаленных записей в случае частичного унлоада
                int delCommandCount = 0;
                // Clear happens only on full unloads, so this reduces to a partial-unload check; a
                // full unload always reports 0 Del commands.
                if (!clearCommandExist && !unloadInfo.isFull())
                {
                    delCommandCount = deleteUnload(sessionId);
                }
                dictionaryResult.setDelCommandCount(delCommandCount);

            //Отправка команд Add для добавленных и измененных записей
            int addCommandCount = 0;
            // Order within the session is Clear, then Del, then Add, so removals reach the device
            // before the current records are sent.
            addCommandCount = addUnload(sessionId);
            log.trace("unload clear={},delete={},add={} for target:{}", clearCommandExist, delCommandCount, addCommandCount, target);
            dictionaryResult.setAddCommandCount(addCommandCount);


            // The total is computed only for partial unloads; in a full unload it is left unset.
            if (!unloadInfo.isFull()) {
                Integer total = getTotalCommandCount();
                log.trace("calculated total={} ", total);
                dictionaryResult.setTotalCommandCount(total);
            }
            return dictionaryResult;
        }
        catch (DictionaryException e)
        {
            log.error("Error in generating unload", e);
            // A DictionaryException is rethrown unchanged; every other exception is wrapped below,
            // so callers only see DictionaryException.
            throw e;
        }
        catch (Exception e)
        {
            log.error("Unknown error in generating unload", e);
            throw new DictionaryException("Unknown error in generating unload", e);
        }
        finally
        {
            if (sessionId != null)
            {
                // Runs on success and on failure, so every opened session is closed.
                nesService.endSession(sessionId);
            }
        }
    }

    /**
     * количество строк которое должно быть передано в append режиме
     *
     * @return итого кол-во записей для переноса
     */
    protected abstract int getTotalCommandCount();

    /**
     * Получения команды для удаления справочника из базы на устройстве
     *
     * @return команда для удаления справочника
     */
    protected abstract InterchangeCommand getClearCommand();

    /**
     * Получения команды для вставки объекта в справочник на устройстве
     *
     * @param unloadObject объект для вставки в базу устройства
     * @return объект команды добавления
     */
    protected abstract InterchangeCommand getAddCommand(E unloadObject);

    /**
     * Получение команды для удаления объекта из справочника на устройстве
     *
     * @param id идентификатор объекта удаления
     * @return объект команды удаления
     */
    protected abstract InterchangeCommand getDelCommand(R id);

    /**
     * отправка на устройство директивы удаления части или всего справочника
     *
     * @param sessionId идентификатор текущего соединения c устройством
     */
    private boolean clearUnload(String sessionId) throws DictionaryException
    {
        try
        {
            // Clear is sent only when the unload is full and sending Clear is allowed; otherwise
            // nothing is written.
            if (!unloadInfo.isFull() ||
                    !unloadInfo.isSendClear())
            {
                //передавать команду Clear не разрешено настройками
                return false;
            }
            writeCommand(sessionId, getClearCommand());
            log.debug("{} unloader = {} clear  unload.", target, this.getClass()
                    .getSimpleName());
            return true;
        }
        catch (Exception e)
        {
            // Failures from building or writing the Clear command are wrapped with the original
            // message.
            throw new DictionaryException(e.getMessage(), e);
        }

    }

    /**
     * отправка данных на устройство для заполнения справочника команды на вставку объекта.
     *
     * @param sessionId идентификатор текущего соединения c устройством
     * @param command   команда на заполнение справочника на устройстве.
     *                  Если null, то ничего не делает
     */
    public void writeCommand(String sessionId, InterchangeCommand command)
    {
        // A null command is dropped silently, and callers that count commands may still count it.
        if (command != null)
        {
            nesService.writeCommand(sessionId, command);
        }
    }

    public NESService getNesService()
    {
        return nesService;
    }

    public void setNesService(NESService nesService)
    {
        this.nesService = nesService;
    }

    /**
     * Сбор данных для добавления или изменения данных и отправка их на кассу
     *
     * @param sessionId идентификатор сессии.
     * @return количество добавленных или измененных записей в справочнике
     * @throws DictionaryException -  ошибка формирования
     */
    protected abstract int addUnload(String sessionId) throws DictionaryException;

    /**
     * Сбор данных для удаления данных и отправка этой информации на устройство.
     *
     * @param sessionId идентификатор сессии.
     * @return количество удаленных (помеченных удаленными на устройстве) записей в справочнике
     * @throws DictionaryException -  ошибка формирования
     */
    protected abstract int deleteUnload(String sessionId) throws DictionaryException;

    /**
     * @return параметры кассы для которой делается унлоад
     */
    public TargetInfo getTarget()
    {
        return target;
    }

    public UnloadInfo getUnloadInfo() {
        return unloadInfo;
    }
}
