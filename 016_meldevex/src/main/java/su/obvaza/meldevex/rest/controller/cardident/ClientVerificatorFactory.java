package su.obvaza.meldevex.rest.controller.cardident;

/**
 * Интерфейс, описывающий фабрики верификаторов клиента
 *
 */
public interface ClientVerificatorFactory {
    ClientVerificator resolve(String className);
}
