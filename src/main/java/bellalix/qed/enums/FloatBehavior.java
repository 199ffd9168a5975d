/*
 * Pairs each behavior with a fixed float, while CUSTOM and ORIGINAL carry null, so getValue
 * returns null for them.
 */
package bellalix.qed.enums;

import org.jetbrains.annotations.Nullable;

/**
 * 定义浮点数的行为
 */
public enum FloatBehavior {
    POS_INF(Float.POSITIVE_INFINITY),
    NEG_INF(Float.NEGATIVE_INFINITY),
    MAX_VALUE(Float.MAX_VALUE),
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one.
     */
    MIN_VALUE(Float.MIN_VALUE),

    /**
     * 使用配置中对应的自定义值
     */
    CUSTOM(null),

    /**
     * 不提供固定值，保持原本的计算
     */
    ORIGINAL(null);

    @Nullable private final Float value;

    private FloatBehavior(@Nullable Float value) {
        this.value = value;
    }

    @Nullable
    public Float getValue() {
        return value;
    }
}
