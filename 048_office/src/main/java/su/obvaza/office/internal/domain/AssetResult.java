/*
 * Wraps an array of AssetInfo records together with a count, a balance and a SuccessResult. Unlike
 * AssetInfo and SuccessResult, it does not implement Serializable.
 */
package su.obvaza.office.internal.domain;

public class AssetResult  {
    private int assetCount;
    /**
     * This is boxed, so it stays null when the no-arg constructor is used.
     */
    private Long balance;
    private AssetInfo[] item;
    private SuccessResult successResult;

    public AssetResult() {

    }

    /**
     * assetCount is stored as passed and is not derived from items.length, so the two can
     * disagree. The array is kept by reference, not copied.
     */
    public AssetResult(int assetCount, Long balance, AssetInfo[] items, SuccessResult successResult) {
        this.assetCount = assetCount;
        this.balance = balance;
        this.item = items;
        this.successResult = successResult;
    }

    public int getAssetCount() {
        return assetCount;
    }

    
    public void setAssetCount(int assetCount) {
        this.assetCount = assetCount;
    }

    
    public Long getBalance() {
        return balance;
    }

    
    public void setBalance(Long balance) {
        this.balance = balance;
    }

    
    public AssetInfo[] getItem() {
        return item;
    }

    
    public void setItem(AssetInfo[] item) {
        this.item = item;
    }

    
    public SuccessResult getSuccessResult() {
        return successResult;
    }

    
    public void setSuccessResult(SuccessResult successResult) {
        this.successResult = successResult;
    }
}
