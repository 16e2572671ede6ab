/*
 * Spring converter turning comma-separated load mode names into LoadMode values, expanding each
 * deprecated alias into its MySQL modes.
 */
package su.obvaza.artixinterchange.load;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.convert.converter.Converter;

public class StringToLoadMode implements Converter<String, List<LoadMode>> {

    /**
     * BOTH becomes GLOBAL_MYSQL then STORE_MYSQL, and GLOBAL and STORE become their MySQL forms.
     * Other modes pass through as one-element lists.
     */
    private static List<LoadMode> safeConvertToLoadMode(LoadMode mode){
        switch (mode){
            case BOTH:
                return Lists.newArrayList(LoadMode.GLOBAL_MYSQL, LoadMode.STORE_MYSQL);

            case GLOBAL:
                return Lists.newArrayList(LoadMode.GLOBAL_MYSQL);

            case STORE:
                return Lists.newArrayList(LoadMode.STORE_MYSQL);

            default:
                return Lists.newArrayList(mode);
        }
    }

    @Override
    public List<LoadMode> convert(String source) {
        List<LoadMode> loadModes = new ArrayList<LoadMode>();
        // For example, "GLOBAL, GLOBAL_PSQL" gives [GLOBAL_MYSQL, GLOBAL_PSQL]. Duplicates are
        // kept, and an empty or unknown name throws IllegalArgumentException.
        for (String s: source.split(",")){
            loadModes.addAll(safeConvertToLoadMode(LoadMode.valueOf(s.trim())));
        }
        return loadModes;
    }

}
