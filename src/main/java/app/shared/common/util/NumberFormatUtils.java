package app.shared.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text: up to 9,999 as they are, then in 万 (ten thousands) with at most two decimals,
 * e.g. 12,345 → 1.23万.
 */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String format(long value) {
        if (Math.abs(value) < 10_000) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10_000), 2, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatNumber(long value) {
        return format(value);
    }

    /** A price in fen as yuan, e.g. 1850 → 18.5. */
    public static String formatPrice(int fen) {
        return format(fen / 100.0);
    }

    /** A fraction with at most two decimals, e.g. 66.666 → 66.66. */
    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static String formatAmount(long value) {
        return format(value);
    }

    public static String formatCoins(long value) {
        return format(value);
    }

    public static String formatDiamonds(long value) {
        return format(value);
    }

    public static String formatPower(long value) {
        return format(value);
    }

    public static String formatNum(long value) {
        return format(value);
    }

    public static String formatPoints(long value) {
        return format(value);
    }

    public static String formatPrestige(long value) {
        return format(value);
    }
}
