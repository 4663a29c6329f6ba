/*
 * Exposes DensityUtil's dp and pixel conversions in this package by inheritance.
 */
package app.event;

import app.core.ui.DensityUtil;

public class DimenUtils extends DensityUtil {
}
