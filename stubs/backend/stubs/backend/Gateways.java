// Stand-ins for the payment gateways (billing services) that the app calls, served by BackendServer:
// IfthenPay MB Way (gw/ifthenpay/), Paycomet REST and card iframe (gw/paycomet/), SIBS (gw/sibs/),
// Viva Wallet (gw/vivawallet/), Wannme (gw/wannme/), EuPago (gw/eupago/) and the card gateway of
// com.lorlavan.tpvvinapplibrary (gw/tpvv/). Each checks the request's shape and credentials and answers
// unpaid (pending or declined), unless a test has put the gateway's name in BackendServer.PAID.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.PAID;
import static stubs.backend.BackendServer.Redirect;
import static stubs.backend.BackendServer.Req;
import static stubs.backend.BackendServer.hex;
import static stubs.backend.BackendServer.num;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.str;

final class Gateways {

    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private final BackendServer s;

    private Gateways(BackendServer s) { this.s = s; }

    /** Records one payment attempt; when the gateway is set to paid, the shop order it names is paid too. */
    private JsonObject record(String gateway, String order, double amount, String extra) {
        boolean paid = PAID.contains(gateway);
        JsonObject o = s.byId("orders", order.replaceAll("\\D", "").replaceFirst("^0+(?=.)", ""));
        if (paid && o != null) s.paid(o, null);
        return s.insert("gatewayPayments", obj("gateway", gateway, "order", order, "amount", amount, "extra", extra,
                "status", paid ? "paid" : "pending", "date", BackendServer.now()));
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static String xml(String body, String tag) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + tag + ">([^<]*)</").matcher(body);
        return m.find() ? m.group(1).trim() : "";
    }

    static void register(BackendServer s) {
        Gateways g = new Gateways(s);
        JsonObject cfg = s.config();

        // IfthenPay MB Way, SOAP request (SetPedidoJSON), JSON answer.
        s.on("POST gw/ifthenpay/**", q -> {
            String key = xml(q.body, "MbWayKey"), phone = xml(q.body, "nrtlm"), ref = xml(q.body, "referencia"), value = xml(q.body, "valor");
            if (!key.equals(str(cfg, "MERCHANT_MERCHANTCODE"))) throw new Fail(403, "MbWayKey inválida");
            if (!phone.matches("\\d{9}") || ref.isEmpty() || BackendServer.toD(value) <= 0) throw new Fail(400, "Pedido MB WAY incompleto");
            JsonObject p = g.record("ifthenpay", ref, BackendServer.toD(value), phone);
            return obj("IdPedido", "MBW" + str(p, "id"), "Valor", value, "CodigoMoeda", "EUR", "DataHora", str(p, "date"),
                    "MsgDescricao", str(p, "status").equals("paid") ? "Pago" : "Pendente de aceitação na app MB WAY", "Estado", "000");
        });

        // Paycomet REST (Bizum and other methods) and the card iframe signed with SHA-512.
        s.on("POST gw/paycomet/**/payments", q -> {
            if (!q.h("PAYCOMET-API-TOKEN").equals(str(cfg, "BIZUM_TOKEN"))) throw new Fail(401, "PAYCOMET-API-TOKEN inválido");
            JsonObject pay = q.p.has("payment") ? q.p.getAsJsonObject("payment") : new JsonObject();
            if (!str(pay, "terminal").equals(str(cfg, "MERCHANT_TERMINAL")) || str(pay, "order").isEmpty() || !str(pay, "amount").matches("\\d+")
                    || str(pay, "currency").isEmpty() || str(pay, "methodId").isEmpty()) throw new Fail(400, "Pedido Paycomet incompleto");
            JsonObject p = g.record("paycomet", str(pay, "order"), num(pay, "amount") / 100, "method " + str(pay, "methodId"));
            JsonObject r = pay.deepCopy();
            r.addProperty("errorCode", 0);
            r.addProperty("challengeUrl", "{base}gw/paycomet/challenge/" + str(p, "id"));
            return r;
        });
        s.on("GET gw/paycomet/challenge/*", q -> {
            JsonObject p = s.mustId("gatewayPayments", q.seg[3]);
            return page("Bizum", "Pedido " + str(p, "order") + ": " + (str(p, "status").equals("paid") ? "pago" : "pendente de confirmação"));
        });
        s.on("GET gw/paycomet/**/ifr-bankstore", q -> {
            q.need("MERCHANT_MERCHANTCODE", "MERCHANT_TERMINAL", "OPERATION", "MERCHANT_ORDER", "MERCHANT_AMOUNT", "MERCHANT_CURRENCY", "MERCHANT_MERCHANTSIGNATURE");
            String sig = hex("SHA-512", q.s("MERCHANT_MERCHANTCODE") + q.s("MERCHANT_TERMINAL") + q.s("OPERATION") + q.s("MERCHANT_ORDER")
                    + q.s("MERCHANT_AMOUNT") + q.s("MERCHANT_CURRENCY") + hex("MD5", str(cfg, "MERCHANT_PASSWORD")));
            if (!q.s("MERCHANT_MERCHANTCODE").equals(str(cfg, "MERCHANT_MERCHANTCODE")) || !sig.equals(q.s("MERCHANT_MERCHANTSIGNATURE")))
                return page("Erro", "Assinatura inválida");
            return "<html><body><form method=\"post\" action=\"{base}gw/paycomet/gateway/ifr-bankstore\">"
                    + "<input name=\"order\" value=\"" + q.s("MERCHANT_ORDER") + "\" type=\"hidden\"/><input name=\"amount\" value=\"" + q.s("MERCHANT_AMOUNT") + "\" type=\"hidden\"/>"
                    + "<input name=\"URLOK\" value=\"" + q.s("URLOK") + "\" type=\"hidden\"/><input name=\"URLKO\" value=\"" + q.s("URLKO") + "\" type=\"hidden\"/>"
                    + "<input name=\"card\"/><input name=\"expiry\"/><input name=\"cvv\"/><button>Pagar " + q.d("MERCHANT_AMOUNT") / 100 + " EUR</button></form></body></html>";
        });
        s.on("POST gw/paycomet/**/ifr-bankstore", q -> {
            boolean paid = str(g.record("paycomet", q.need("order", "card").s("order"), q.d("amount") / 100, "card"), "status").equals("paid");
            String back = q.s(paid ? "URLOK" : "URLKO");
            if (!back.isEmpty()) throw new Redirect(back);
            return page(paid ? "Pagamento aceite" : "Operação recusada", "Pedido " + q.s("order"));
        });

        // SIBS: transaction, then MB WAY or a Multibanco reference, and the card form.
        s.on("POST gw/sibs/payments", q -> {
            if (!q.h("X-IBM-Client-Id").equals(g.sibs("X-IBM-Client-Id")) || !q.h("Authorization").equals("Bearer " + g.sibs("Bearer")))
                throw new Fail(401, "Credenciais SIBS inválidas");
            JsonObject m = q.p.getAsJsonObject("merchant"), t = q.p.getAsJsonObject("transaction");
            if (m == null || t == null || !str(m, "terminalId").equals(g.sibs("terminal")) || num(t.getAsJsonObject("amount"), "value") <= 0)
                throw new Fail(400, "Pedido SIBS incompleto");
            JsonObject p = g.record("sibs", str(m, "merchantTransactionId"), num(t.getAsJsonObject("amount"), "value"), str(t, "paymentMethod"));
            String id = "SIBS" + str(p, "id");
            return obj("transactionID", id, "transactionSignature", g.sibsSignature(id), "formContext",
                    Base64.getEncoder().encodeToString(q.body.getBytes(StandardCharsets.UTF_8)), "paymentStatus", "Pending", "returnStatus", obj("statusMsg", "Success", "statusCode", "000"));
        });
        s.on("POST gw/sibs/*/mbway-id/purchase", q -> {
            JsonObject p = g.sibsTx(q, q.seg[2]);
            if (!q.s("customerPhone").replaceAll("\\D", "").matches("\\d{9,12}")) throw new Fail(400, "customerPhone em falta");
            return obj("transactionID", q.seg[2], "paymentStatus", str(p, "status").equals("paid") ? "Success" : "Pending", "returnStatus", obj("statusMsg", "Success", "statusCode", "000"));
        });
        s.on("POST gw/sibs/*/service-reference/generate", q -> {
            JsonObject p = g.sibsTx(q, q.seg[2]);
            return obj("transactionID", q.seg[2], "paymentStatus", "Pending", "returnStatus", obj("statusMsg", "Success", "statusCode", "000"),
                    "paymentReference", obj("entity", g.sibs("entity"), "reference", String.format("%09d", 100000000 + (int) num(p, "id") * 7919),
                            "amount", obj("value", num(p, "amount"), "currency", "EUR"), "expireDate", java.time.LocalDate.now().plusDays(3) + "T23:59:59"));
        });
        s.on("GET assets/js/widget.js", q -> {
            JsonObject p = s.byId("gatewayPayments", q.need("id").s("id").replace("SIBS", ""));
            boolean paid = p != null && str(p, "status").equals("paid");
            return "document.write('<p>SIBS " + q.s("id") + ": " + (paid ? "<a href=\"" + g.sibs("redirectUrl") + "\">pago</a>" : "pagamento recusado") + "</p>');";
        });

        // Viva Wallet: access token (Basic auth), then the order code, and its checkout page.
        s.on("POST gw/vivawallet/connect/token", q -> {
            String basic = "Basic " + Base64.getEncoder().encodeToString((str(cfg, "vivawallet_user") + ":" + str(cfg, "vivawallet_password")).getBytes(StandardCharsets.UTF_8));
            if (!q.h("Authorization").equals(basic) || !q.s("grant_type").equals("client_credentials")) throw new Fail(401, "invalid_client");
            String t = UUID.randomUUID().toString();
            // Tokens are added to vivaTokens and never removed, so each one stays valid for the
            // whole run even though the answer gives expires_in as 3600 seconds. An OAuth
            // client-credentials access token from the real service stops being accepted once that
            // lifetime has passed.
            s.arr("vivaTokens").add(t);
            return obj("access_token", t, "expires_in", 3600, "token_type", "Bearer");
        });
        s.on("POST gw/vivawallet/checkout/v2/orders", q -> {
            if (!s.arr("vivaTokens").contains(new JsonPrimitive(q.h("Authorization").replace("Bearer ", "")))) throw new Fail(401, "invalid_token");
            if (q.i("amount") <= 0 || !q.p.has("customer")) throw new Fail(400, "amount/customer em falta");
            JsonObject p = g.record("vivawallet", q.s("merchantTrns"), q.d("amount") / 100, q.s("customerTrns"));
            return obj("orderCode", new java.math.BigInteger("7000000000000000").add(java.math.BigInteger.valueOf((long) num(p, "id"))));
        });
        // This checkout page only echoes ref and takes no card details, so it neither pays nor
        // changes any stored payment. Whether a Viva Wallet order counts as paid is settled once,
        // from PAID, when checkout/v2/orders records it.
        s.on("GET gw/vivawallet/web/checkout", q -> page("Viva Wallet", "Encomenda " + q.need("ref").s("ref") + ": pagamento por concluir"));

        // Wannme: payment with a SHA-1 checksum, then its payment page.
        s.on("POST gw/wannme/payment", q -> {
            if (!q.h("Authorization").equals(str(cfg, "BIZUM_TOKEN"))) throw new Fail(401, "Authorization inválida");
            q.need("partnerId", "checksum", "amount", "partnerReference1");
            String sum = hex("SHA-1", q.s("partnerId") + String.format(java.util.Locale.ROOT, "%.2f", q.d("amount")) + q.s("partnerReference1") + str(cfg, "MERCHANT_PASSWORD"));
            if (!q.s("partnerId").equals(str(cfg, "MERCHANT_MERCHANTCODE")) || !sum.equalsIgnoreCase(q.s("checksum"))) throw new Fail(403, "checksum inválido");
            JsonObject p = g.record("wannme", q.s("partnerReference1"), q.d("amount"), q.s("returnOKURL") + " " + q.s("returnKOURL"));
            return obj("id", "WM" + str(p, "id"), "url", "{base}gw/wannme/pay/" + str(p, "id"), "expirationDate", q.s("expirationDate"));
        });
        s.on("GET gw/wannme/pay/*", q -> {
            JsonObject p = s.mustId("gatewayPayments", q.seg[3]);
            String back = (str(p, "extra") + " ").split(" ", -1)[str(p, "status").equals("paid") ? 0 : 1];
            if (!back.isEmpty()) throw new Redirect(back);
            return page("Wannme", "Pagamento " + str(p, "order") + ": " + (str(p, "status").equals("paid") ? "pago" : "pendente"));
        });

        // EuPago: Multibanco reference, MB WAY and card with 3-D Secure, all keyed by "chave".
        s.on("POST gw/eupago/**", q -> {
            if (!q.s("chave").equals(str(cfg, "keyEuPagoPublish"))) throw new Fail(401, "Chave inválida");
            if (q.d("valor") <= 0 || q.need("id").s("id").isEmpty()) throw new Fail(400, "valor/id em falta");
            String kind = q.seg[q.seg.length - 1];
            JsonObject r = obj("sucesso", true, "estado", 0, "valor", q.s("valor"));
            if (kind.equals("purchase_tds")) {
                String card = q.need("numero", "cripto", "validade").s("numero").replaceAll("\\s", "");
                int sum = 0;
                for (int i = 0; i < card.length(); i++) {
                    int d = card.charAt(card.length() - 1 - i) - '0';
                    sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
                }
                if (!card.matches("\\d{13,19}") || sum % 10 != 0 || !q.s("cripto").matches("\\d{3,4}") || !q.s("validade").matches("\\d{2}/?\\d{2,4}"))
                    return obj("sucesso", false, "estado", -1, "resposta", "Cartão inválido", "valor", q.s("valor"));
            } else if (kind.equals("create") && q.path.contains("mbway") && !q.need("alias").s("alias").matches("\\d{9}")) throw new Fail(400, "alias inválido");
            JsonObject p = g.record("eupago", q.s("id"), q.d("valor"), q.s("url_retorno"));
            String ref = String.format("%09d", 600000000 + (int) num(p, "id") * 7919);
            r.addProperty("referecia", ref);
            r.addProperty("referencia", ref);
            r.addProperty("alias", q.s("alias"));
            r.addProperty("entidade", str(s.data.getAsJsonObject("gateways"), "eupagoEntity"));
            r.addProperty("tds_url", "{base}gw/eupago/tds/" + str(p, "id"));
            r.addProperty("resposta", str(p, "status").equals("paid") ? "Pago" : "Pendente");
            return r;
        });
        s.on("GET gw/eupago/tds/*", q -> {
            JsonObject p = s.mustId("gatewayPayments", q.seg[3]);
            boolean paid = str(p, "status").equals("paid");
            if (!str(p, "extra").isEmpty()) throw new Redirect(str(p, "extra") + (str(p, "extra").contains("?") ? "&" : "?") + "status=" + (paid ? "ok" : "ko"));
            return page("3-D Secure", paid ? "Pagamento autorizado" : "Pagamento recusado");
        });

        // The card gateway of com.lorlavan.tpvvinapplibrary: signed JSON in the form field datoEntrada.
        s.on("POST gw/tpvv/sis/virtualControllerV2/generaFirmaPagoVirtual", q -> {
            JsonObject op = g.tpvv(q, "operation");
            String params = Base64.getEncoder().encodeToString(op.toString().getBytes(StandardCharsets.UTF_8));
            String datos = "Ds_SignatureVersion=SHA256_V1&Ds_MerchantParameters=" + URLEncoder.encode(params, "UTF-8") + "&Ds_Signature=" + URLEncoder.encode(g.sign(params), "UTF-8");
            return g.signed(obj("code", "0", "desc", "OK", "datosRespuesta", obj("datos", datos)));
        });
        s.on("POST gw/tpvv/sis/realizarPago", q -> {
            q.need("Ds_MerchantParameters", "Ds_Signature");
            if (!g.sign(q.s("Ds_MerchantParameters")).equals(q.s("Ds_Signature"))) return page("Error", "Firma incorrecta");
            JsonObject op = new JsonParser().parse(new String(Base64.getDecoder().decode(q.s("Ds_MerchantParameters")), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject r = g.tpvvResult(op);
            String to = str(op, str(r, "Ds_Response").equals("0000") ? "DS_MERCHANT_URLOK" : "DS_MERCHANT_URLKO");
            StringBuilder url = new StringBuilder(to.startsWith("http") ? to : "{base}gw/tpvv/sis/" + to);
            for (Map.Entry<String, JsonElement> e : r.entrySet())
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
            throw new Redirect(url.toString());
        });
        s.on("POST gw/tpvv/sis/virtualControllerV2/pagoVirtual", q -> {
            JsonObject op = g.tpvv(q, "parameters");
            if (!str(op, "DS_MERCHANT_CARDNUMBER").matches("\\d{13,19}") || !str(op, "DS_MERCHANT_EXPIRYDATE").matches("\\d{4}") || !str(op, "DS_MERCHANT_CVV").matches("\\d{3,4}"))
                return g.signed(obj("code", "180", "desc", "Tarjeta ajena al servicio"));
            return g.signed(obj("code", "0", "desc", "OK", "datosRespuesta", g.tpvvResult(op)));
        });
    }

    private String sibs(String key) {
        for (String kv : str(s.config(), "sybs_info").split(","))
            if (kv.split(":", 2)[0].equals(key)) return kv.split(":", 2)[1].replace("{base}", s.url());
        return "";
    }

    private String sibsSignature(String id) { return hex("SHA-256", id + sibs("Bearer")); }

    /** A SIBS transaction that the request names, authorised by its client id and "Digest <transactionSignature>". */
    private JsonObject sibsTx(Req q, String id) {
        JsonObject p = s.byId("gatewayPayments", id.replace("SIBS", ""));
        if (p == null || !str(p, "gateway").equals("sibs")) throw new Fail(404, "Transação desconhecida");
        if (!q.h("X-IBM-Client-Id").equals(sibs("X-IBM-Client-Id")) || !q.h("Authorization").equals("Digest " + sibsSignature(id)))
            throw new Fail(401, "Credenciais SIBS inválidas");
        return p;
    }

    /** As the library signs: Base64 of the SHA-256 of the text followed by the licence. */
    private String sign(String text) { return Base64.getEncoder().encodeToString(BackendServer.digest("SHA-256", text + str(s.config(), "APPLICENSE_ANDROID"))); }

    /** Checks the signature and merchant of a datoEntrada request and returns its operation. */
    private JsonObject tpvv(Req q, String part) {
        JsonObject in = new JsonParser().parse(q.need("datoEntrada").s("datoEntrada")).getAsJsonObject();
        String msg = str(in, "mensaje");
        if (!sign(msg).equals(str(in, "firma"))) return failTpvv("Firma incorrecta");
        JsonObject m = new JsonParser().parse(msg).getAsJsonObject(), op = m.getAsJsonObject(part);
        if (op == null || !str(op, "DS_MERCHANT_FUC").equals(str(s.config(), "APPFUNC")) || !str(op, "DS_MERCHANT_TERMINAL").equals(str(s.config(), "APPTERMINAL"))
                || !str(op, "DS_MERCHANT_AMOUNT").matches("\\d+") || str(op, "DS_MERCHANT_ORDER").isEmpty()) return failTpvv("Datos de comercio incorrectos");
        return op;
    }

    private JsonObject failTpvv(String why) { throw new Fail(200, why, signed(obj("code", "9999", "desc", why))); }

    private JsonObject signed(JsonObject msg) { return obj("firma", sign(msg.toString()), "mensaje", msg.toString()); }

    /** The gateway's answer for one operation: declined (0190) unless the test set the gateway to paid. */
    private JsonObject tpvvResult(JsonObject op) {
        boolean paid = str(record("tpvv", str(op, "DS_MERCHANT_ORDER"), num(op, "DS_MERCHANT_AMOUNT") / 100, ""), "status").equals("paid");
        String now = BackendServer.now();
        return obj("Ds_Amount", str(op, "DS_MERCHANT_AMOUNT"), "Ds_Currency", str(op, "DS_MERCHANT_CURRENCY"), "Ds_Order", str(op, "DS_MERCHANT_ORDER"),
                "Ds_MerchantCode", str(op, "DS_MERCHANT_FUC"), "Ds_Terminal", str(op, "DS_MERCHANT_TERMINAL"), "Ds_Response", paid ? "0000" : "0190",
                "Ds_AuthorisationCode", paid ? String.format("%06d", Math.abs(now.hashCode()) % 1000000) : "", "Ds_TransactionType", str(op, "DS_MERCHANT_OPERATIONTYPE"),
                "Ds_SecurePayment", "1", "Ds_Date", now.substring(0, 10), "Ds_Hour", now.substring(11, 16));
    }
}
