/*
 * Summary statistics for number sequences: the List and String[] forms convert to double[] and go
 * through getMax and getMin, while the mean parses and sums the strings itself.
 */
package cn.solvoza.carya.util;

import java.util.List;

/**
 * Max, min and mean of number arrays and lists; an empty or null input gives 0.
 */
public class ArrayUtil {

    public static double getMax(double[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        // Starting from the first element rather than 0 keeps all-negative input right: {-3, -1}
        // gives -1, not 0.
        double max = values[0];
        for (double v : values) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    public static double getMin(double[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        double min = values[0];
        for (double v : values) {
            if (v < min) {
                min = v;
            }
        }
        return min;
    }

    public static double getDoubleMax(List<Double> values) {
        // An empty list becomes a zero-length array, so the result is 0.
        return getMax(toArray(values));
    }

    public static double getDoubleMin(List<Double> values) {
        return getMin(toArray(values));
    }

    /**
     * The elements are parsed as numbers; surrounding spaces, as left by splitting "[a, b]" on
     * ",", are allowed.
     */
    public static double getDoubleMax(String[] values) {
        return values == null ? 0 : getMax(DoubleUtil.string_array_to_double_array(values));
    }

    public static double getDoubleMin(String[] values) {
        return values == null ? 0 : getMin(DoubleUtil.string_array_to_double_array(values));
    }

    public static double getAverageValue_String(String[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        double sum = 0;
        for (double v : DoubleUtil.string_array_to_double_array(values)) {
            sum += v;
        }
        // Divides by the number of strings, e.g. {"1", "2", "6"} gives 9 / 3 = 3.
        return sum / values.length;
    }

    private static double[] toArray(List<Double> values) {
        // A null list passes through as null, which getMax and getMin treat like an empty array
        // and answer 0.
        if (values == null) {
            return null;
        }
        double[] out = new double[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }
}
