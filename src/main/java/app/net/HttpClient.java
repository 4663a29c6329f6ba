package app.net;

import app.sdk.common.util.log.Logger2;

import app.strings.StringDecoder2;

import iiI1ii1i.i111IiI;
import iiI1ii1i.iI11iIi1;
import iiI1ii1i.iI1IiIi1;
import iiI1ii1i.iiI1;
import iiI1ii1i.iiiii111;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClient {

    public static HttpClient instance;

    public iI1IiIi1 client;

    public HttpClient() {
        try {
            iI1IiIi1.Iii1i1I_2 builder = new iI1IiIi1().iI11111();
            builder.Iii1i1I(15L, TimeUnit.SECONDS);
            builder.iI1IIiiI(15L, TimeUnit.SECONDS);
            builder.iIiIIII(15L, TimeUnit.SECONDS);
            builder.iIiII1ii(Proxy.NO_PROXY);
            client = builder.iIIiiIIi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public i111IiI post(String url, byte[] body) {
        i111IiI response = null;
        try {
            iiI1 requestBody = iiI1.III1111(iiiii111.iiI1III1(StringDecoder2.decode(new byte[]{}, 95)), body);
            iI11iIi1.Iii1i1I_2 builder = new iI11iIi1.Iii1i1I_2();
            builder.ii1I11I(url);
            builder.i1IIi11I(requestBody);
            iI11iIi1 request = builder.iIiII1ii();
            response = client.i1iiIIii(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 45) + e);
        }
        return response;
    }
}
