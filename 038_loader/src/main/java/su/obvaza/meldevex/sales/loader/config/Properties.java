/*
 * Holds the loader's runtime settings as one Spring bean, filled from placeholders with defaults
 * and bounded by validation constraints. The controller reads and rewrites this shared instance at
 * run time. Only the port and thread-count setters notify registered listeners, so code that must
 * react to a change in those values subscribes through addPropertyChangeListener.
 */
package su.obvaza.meldevex.sales.loader.config;

import com.google.common.collect.Maps;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.hibernate.validator.constraints.Length;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class Properties {
    private final Map<String, String> propertyValues = getValues();

    /**
     * Has no Lombok accessors, so it is not exposed as a bean property and is never copied by the
     * controller's reflective update.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    @Value("${su.obvaza.meldevex.sales.loader.loadSalesPort:10001}")
    @Min(1001)
    @Max(65000)
    private Integer loadSalesPort;
    @Value("${su.obvaza.meldevex.sales.loader.uploadDir:/opt/meldevex/uploaddir}")
    @Length(min = 2)
    private String uploadDir;
    @Value("${su.obvaza.meldevex.sales.loader.brokenDir:/opt/meldevex/broken}")
    @Length(min = 2)
    private String brokenDir;
    @Value("${su.obvaza.meldevex.sales.loader.countOfThreadInExecutor:10}")
    @Min(5)
    @Max(500)
    private Integer countOfThreadInExecutor;
    /**
     * With the empty default, splitting "" yields one empty-string element, so the set is never
     * empty. This is why readers filter out empty ids.
     */
    @Value("#{'${su.obvaza.meldevex.sales.loader.blockedCashesIds:}'.split(',')}")
    private Set<String> blockedCashesIds;
    @Value("${server.certPath}")
    private String certPath;
    @Value("${server.privateKeyPath}")
    private String privateKeyPath;

    private static Map<String, String> getValues() {
        Map<String, String> result = Maps.newHashMap();
        List<Field> fields = FieldUtils.getFieldsListWithAnnotation(Properties.class, Value.class);
        for (Field field : fields) {
            result.put(field.getName(), field.getAnnotation(Value.class).value());
        }
        return result;
    }

    /**
     * The event fires before the assignment so that listeners receive both the old and the new
     * value. PropertyChangeSupport sends nothing when the two are equal and non-null, so setting
     * 10 over 10 is silent.
     */
    public void setLoadSalesPort(Integer loadSalesPort) {
        pcs.firePropertyChange("loadSalesPort", this.loadSalesPort, loadSalesPort);
        this.loadSalesPort = loadSalesPort;
    }

    public void setCountOfThreadInExecutor(Integer countOfThreadInExecutor) {
        pcs.firePropertyChange("countOfThreadInExecutor", this.countOfThreadInExecutor, countOfThreadInExecutor);
        this.countOfThreadInExecutor = countOfThreadInExecutor;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.addPropertyChangeListener(listener);
    }
}
