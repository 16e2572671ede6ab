/*
 * Declares marker strings that begin and end the shift, sales and security-log sections. It also
 * declares a method that loads a list of file images for one store and cash in a given mode.
 */
package su.obvaza.artixinterchange.load;

import java.util.List;

public interface Loader {

    String SHIFT_DATA_MARKER_BEGIN = "### shift info begin ###";
    String SHIFT_DATA_MARKER_END = "### shift info end ###";

    String SALES_DATA_MARKER_BEGIN = "### sales data begin ###";
    String SALES_DATA_MARKER_END = "### sales data end ###";

    String SECURITYLOG_DATA_MARKER_BEGIN = "### securitylog info begin ###";
    String SECURITYLOG_DATA_MARKER_END = "### securitylog info end ###";

    void loadData(final String storeId, final LoadMode loadMode, final String saleCSUnloadFileId, final String shopCode, final String cashCode, final String lastTTN, final List<String> fileImages);

}
