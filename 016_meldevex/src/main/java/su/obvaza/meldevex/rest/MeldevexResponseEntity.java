package su.obvaza.meldevex.rest;

/**
 * Класс для формирования стандартизированых ответов
 */
public class MeldevexResponseEntity<T> {

    /**
     * Код результата
     */
    private Integer code;

    /**
     * Описание результата
     */
    private String description;

    /**
     * Объект результата
     */
    private T responseObject;

    /**
     * Every builder field starts as null. Unset values stay null in the built entity.
     */
    public static <T> MeldevexResponseEntityBuilder<T> builder() {
        return new MeldevexResponseEntityBuilder<>();
    }

    /**
     * The fields can be set here, through the setters, or through the builder.
     */
    public MeldevexResponseEntity(Integer code, String description, T responseObject) {
        this.code = code;
        this.description = description;
        this.responseObject = responseObject;
    }

    /**
     * Default конструктор
     */
    public MeldevexResponseEntity() {
    }

    /**
     * Set код результата
     *
     * @param code код результата
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Set описания результата
     *
     * @param description описания результата
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set объекта результата
     *
     * @param responseObject объект результата
     */
    public void setResponseObject(T responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * Get код результата
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Get описания результата
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get объекта результата
     */
    public T getResponseObject() {
        return responseObject;
    }

    public static class MeldevexResponseEntityBuilder<T> {
        private Integer code;
        private String description;
        private T responseObject;

        /**
         * The constructor is package-private, so outside code gets a builder only through
         * MeldevexResponseEntity.builder().
         */
        MeldevexResponseEntityBuilder() {
        }

        public MeldevexResponseEntityBuilder<T> code(Integer code) {
            this.code = code;
            return this;
        }

        public MeldevexResponseEntityBuilder<T> description(String description) {
            this.description = description;
            return this;
        }

        public MeldevexResponseEntityBuilder<T> responseObject(T responseObject) {
            this.responseObject = responseObject;
            return this;
        }

        /**
         * Each call creates a new entity. The builder keeps its values and can build again.
         */
        public MeldevexResponseEntity<T> build() {
            return new MeldevexResponseEntity<>(code, description, responseObject);
        }

        @Override
        public String toString() {
            // This describes only the builder's state; the entity class has no toString of its
            // own.
            return "MeldevexResponseEntity.MeldevexResponseEntityBuilder(code=" + this.code + ", description=" + this.description + ", responseObject=" + this.responseObject + ")";
        }
    }
}
