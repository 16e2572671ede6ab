package ru.selnedor.meldevex.middle;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.middle.exception.MeldeVexModeException;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;

/**
 * Инициализатор для Middle
 */
public interface MiddleServerInitializator {
    /**
     * Деактивация Middle Сервера в обмене на центральном сервере по Id Центрального сервера
     * @param curServer - информация о текущем сервере
     * @throws ServerInitializationException - ошибка деактивации middle
     */
    void deactivateMiddleServer(MiddleServer curServer) throws ServerInitializationException;

    /**
     * Активация Middle Сервера в обмене на центральном сервере по Id Центрального сервера
     *
     * @param host - хост центрального сервера
     * @throws ServerInitializationException - ошибка активации middle
     */
    void activateMiddleServer(String host, String portAdm, String centralServerId) throws ServerInitializationException;

    /**
     * Deactivates the given middle server on the central server, using the whole MiddleServer
     * record rather than separate host, port and id values. The resend flag is passed straight to
     * the implementation. Failures surface as ServerInitializationException.
     */
    void deactivateMiddleServerOnCentralServer(MiddleServer curServer, boolean resend) throws ServerInitializationException;

    /**
     * Activation counterpart of deactivateMiddleServerOnCentralServer, with the same MiddleServer
     * record and resend flag. It reports failure the same way, through
     * ServerInitializationException.
     */
    void activateMiddleServerOnCentralServer(MiddleServer curServer, boolean resend) throws ServerInitializationException;

    /**
     * 	Заброс полного обмена на центральном сервере, если он пришедший, был распакован
     * 	с ошибкой на мидлуэре. Например, может уйти дерево мидлуэра.
     *
     * @param curServer - информация о текущем сервере
     * @throws ServerInitializationException - ошибка активаци middle
     */
    void resendFullTreeStateExchangeForMiddle(MiddleServer curServer) throws ServerInitializationException;

    /**
     * Получения режима работы мидл сервера
     * @return MeldeVexMode
     */
    MeldeVexMode getMeldeVexModeFromRemoteServer(MiddleServer middleServer) throws MeldeVexModeException;

    /**
     * Загрузка полного обмена
     */
    void loadTreeExchangeMessages();

    /**
     * Loads the full exchange messages of the given middle server from the central server.
     */
    void loadTreeExchangeMessages(String middleServerId, String ccsHostName);

}
