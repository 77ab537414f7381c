/*
 * Empty class used as the sendError response type, so it keeps none of the reply's content.
 */
package es.welreria.farmaciareig_ecomm.Api_Erros.pojo;

public class SendError {
}
