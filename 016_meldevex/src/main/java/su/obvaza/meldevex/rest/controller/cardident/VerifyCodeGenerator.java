package su.obvaza.meldevex.rest.controller.cardident;

/**
 * Интерфейс, описывающий метод,
 * используемый для генерации проверочного кода.
 *
 */
public interface VerifyCodeGenerator {

    /**
     * Генерирует проверочный код.
     *
     * @return проверочный код.
     */
    String generate();
}
