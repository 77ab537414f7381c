/*
 * Maps an MB WAY order onto XML elements for the SOAP request, with each element name taken from
 * its annotation. The constructor takes all seven values in element order, and only email and
 * descricao may be left null.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.SOAPReq;

import org.simpleframework.xml.Element;

public class MBWay {

    @Element(name = "MbWayKey")
    private String mbWayKey;
    @Element(name = "canal")
    private String channel;
    @Element(name = "referencia")
    private String reference;
    @Element(name = "valor")
    private String value;
    @Element(name = "nrtlm")
    private String phone;
    /**
     * With required = false, a null email or description is left out when Simple XML writes the
     * element. A null in any of the other five elements makes the write fail.
     */
    @Element(name = "email", required = false)
    private String email;
    @Element(name = "descricao", required = false)
    private String description;

    public MBWay(String mbWayKey, String channel, String reference, String value, String phone, String email, String description) {
        this.mbWayKey = mbWayKey;
        this.channel = channel;
        this.reference = reference;
        this.value = value;
        this.phone = phone;
        this.email = email;
        this.description = description;
    }
}
