/*
 * Exposes the utils ExtraParams static helpers, unchanged, under the params package.
 */
package com.lorlavan.tpvvinapplibrary.params;

public final class ExtraParams extends com.lorlavan.tpvvinapplibrary.utils.ExtraParams {}
