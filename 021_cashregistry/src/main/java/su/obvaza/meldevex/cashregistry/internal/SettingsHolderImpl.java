/*
 * Keeps an in-memory Settings snapshot built from the shared property store and the local property
 * store, and writes single property changes back to one of them. The snapshot starts empty; init
 * runs after injection and replaces it with readSettings, which puts shared properties first and
 * local ones after them. updateProperty decides which store to write to, saves there, then patches
 * the snapshot through updateCache, which only changes entries the snapshot already holds. reset
 * reloads everything from both stores.
 */
package su.obvaza.meldevex.cashregistry.internal;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.IProperty;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;

@Component("serverSettingsHolder")
public class SettingsHolderImpl implements SettingsHolder {

    /**
     * Starts as an empty Settings, so getCurrent never returns null, even before init has run.
     */
    private Settings settings = new Settings();

    @Autowired
    @Qualifier("propertyRepositoryOriginal")
    private PropertyRepository propertyRepository;
    @Autowired
    @Qualifier("localPropertyRepositoryOriginal")
    private LocalPropertyRepository localPropertyRepository;
    @Autowired
    @Qualifier("clusterRepositoryOriginal")
    private ClusterRepository clusterRepository;

    @PostConstruct
    public void init() {
        // Assigns a new object instead of changing the old one, so a caller still holding the
        // previous Settings keeps seeing the old values.
        settings = readSettings();
    }

    private Settings readSettings() {
        Settings actualSettings = new Settings();
        for (IProperty property : propertyRepository.findAll()) {
            actualSettings.put(property.getPropertyName(), property.getValue(), property.getKey());
        }
        // Local properties are put after shared ones, so a local entry with the same name and key
        // is the last one written.
        for (IProperty property : localPropertyRepository.findAll()) {
            actualSettings.put(property.getPropertyName(), property.getValue(), property.getKey());
        }
        return actualSettings;
    }

    @Override
    public Settings getCurrent() {
        return settings;
    }

    /**
     * Always returns true; any failure while reading the repositories propagates as an exception.
     */
    public boolean reset() {
        init();
        return true;
    }

    public void updateProperty(String propertyName, String value, String key) {

        // A local property with this name and key takes priority, as it does when settings are read;
        // the shared store is used only when it holds the property and no local one exists.
        Property p = propertyRepository.findByPropertyNameAndKey(propertyName, key);
        LocalProperty lp = localPropertyRepository.findByPropertyNameAndKey(propertyName, key);
        // Three cases: neither store has the property, so a new hidden local property is created;
        // a local property exists, so it is updated whether or not a shared one exists; only a
        // shared property exists, so the shared one is updated.
        if (p == null || lp != null) {
            if (lp == null) {
                lp = new LocalProperty();
                lp.setPropertyName(propertyName);
                lp.setKey(key);
                lp.setUnvisible(true);
            }
            lp.setValue(value);
            localPropertyRepository.save(lp);
        } else {
            p.setValue(value);
            propertyRepository.save(p);
        }
    // The return value is ignored here, so a property that was just created is saved but does not
    // reach the snapshot until reset.
    updateCache(propertyName, value, key);
    }

    public boolean updateCache(String propertyName, String value, String key) {
        Settings currentSettings = getCurrent();
        // A property absent from the snapshot is not added; the method returns false and leaves
        // the snapshot unchanged.
        if (currentSettings.isPropertyExists(propertyName, key)) {
            currentSettings.put(propertyName, value, key);
            return true;
        } else {
            return false;
        }
    }

}
