/*
 * Declares lookup, save and conditional delete of TmcScaleImage records keyed by TmcScaleImagePK.
 */
package su.obvaza.meldevex.scale.service;

import su.obvaza.meldevex.dao.domain.TmcScaleImage;
import su.obvaza.meldevex.dao.domain.TmcScaleImagePK;

public interface TmcScaleImageService {
    TmcScaleImage getImageById(TmcScaleImagePK id);
    void addFromTmcScale(TmcScaleImage image);
    void deleteIfExists(TmcScaleImagePK id);
}
