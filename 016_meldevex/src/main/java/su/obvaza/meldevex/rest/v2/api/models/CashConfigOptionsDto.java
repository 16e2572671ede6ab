/*
 * A data object of thirteen nullable Boolean flags, with a static helper for partial updates. The
 * static name sets are built once when the class loads. updateFields first checks the requested
 * names against the `fields` set. It then copies each named flag from the edited object onto the
 * etalon object and returns that etalon. Fluent methods and void setters write the same fields,
 * and equals, hashCode and toString each walk all thirteen flags in the same order.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * Each flag has three states (null, TRUE or FALSE), so a caller can tell an option left unset from
 * one set to false.
 */
@Schema(description = "Опции для сбора конфигурации кассы")
public class CashConfigOptionsDto {

    /**
     * Every flag starts as null, and nothing in this class fills in a default, so readers must
     * allow for null on every getter.
     */
    @Schema
    @ApiModelProperty(value = "Справочники")
    private Boolean dict = null;

    @Schema
    @ApiModelProperty(value = "Очередь")
    private Boolean queue = null;

    @Schema
    @ApiModelProperty(value = "Логи")
    private Boolean logs = null;

    @Schema
    @ApiModelProperty(value = "Deb пакеты Нордекс")
    private Boolean pkg = null;

    @Schema
    @ApiModelProperty(value = "Реестр, лицензия, временные файлы")
    private Boolean indiv = null;

    @Schema
    @ApiModelProperty(value = "Основная конфигурация")
    private Boolean shared = null;

    @Schema
    @ApiModelProperty(value = "Конфигурация обмена")
    private Boolean exchanger = null;

    @Schema
    @ApiModelProperty(value = "Конфигурация sync")
    private Boolean sync = null;

    @Schema
    @ApiModelProperty(value = "Сетевая конфигурация")
    private Boolean net = null;

    @Schema
    @ApiModelProperty(value = "Источник пакетов")
    private Boolean pkgsrc = null;

    @Schema
    @ApiModelProperty(value = "Отчеты")
    private Boolean reports = null;

    @Schema
    @ApiModelProperty(value = "Конфигурация SST-SCO")
    private Boolean scoConf = null;

    @Schema
    @ApiModelProperty(value = "Лицензия SST-SCO")
    private Boolean scoLic = null;


    /**
     * An empty immutable set: this model declares no list fields that must be unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * The whitelist that checkAllFieldsAllowedInModel tests against. It holds the same thirteen
     * names as the switch in updateFields, so a new flag must be added both here and there.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Holds the same thirteen names as `fields`.
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Empty, because no flag here refers to another model.
     */
    public static final Set<String> referencedFields = referencedFields();
    /**
     * Also all thirteen names, so every flag takes part in multi-object updates.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * The var-args newHashSet builds a temporary set whose contents are copied into a fresh
     * HashSet. The result is a plain mutable HashSet, not an immutable one like listUniqueFields.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet( "dict", "queue", "logs", "pkg", "indiv", "shared", "exchanger", "sync", "net", "pkgsrc", "reports", "scoConf", "scoLic" ) );
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll( Sets.newHashSet( "dict", "queue", "logs", "pkg", "indiv", "shared", "exchanger", "sync", "net", "pkgsrc", "reports", "scoConf", "scoLic" ) );
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Adding an empty set leaves the result empty.
        referencedFields.addAll( Sets.newHashSet() );
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll( Sets.newHashSet( "dict", "queue", "logs", "pkg", "indiv", "shared", "exchanger", "sync", "net", "pkgsrc", "reports", "scoConf", "scoLic" ) );
        return multiUpdatedFields;
    }

    /**
     * Fluent setters return this so calls can be chained, e.g. new
     * CashConfigOptionsDto().dict(true).logs(false) sets two flags and leaves the other eleven
     * null.
     */
    public CashConfigOptionsDto dict(Boolean dict) {
        this.dict = dict;
        return this;
    }

    public CashConfigOptionsDto queue(Boolean queue) {
        this.queue = queue;
        return this;
    }

    public CashConfigOptionsDto logs(Boolean logs) {
        this.logs = logs;
        return this;
    }

    public CashConfigOptionsDto pkg(Boolean pkg) {
        this.pkg = pkg;
        return this;
    }

    public CashConfigOptionsDto indiv(Boolean indiv) {
        this.indiv = indiv;
        return this;
    }

    public CashConfigOptionsDto shared(Boolean shared) {
        this.shared = shared;
        return this;
    }

    public CashConfigOptionsDto exchanger(Boolean exchanger) {
        this.exchanger = exchanger;
        return this;
    }

