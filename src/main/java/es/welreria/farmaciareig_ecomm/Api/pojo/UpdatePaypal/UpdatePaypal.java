package es.welreria.farmaciareig_ecomm.Api.pojo.UpdatePaypal;

public class UpdatePaypal {
}
