/*
 * SimpleXML mapping of a SOAP Body whose optional SetPedidoJSON child holds the MB WAY payload,
 * with strict = false ignoring unmapped elements.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.SOAPReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class MBWayBody {

    @Element(name = "SetPedidoJSON", required = false)
    private MBWay data;

    public MBWay getData() {
        return data;
    }

    public void setData(MBWay data) {
        this.data = data;
    }
}
