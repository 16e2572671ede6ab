package su.obvaza.meldevex.scale;

/**
 * Правило загрузки элемента  в хранилищный объект.
 */
public enum DictLoadAction {
    /**
     * Action applied to one entry when the scale dictionary is loaded.
     */
    ADD, REMOVE, CLEAR, REPRICE, ADD_TMC_IMAGE, REMOVE_TMC_IMAGE
}
