/*
 * Implements TmcScaleImageService as thin calls into a TmcScaleImageRepository given to the
 * constructor; each method maps to one repository call, except the delete, which first checks for
 * the id.
 */
package su.obvaza.meldevex.scale.service;

import su.obvaza.meldevex.dao.TmcScaleImageRepository;
import su.obvaza.meldevex.dao.domain.TmcScaleImage;
import su.obvaza.meldevex.dao.domain.TmcScaleImagePK;

public class TmcScaleImageServiceImpl implements TmcScaleImageService {
    private final TmcScaleImageRepository tmcScaleImageRepository;

    @Override
    public TmcScaleImage getImageById(TmcScaleImagePK id) {
        return tmcScaleImageRepository.findOne(id);
    }

    @Override
    public void addFromTmcScale(TmcScaleImage image) {
        tmcScaleImageRepository.save(image);
    }

    @Override
    public void deleteIfExists(TmcScaleImagePK id) {
        // Existence is checked first, so delete is only reached for an id the repository reports
        // as present; an absent id does nothing.
        if(tmcScaleImageRepository.existsImageById(id)) {
            tmcScaleImageRepository.delete(id);
        }
    }

    public TmcScaleImageServiceImpl(TmcScaleImageRepository tmcScaleImageRepository) {
        this.tmcScaleImageRepository = tmcScaleImageRepository;
    }
}
