/*
 * Holds one impact tied to a line position, together with an absolute amount, ordering value,
 * identifiers, campaign details and asset-group information, all set through setters. Identity
 * rests on positionNumber alone. Two instances with the same position are equal and hash the same,
 * whatever their other fields hold, so a hashed set keeps at most one impact per position.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

public class EasyPureImpact {

    private BigDecimal absoluteValue;
    private Integer positionNumber;
    private Integer order;
    private String fullId;
    private String campaignId;
    private String campaignCode;
    private String campaignName;
    private AssetGroupInfo assetGroupInfo;

    public EasyPureImpact() {
    }

    /**
     * Setting only the position is enough to build a lookup key. It equals any stored impact that
     * has the same position number.
     */
    public EasyPureImpact(Integer positionNumber) {
        this.positionNumber = positionNumber;
    }

    /**
     * Hashes the position number alone, the one field equals compares. A null one adds 0.
     */
    @Override
    public int hashCode() {
        // Position 5 hashes to 31*1+5 = 36, and a null position hashes to 31. This matches equals,
        // because equal positions always give equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((positionNumber == null) ? 0 : positionNumber.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes rather than using instanceof. A subclass instance is
        // therefore never equal to a plain EasyPureImpact, even with the same position.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EasyPureImpact other = (EasyPureImpact) obj;
        // Null positions match each other. A null against a set value is a mismatch in both
        // directions.
        if (positionNumber == null) {
            if (other.positionNumber != null) {
                return false;
            }
        } else if (!positionNumber.equals(other.positionNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only position, absolute value and fullId are printed. Order, campaign fields and
        // asset-group data are left out of the text.
        builder.append("EasyPureImpact [positionNumber=").append(positionNumber).append(", absoluteValue=").append(absoluteValue).append(", fullId=").append(fullId).append("]");
        return builder.toString();
    }

    public BigDecimal getAbsoluteValue() {
        return absoluteValue;
    }

    public Integer getPositionNumber() {
        return positionNumber;
    }

    public Integer getOrder() {
        return order;
    }

    public String getFullId() {
        return fullId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public AssetGroupInfo getAssetGroupInfo() {
        return assetGroupInfo;
    }

    public void setAbsoluteValue(BigDecimal absoluteValue) {
        this.absoluteValue = absoluteValue;
    }

    public void setPositionNumber(Integer positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setFullId(String fullId) {
        this.fullId = fullId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setAssetGroupInfo(AssetGroupInfo assetGroupInfo) {
        this.assetGroupInfo = assetGroupInfo;
    }

}
