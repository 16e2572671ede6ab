package su.obvaza.meldevex.service.middle.tree;

import java.io.IOException;

import su.obvaza.meldevex.cashregistry.base.BaseManipulationException;
import su.obvaza.meldevex.cashregistry.base.CommandOptions;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.core.middle.exception.TreeMessageException;

/**
 * State moves down the tree in two ways: a full group snapshot from central, or an incremental
 * change for one entity identified by type and serial number.
 */
public interface TreeStateExchange {
    /**
     * Interface fields are implicitly public static final, so this id is a shared constant.
     */
    final static String TREE_STATE_GROUP_MESSAGE_ID = "tree_state_group_message_id";
    /**
     * Передает весь массив установленных параметров и создает на основе полученных данных все сущности
     * группы
     *
     * @param group
     */
    void sendTreeStateMessageFromCentral(IServerObject group) throws ServerInitializationException;
    /**
     * Передает минимальный инкубационный массив для идентификации нужной сущности на нижестоящем сервере и установке
     * необходимого параметра
     *
     * @param type
     * @param serialNumber
     * @param parameter
     */
    void sendIncrementalTreeStateMessage(
            String type,
            String serialNumber,
            boolean ignoreOnMiddle,
            CommandOptions options,
            Object... parameter
    ) throws ServerInitializationException;
    void deactivateRepositories();
    /**
     * Обрабатывает конкретно пришедшее уведомление.
     *
     * В случае ошибки, должно устанавливать её в сообщение и делать обработку сообщений ассинхронной
     *
     * @param msg
     */
    void handleMessage(TreeExchangeMessage msg) throws ClassNotFoundException, BaseManipulationException, TreeMessageException, IOException;
}
