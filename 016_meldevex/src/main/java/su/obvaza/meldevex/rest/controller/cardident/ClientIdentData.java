package su.obvaza.meldevex.rest.controller.cardident;

import su.obvaza.meldevex.dao.domain.Card;

/**
 * Класс, представляющий данные, необходимые для идентификации
 * пользователя системы.
 */
public class ClientIdentData {

    /**
     * Номер мобильного телефона
     */
    private final String phoneNumber;
    /**
     * Главная карта
     */
    private final Card mainCard;

    /**
     * Идентификатор группы карт
     */
    private final Integer idCardGroup;

    /**
     * Идентификатор кассы
     */
    private final String cashId;

    /**
     * Конструктор, доступный в пределах пакета
     *
     * @param phoneNumber  номер мобильного телефона
     * @param mainCard     карта
     * @param idCardGroup  идентификатор группы карт
     * @param cashId       идентификатор кассы
     */
    ClientIdentData(final String phoneNumber,
                    final Card mainCard,
                    final Integer idCardGroup,
                    final String cashId) {
        this.phoneNumber = phoneNumber;
        this.mainCard = mainCard;
        this.idCardGroup = idCardGroup;
        this.cashId = cashId;
    }

    /**
     * Возвращает новый экземпляр билдера данных для
     * идентификации пользователя
     *
     * @return экземпляр билдера данных
     */
    public static ClientIdentDataBuilder builder() {
        return new ClientIdentDataBuilder();
    }

    /**
     * Возвращает номер мобильного телефона
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Возвращает главную карту
     */
    public Card getMainCard() {
        return mainCard;
    }

    /**
     * Возвращает идентификатор группы карт
     */
    public Integer getIdCardGroup() {
        return idCardGroup;
    }

    /**
     * Возвращает идентификатор кассы
     */
    public String getCashId() {
        return cashId;
    }

    /**
     * Базовый билдер данных для идентификации пользователя
     */
    public static class ClientIdentDataBuilder {
        private String phoneNumber;
        private Card mainCard;
        private Integer idCardGroup;
        private String cashId;

        ClientIdentDataBuilder() { }

        public ClientIdentDataBuilder phoneNumber(final String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public ClientIdentDataBuilder mainCard(final Card mainCard) {
            this.mainCard = mainCard;
            return this;
        }

        public ClientIdentDataBuilder idCardGroup(final Integer idCardGroup) {
            this.idCardGroup = idCardGroup;
            return this;
        }

        public ClientIdentDataBuilder cashId(final String cashId) {
            this.cashId = cashId;
            return this;
        }

        /**
         * Возвращает экземпляр данных, используемых для идентификации пользователя
         */
        public ClientIdentData build() {
            return new ClientIdentData(
                phoneNumber,
                mainCard,
                idCardGroup,
                cashId
            );
        }

        @Override
        public String toString() {
            return "ClientIdentData.ClientIdentDataBuilder(" +
                "phoneNumber=" + phoneNumber + ", " +
                "mainCard=" + mainCard + ", " +
                "idCardGroup=" + idCardGroup + ", " +
                "cashId=" + cashId +
            ")";
        }
    }
}
