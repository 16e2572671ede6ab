package su.obvaza.meldevex.rest.service;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

import su.obvaza.artixinterchange.load.dbprovider.impl.SalesIdGrowthDBProvider;
import su.obvaza.artixinterchange.load.domain.SalesIdGrowthExtractData;
import su.obvaza.meldevex.core.SettingsHolder;

/**
 * Results are cached under checkGoodsItemId, so new data shows up only after that cache entry is
 * dropped.
 */
@Service
public class GoodsItemIdOverflowService {

    private static final String BIGINT = "bigint";

    private final SalesIdGrowthDBProvider salesIdGrowthDBProvider;
    private final SettingsHolder settingsHolder;

    public GoodsItemIdOverflowService(SalesIdGrowthDBProvider salesIdGrowthDBProvider, SettingsHolder settingsHolder) {
        this.salesIdGrowthDBProvider = salesIdGrowthDBProvider;
        this.settingsHolder = settingsHolder;
    }

    /**
     * @return количество дней до переполнения поля salesgoodsitemid, если осталось не более 45 дней;
     * 0 - переполнение не ожидается, -1 - значение уже достигло максимума, -2 - осталось меньше суток
     */
    @Cacheable(cacheNames = "checkGoodsItemId", cacheManager = "dayCashManager")
    public int daysBeforeOverflow() {

        // тип поля уже известен как bigint - переполнение не грозит
        if (BIGINT.equals(settingsHolder.getCurrent().getSalesGoodsitemidType())) {
            return 0;
        }

        // проверяем тип поля в базе данных и запоминаем его, если это bigint
        String idDataType = salesIdGrowthDBProvider.findDataType();
        // Only bigint is remembered. Any other type is queried again on every uncached call.
        if (BIGINT.equals(idDataType)) {
            settingsHolder.getCurrent().setSalesGoodsitemidType(idDataType);
            return 0;
        }

        // получаем из базы данных сведения о приросте идентификатора
        SalesIdGrowthExtractData data = salesIdGrowthDBProvider.findGrowthPerDay();

        // проверяем, не достигнуто ли уже максимальное значение
        if (Integer.MAX_VALUE == data.getMaxId()) {
            return -1;
        }

        // проверяем, было ли за прошедший период приращение идентификатора
        if (data.getGrowthPerDay() == 0) {
            return 0;
        }

        // если осталось 45 дней или меньше, возвращаем количество оставшихся дней
        if (Integer.MAX_VALUE - data.getMaxIdOnPeriod() <= data.getGrowthPerDay() * 45) {
            int daysBeforeOverflow = (Integer.MAX_VALUE - data.getMaxIdOnPeriod()) / data.getGrowthPerDay();
            return daysBeforeOverflow != 0 ? daysBeforeOverflow : -2;
        }
        return 0;
    }
}
