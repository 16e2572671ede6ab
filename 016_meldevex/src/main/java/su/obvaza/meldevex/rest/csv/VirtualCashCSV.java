/*
 * CSV row bean for virtual cash registers that adds two columns after the BaseCashCSV ones, bound
 * both by header name and by position. equals and hashCode compare only these two fields, so two
 * rows that differ only in inherited columns are equal.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;

public class VirtualCashCSV extends BaseCashCSV {

    /**
     * The header names are Cyrillic, which is why the export encodes as windows-1251.
     */
    @CsvBindByName(column = "Вес кассы")
    @CsvBindByPosition(position = 17)
    private String loadWeight;
    @CsvBindByName(column = "Развернут в докере")
    @CsvBindByPosition(position = 18)
    private Boolean isDockerContainer;

    public String getLoadWeight() {
        return this.loadWeight;
    }

    public Boolean getIsDockerContainer() {
        return this.isDockerContainer;
    }

    public void setLoadWeight(final String loadWeight) {
        this.loadWeight = loadWeight;
    }

    public void setIsDockerContainer(final Boolean isDockerContainer) {
        this.isDockerContainer = isDockerContainer;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VirtualCashCSV)) return false;
        final VirtualCashCSV other = (VirtualCashCSV) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$isDockerContainer = this.getIsDockerContainer();
        final Object other$isDockerContainer = other.getIsDockerContainer();
        if (this$isDockerContainer == null ? other$isDockerContainer != null : !this$isDockerContainer.equals(other$isDockerContainer))
            return false;
        final Object this$loadWeight = this.getLoadWeight();
        final Object other$loadWeight = other.getLoadWeight();
        if (this$loadWeight == null ? other$loadWeight != null : !this$loadWeight.equals(other$loadWeight))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof VirtualCashCSV;
    }

    @Override
    public int hashCode() {
        // A null field adds 43; when both fields are null the hash is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $isDockerContainer = this.getIsDockerContainer();
        result = result * PRIME + ($isDockerContainer == null ? 43 : $isDockerContainer.hashCode());
        final Object $loadWeight = this.getLoadWeight();
        result = result * PRIME + ($loadWeight == null ? 43 : $loadWeight.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Inherited fields are left out of this text.
        return "VirtualCashCSV(loadWeight=" + this.getLoadWeight() + ", isDockerContainer=" + this.getIsDockerContainer() + ")";
    }
}
