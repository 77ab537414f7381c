/*
 * Declares no members of its own, so it has exactly the code, desc and datosRespuesta fields of
 * its parent.
 */
package com.lorlavan.tpvvinapplibrary.response;

public final class ServiceResponse extends com.lorlavan.tpvvinapplibrary.service.ServiceResponse {}
