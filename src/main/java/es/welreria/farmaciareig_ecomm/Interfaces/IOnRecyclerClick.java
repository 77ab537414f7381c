/*
 * Callback contract that passes one int to the implementing class's onRecyclerClick.
 */
package es.welreria.farmaciareig_ecomm.Interfaces;

public interface IOnRecyclerClick {

    void onRecyclerClick(int inte);
}
