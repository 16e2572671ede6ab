/*
 * Loads one file for a shop, cash and check group, returning a LoadResult, and lists the load
 * modes it handles.
 */
package su.obvaza.artixinterchange.load;

import java.io.File;
import java.util.List;

public interface DataLoader {

    LoadResult load(String shopCode, String cashCode, File file, String saleCSUnloadFileId, String storeId, String loadingHostName, String checkGroup);

    List<LoadMode> getLoadModes();

}
