/*
 * Keeps an in-memory Settings cache, loaded lazily from the shared and local property
 * repositories, and writes changes to local properties through to storage. getCurrent loads on
 * first use with double-checked locking on the volatile inited flag. reset only clears that flag,
 * so the next getCurrent reloads into the same Settings object without removing entries already
 * held. updateProperty saves a local property and then changes the cache only when that name and
 * key pair is already cached.
 */
package su.obvaza.meldevex.transfer.config;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.IProperty;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;

public class SettingsHolderWeb implements SettingsHolder {
    private final Settings settings = new Settings();
    @Autowired
    private PropertyRepository propertyRepository;
    @Autowired
    private LocalPropertyRepository localPropertyRepository;
    private volatile boolean inited;

    public void init() {
        for (IProperty property : propertyRepository.findAll()) {
            settings.put(property.getPropertyName(), property.getValue(), property.getKey());
        }
        // Local properties are put after the shared ones, so for a duplicate name and key the
        // local put is applied last.
        for (IProperty property : localPropertyRepository.findAll()) {
            settings.put(property.getPropertyName(), property.getValue(), property.getKey());
        }
        // Set only after both loops finish; if either findAll throws, inited stays false and the
        // next getCurrent tries the whole load again.
        inited = true;
    }

    public Settings getCurrent() {
        if (!inited) {
            // Locks on the class object, so every instance shares one lock and at most one load
            // runs at a time.
            synchronized (SettingsHolderWeb.class) {
                if (!inited) {
                    init();
                }
            }
        }
        return settings;
    }

    public boolean reset() {
        inited = false;
        return true;
    }

    public void updateProperty(String propertyName, String value, String key) {
        LocalProperty property = new LocalProperty();
        // Reuses the stored entity when the name and key pair exists, so save updates it rather
        // than adding a duplicate; otherwise the fresh LocalProperty is saved as new.
        if (localPropertyRepository.existsByPropertyNameAndKey(propertyName, key)){
            property = localPropertyRepository.findByPropertyNameAndKey(propertyName, key);
        }
        property.setPropertyName(propertyName);
        property.setKey(key);
        property.setValue(value);
        localPropertyRepository.save(property);
        // The boolean from updateCache is ignored, so a property that was never cached stays out
        // of Settings until reset and a reload.
        updateCache(propertyName, value, key);
    }

    public boolean updateCache(String propertyName, String value, String key) {
        if (settings.isPropertyExists(propertyName, key)){
            settings.put(propertyName, value, key);
            return true;
        }
        return false;
    }

}
