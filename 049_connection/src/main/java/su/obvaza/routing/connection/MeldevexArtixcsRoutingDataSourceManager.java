package su.obvaza.routing.connection;

import java.util.List;

/**
 * Routes connections by a lookup name bound to the current thread, as the methods below describe.
 * A choice made on one thread is not another thread's choice, so set the lookup before each unit
 * of work and call resetDataSourceLookup after it, or a reused thread keeps the previous data
 * source.
 */
public interface MeldevexArtixcsRoutingDataSourceManager {

  /**
   * Property key name that contains default data source name.
   */
  String DEFAULT_DATA_SOURCE = "DEFAULT_DATA_SOURCE";

  /**
   * Looks off data source name to current thread.
   * If property for such a key name is absent, then looks off for default data
   * source name.
   * If it is absent too, then throws an exception.
   *
   * @param datasourceLookup key name for current thread data source name
   * @throws WrongAccountingClusterException - if nor lookup for name or default data source found
   */
  void setDataSourceLookup(String datasourceLookup)
    throws WrongAccountingClusterException;

  /**
   * Looks off data source name to current thread.
   * If lookup is null, then default data source name used.
   * If lookup isn't null, then looks for property that correspond to lookup name.
   * If property for such a key name is absent,
   * then throws an exception.
   *
   * @param datasourceLookup lookup property key name that corresponds to data source name
   * @param customerId customer id that connects to
   * @throws WrongAccountingClusterException - if data source name by lookup hasn't found
   */
  void setDataSourceLookup(String datasourceLookup, String customerId)
    throws WrongAccountingClusterException;

  /**
   * Gets current thread lookup data source name.
   *
   * @return current thread lookup data source name.
   */
  String getCurrentLookup();

  /**
   * List of lookups names, available by this connector in this time.
   * 
   * @return list of lookups names.
   */
  List<String> getLookups();

  /**
   * Resets current setting and sets default.
   * 
   */
  boolean resetDataSourceLookup();
}
