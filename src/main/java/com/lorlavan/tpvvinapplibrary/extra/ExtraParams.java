/*
 * Empty subclass of utils.ExtraParams under this package's name.
 */
package com.lorlavan.tpvvinapplibrary.extra;

public final class ExtraParams extends com.lorlavan.tpvvinapplibrary.utils.ExtraParams {}
