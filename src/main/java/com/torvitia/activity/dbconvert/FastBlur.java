package com.torvitia.activity.dbconvert;

/**
 * The monitoring screens hold one; the blurring itself is BlurUtil.doBlur.
 */
public class FastBlur {
}
