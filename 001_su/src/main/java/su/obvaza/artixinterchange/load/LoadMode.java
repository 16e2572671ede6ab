/*
 * Enumerates load modes, the first four deprecated. convert maps each string by exact name, in
 * order, and throws IllegalArgumentException on an unknown one.
 */
package su.obvaza.artixinterchange.load;

import java.util.ArrayList;
import java.util.List;

public enum LoadMode {

    @Deprecated
    BOTH,  //GLOBAL + STORE

    @Deprecated
    STORE,

    @Deprecated
    GLOBAL,

    @Deprecated
    STORE_MYSQL,

    GLOBAL_MYSQL,
    GLOBAL_PSQL;

    public static List<LoadMode> convert(List<String> strList){
        List<LoadMode> list = new ArrayList<LoadMode>();
        for (String s: strList) {
            list.add(valueOf(s));
        }
        return list;
    }

}
