package su.obvaza.meldevex.service.middle.tree;

/**
 * Интерфейс отправки сигналов серверам. Для центрального - перезапрашивание сообщений,
 * для промежуточных - прямая отправка
 */
public interface ServerSender {

    /**
     * Отправить сигнал обновления одному конкретному серверу
     * @param serverId - с каким идентефикатором отправлять (с каким идентефикатором вписано в очереди сообщений)
     * @param host - на какой хост отправлять
     */
    void sendSignal(String serverId, String host, ErrorHandler errorHandler);

    /**
     * Receives the failures of one signal. It runs on a pool thread for CentralServerSender and on
     * the calling thread for MiddleServerSender.
     */
    @FunctionalInterface
    public interface ErrorHandler {
        void handle(Throwable exception);
    }
}