    public CashConfigOptionsDto sync(Boolean sync) {
        this.sync = sync;
        return this;
    }

    public CashConfigOptionsDto net(Boolean net) {
        this.net = net;
        return this;
    }

    public CashConfigOptionsDto pkgsrc(Boolean pkgsrc) {
        this.pkgsrc = pkgsrc;
        return this;
    }

    public CashConfigOptionsDto reports(Boolean reports) {
        this.reports = reports;
        return this;
    }

    public CashConfigOptionsDto scoConf(Boolean scoConf) {
        this.scoConf = scoConf;
        return this;
    }

    public CashConfigOptionsDto scoLic(Boolean scoLic) {
        this.scoLic = scoLic;
        return this;
    }

    /**
     * The public entry point always passes checkFields = true, so an unknown name in `fields`
     * raises IllegalArgumentException before anything is copied.
     */
    public static CashConfigOptionsDto updateFields(CashConfigOptionsDto etalonCashConfigOptionsDto, CashConfigOptionsDto editedCashConfigOptionsDto, List<String> fields) {
        return updateFields( etalonCashConfigOptionsDto, editedCashConfigOptionsDto, fields, true );
    }

    /**
     * With checkFields = false, names outside the model are not rejected; they match no case in
     * the switch and are skipped silently.
     */
    protected static CashConfigOptionsDto updateFields(CashConfigOptionsDto etalonCashConfigOptionsDto, CashConfigOptionsDto editedCashConfigOptionsDto, List<String> fields, boolean checkFields) {

        // The name check runs before the null test on the edited object, so a bad list throws even
        // when there is nothing to copy. An empty list passes, because containsAll of nothing is
        // true. Example: ["dict", "foo"] fails, since "foo" is not in `fields`.
        if ( checkFields == true && !checkAllFieldsAllowedInModel( fields ) ) {
            throw new IllegalArgumentException( "The edit fields array do not match with fields of the object." );
        }

        // nothing to copy from
        if ( editedCashConfigOptionsDto == null ) {
            // The etalon is returned untouched, and it may itself be null.
            return etalonCashConfigOptionsDto;
        }

        // Names are applied in list order, and a repeated name just repeats the same copy. The
        // value is copied as is, null included. For example, fields ["logs"] with edited logs =
        // null and etalon logs = TRUE leaves the etalon's logs as null.
        for ( String field : fields ) {
            switch ( field ) {
                case "dict": {
                    etalonCashConfigOptionsDto.setDict( editedCashConfigOptionsDto.getDict() );
                    break;
                }

                case "queue": {
                    etalonCashConfigOptionsDto.setQueue( editedCashConfigOptionsDto.getQueue() );
                    break;
                }

                case "logs": {
                    etalonCashConfigOptionsDto.setLogs( editedCashConfigOptionsDto.getLogs() );
                    break;
                }

                case "pkg": {
                    etalonCashConfigOptionsDto.setPkg( editedCashConfigOptionsDto.getPkg() );
                    break;
                }

                case "indiv": {
                    etalonCashConfigOptionsDto.setIndiv( editedCashConfigOptionsDto.getIndiv() );
                    break;
                }

                case "shared": {
                    etalonCashConfigOptionsDto.setShared( editedCashConfigOptionsDto.getShared() );
                    break;
                }

                case "exchanger": {
                    etalonCashConfigOptionsDto.setExchanger( editedCashConfigOptionsDto.getExchanger() );
                    break;
                }

                case "sync": {
                    etalonCashConfigOptionsDto.setSync( editedCashConfigOptionsDto.getSync() );
                    break;
                }

                case "net": {
                    etalonCashConfigOptionsDto.setNet( editedCashConfigOptionsDto.getNet() );
                    break;
                }

                case "pkgsrc": {
                    etalonCashConfigOptionsDto.setPkgsrc( editedCashConfigOptionsDto.getPkgsrc() );
                    break;
                }

                case "reports": {
                    etalonCashConfigOptionsDto.setReports( editedCashConfigOptionsDto.getReports() );
                    break;
                }

                case "scoConf": {
                    etalonCashConfigOptionsDto.setScoConf( editedCashConfigOptionsDto.getScoConf() );
                    break;
                }

                case "scoLic": {
                    etalonCashConfigOptionsDto.setScoLic( editedCashConfigOptionsDto.getScoLic() );
                    break;
                }
            }
        }

        // The etalon is changed in place and the same reference is returned; no new object is
        // created.
        return etalonCashConfigOptionsDto;
    }

