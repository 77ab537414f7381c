/*
 * Empty class with no fields; instances hold no data.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Store.Campaigns;

public class PromotionsList {
}
