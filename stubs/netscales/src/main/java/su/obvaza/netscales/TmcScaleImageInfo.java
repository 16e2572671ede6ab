// Stand-in for the outside scales library su.obvaza.netscales (no registry serves it): only the members the project calls.
package su.obvaza.netscales;

import java.util.Objects;

/**
 * An image of a scale goods item, keyed by plu and scale group code.
 */
public class TmcScaleImageInfo {
    private final Integer plu;
    private final String tmcScaleGroupCode;
    private final String image;
    private final String extension;

    public TmcScaleImageInfo(Integer plu, String tmcScaleGroupCode, String image, String extension) {
        this.plu = plu;
        this.tmcScaleGroupCode = tmcScaleGroupCode;
        this.image = image;
        this.extension = extension;
    }

    public TmcScaleImageInfo(Integer plu, String tmcScaleGroupCode, String extension) {
        this(plu, tmcScaleGroupCode, null, extension);
    }

    public Integer getPlu() {
        return plu;
    }

    public String getTmcScaleGroupCode() {
        return tmcScaleGroupCode;
    }

    public String getImage() {
        return image;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TmcScaleImageInfo)) return false;
        TmcScaleImageInfo that = (TmcScaleImageInfo) o;
        return Objects.equals(plu, that.plu) && Objects.equals(tmcScaleGroupCode, that.tmcScaleGroupCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(plu, tmcScaleGroupCode);
    }
}