    /**
     * Order and repeats in editFields do not matter, only membership. The result is a boxed
     * Boolean, which the caller unboxes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll( editFields );
    }

    /**
     * Getters return the stored value directly, which may be null.
     */
    public Boolean getDict() {
        return dict;
    }

    public Boolean getQueue() {
        return queue;
    }

    public Boolean getLogs() {
        return logs;
    }

    public Boolean getPkg() {
        return pkg;
    }

    public Boolean getIndiv() {
        return indiv;
    }

    public Boolean getShared() {
        return shared;
    }

    public Boolean getExchanger() {
        return exchanger;
    }

    public Boolean getSync() {
        return sync;
    }

    public Boolean getNet() {
        return net;
    }

    public Boolean getPkgsrc() {
        return pkgsrc;
    }

    public Boolean getReports() {
        return reports;
    }

    public Boolean getScoConf() {
        return scoConf;
    }

    public Boolean getScoLic() {
        return scoLic;
    }

    /**
     * Plain setters assign the same fields as the fluent methods but return nothing. updateFields
     * uses these.
     */
    public void setDict(Boolean dict) {
        this.dict = dict;
    }

    public void setQueue(Boolean queue) {
        this.queue = queue;
    }

    public void setLogs(Boolean logs) {
        this.logs = logs;
    }

    public void setPkg(Boolean pkg) {
        this.pkg = pkg;
    }

