/*
 * Whenever the shop label name format property is updated, regenerates every shop label through
 * DefaultLabels with the false flag, whatever the new value is.
 */
package su.obvaza.meldevex.rest.afterupdate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.controller.DefaultLabels;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

@Service
public class SystemShopLabelNameFormatAfterUpdate implements UpdatePropertyService {

    @Autowired
    private DefaultLabels defaultLabels;

    @Override
    public void exec(PropertyDto body) {
        defaultLabels.updateAllShopLabels(false);
    }
}
