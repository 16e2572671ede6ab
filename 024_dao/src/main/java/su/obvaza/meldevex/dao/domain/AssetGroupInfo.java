package su.obvaza.meldevex.dao.domain;

/**
 * Asset group of an impact; no member of it is read yet.
 */
public class AssetGroupInfo {
}