    public void setIndiv(Boolean indiv) {
        this.indiv = indiv;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    public void setExchanger(Boolean exchanger) {
        this.exchanger = exchanger;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

    public void setNet(Boolean net) {
        this.net = net;
    }

    public void setPkgsrc(Boolean pkgsrc) {
        this.pkgsrc = pkgsrc;
    }

    public void setReports(Boolean reports) {
        this.reports = reports;
    }

    public void setScoConf(Boolean scoConf) {
        this.scoConf = scoConf;
    }

    public void setScoLic(Boolean scoLic) {
        this.scoLic = scoLic;
    }

    /**
     * String concatenation prints an unset flag as "null", so unset and false stay distinguishable
     * in the output.
     */
    public String toString() {
        return "CashConfigOptionsDto(dict=" + this.getDict() + ", queue=" + this.getQueue() + ", logs=" + this.getLogs() + ", pkg=" + this.getPkg() + ", indiv=" + this.getIndiv() + ", shared=" + this.getShared() + ", exchanger=" + this.getExchanger() + ", sync=" + this.getSync() + ", net=" + this.getNet() + ", pkgsrc=" + this.getPkgsrc() + ", reports=" + this.getReports() + ", scoConf=" + this.getScoConf() + ", scoLic=" + this.getScoLic() + ")";
    }

    /**
     * Compares all thirteen flags null-safely: two nulls are equal, but null and FALSE are not. It
     * returns false at the first flag that differs.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CashConfigOptionsDto)) {
            return false;
        } else {
            CashConfigOptionsDto other = (CashConfigOptionsDto)o;
            // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
            // canEqual to refuse base-class instances.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Reaching `break dictCheck` skips to the next flag; falling out of the block
                // means the values differ. This has the same outcome as the plain if/else form
                // used for queue.
                dictCheck: {
                    Object this$dict = this.getDict();
                    Object other$dict = other.getDict();
                    if (this$dict == null) {
                        if (other$dict == null) {
                            break dictCheck;
                        }
                    } else if (this$dict.equals(other$dict)) {
                        break dictCheck;
                    }

                    return false;
                }

                Object this$queue = this.getQueue();
                Object other$queue = other.getQueue();
                if (this$queue == null) {
                    if (other$queue != null) {
                        return false;
                    }
                } else if (!this$queue.equals(other$queue)) {
                    return false;
                }

                Object this$logs = this.getLogs();
                Object other$logs = other.getLogs();
                if (this$logs == null) {
                    if (other$logs != null) {
                        return false;
                    }
                } else if (!this$logs.equals(other$logs)) {
                    return false;
                }

                Object this$pkg = this.getPkg();
                Object other$pkg = other.getPkg();
                if (this$pkg == null) {
                    if (other$pkg != null) {
                        return false;
                    }
                } else if (!this$pkg.equals(other$pkg)) {
                    return false;
                }

                indivCheck: {
                    Object this$indiv = this.getIndiv();
                    Object other$indiv = other.getIndiv();
                    if (this$indiv == null) {
                        if (other$indiv == null) {
                            break indivCheck;
                        }
                    } else if (this$indiv.equals(other$indiv)) {
                        break indivCheck;
                    }

                    return false;
                }

                Object this$shared = this.getShared();
                Object other$shared = other.getShared();
                if (this$shared == null) {
                    if (other$shared != null) {
                        return false;
                    }
                } else if (!this$shared.equals(other$shared)) {
                    return false;
                }

                exchangerCheck: {
                    Object this$exchanger = this.getExchanger();
                    Object other$exchanger = other.getExchanger();
                    if (this$exchanger == null) {
                        if (other$exchanger == null) {
                            break exchangerCheck;
                        }
                    } else if (this$exchanger.equals(other$exchanger)) {
                        break exchangerCheck;
                    }

                    return false;
                }

                syncCheck: {
                    Object this$sync = this.getSync();
                    Object other$sync = other.getSync();
                    if (this$sync == null) {
                        if (other$sync == null) {
                            break syncCheck;
                        }
                    } else if (this$sync.equals(other$sync)) {
                        break syncCheck;
                    }

                    return false;
                }

                Object this$net = this.getNet();
                Object other$net = other.getNet();
                if (this$net == null) {
                    if (other$net != null) {
                        return false;
                    }
                } else if (!this$net.equals(other$net)) {
                    return false;
                }

                pkgsrcCheck: {
                    Object this$pkgsrc = this.getPkgsrc();
                    Object other$pkgsrc = other.getPkgsrc();
                    if (this$pkgsrc == null) {
                        if (other$pkgsrc == null) {
                            break pkgsrcCheck;
                        }
                    } else if (this$pkgsrc.equals(other$pkgsrc)) {
                        break pkgsrcCheck;
                    }

                    return false;
                }

                Object this$reports = this.getReports();
                Object other$reports = other.getReports();
                if (this$reports == null) {
                    if (other$reports != null) {
                        return false;
                    }
                } else if (!this$reports.equals(other$reports)) {
                    return false;
                }

                Object this$scoConf = this.getScoConf();
                Object other$scoConf = other.getScoConf();
                if (this$scoConf == null) {
                    if (other$scoConf != null) {
                        return false;
                    }
                } else if (!this$scoConf.equals(other$scoConf)) {
                    return false;
                }

                Object this$scoLic = this.getScoLic();
                Object other$scoLic = other.getScoLic();
                if (this$scoLic == null) {
                    if (other$scoLic != null) {
                        return false;
                    }
                } else if (!this$scoLic.equals(other$scoLic)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Subclasses that add state can override this to return false for plain CashConfigOptionsDto
     * instances, so those never compare equal to them.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CashConfigOptionsDto;
    }

    /**
     * The hash starts at 1 and, for each flag, multiplies by 59 and adds 43 for null or the
     * Boolean hash (1231 for TRUE, 1237 for FALSE). Example: dict = TRUE gives 1*59+1231 = 1290,
     * then queue = null gives 1290*59+43 = 76153. Later steps wrap around as normal int overflow.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $dict = this.getDict();
        result = result * 59 + ($dict == null ? 43 : $dict.hashCode());
        Object $queue = this.getQueue();
        result = result * 59 + ($queue == null ? 43 : $queue.hashCode());
        Object $logs = this.getLogs();
        result = result * 59 + ($logs == null ? 43 : $logs.hashCode());
        Object $pkg = this.getPkg();
        result = result * 59 + ($pkg == null ? 43 : $pkg.hashCode());
        Object $indiv = this.getIndiv();
        result = result * 59 + ($indiv == null ? 43 : $indiv.hashCode());
        Object $shared = this.getShared();
        result = result * 59 + ($shared == null ? 43 : $shared.hashCode());
        Object $exchanger = this.getExchanger();
        result = result * 59 + ($exchanger == null ? 43 : $exchanger.hashCode());
        Object $sync = this.getSync();
        result = result * 59 + ($sync == null ? 43 : $sync.hashCode());
        Object $net = this.getNet();
        result = result * 59 + ($net == null ? 43 : $net.hashCode());
        Object $pkgsrc = this.getPkgsrc();
        result = result * 59 + ($pkgsrc == null ? 43 : $pkgsrc.hashCode());
        Object $reports = this.getReports();
        result = result * 59 + ($reports == null ? 43 : $reports.hashCode());
        Object $scoConf = this.getScoConf();
        result = result * 59 + ($scoConf == null ? 43 : $scoConf.hashCode());
        Object $scoLic = this.getScoLic();
        // The flags are hashed in the same order that equals compares them, so equal objects get
        // equal hashes.
        result = result * 59 + ($scoLic == null ? 43 : $scoLic.hashCode());
        return result;
    }
}
