// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.service;

import java.time.LocalDate;

/**
 * What an application tells the licence check about itself.
 */
public abstract class BaseLicenceService {

    public abstract String getApplicationName();

    public abstract String getApplicationVersion();

    public abstract LocalDate getCurrentDate();

    public abstract String getHardwareId();

    public abstract LocalDate getLastBuildDate();

    public abstract String getLicencePath();

    public abstract boolean isApplicationVersionCorrect(String serviceVersion, String licenceVersion);
}
