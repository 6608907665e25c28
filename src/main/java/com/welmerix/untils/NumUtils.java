/*
 * Arithmetic on doubles done through BigDecimal, built from each value's decimal string. Also
 * provides two-decimal formatting, digit-only checks and a deep copy made by serialization.
 */
package com.welmerix.untils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 精确的加减乘除（BigDecimal）
 */
public class NumUtils {

    private static final int DEF_DIV_SCALE = 2;

    public static double multiply(double v1, double v2) {
        // Double.toString gives the short decimal form, so the product is exact in decimal: 1.1 ×
        // 3 gives 3.3 instead of 3.3000000000000003.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply(String v1, String v2) {
        // Both strings must be valid BigDecimal literals, or the constructor throws
        // NumberFormatException.
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEF_DIV_SCALE);
    }

    public static double divide(String v1, int v2) {
        return divide(Double.parseDouble(v1), v2, DEF_DIV_SCALE);
    }

    public static double divide(double v1, double v2, int scale) {
        // Rounds half up to `scale` places: 10 / 3 at scale 2 is 3.33 and 2 / 3 is 0.67. A zero
        // divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    //保留两位小数
    public static String floatFormat(float value) {
        // DecimalFormat rounds with its default HALF_EVEN mode.
        return new DecimalFormat("0.00").format(value);
    }

    public static boolean isNumeric(String str) {
        // Accepts one or more ASCII digits only, so a sign or a decimal point fails. isInteger
        // also allows a single leading minus.
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isInteger(String str) {
        return str != null && str.matches("-?[0-9]+");
    }

    //序列化深拷贝
    public static Object deepClone(Object object) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // The object and everything it references must be Serializable, or writeObject throws
        // NotSerializableException.
        oos.writeObject(object);
        oos.close();
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
        return ois.readObject();
    }
}
