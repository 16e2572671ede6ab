package su.obvaza.meldevex.rest.domain;

/**
 * Same constant names as core TypeOfQueue: the two are converted by name.
 */
public enum TypeOfQueueInfo {
    DICT_UPLOAD, SALE_UNLOAD, UNDEFINED
}
