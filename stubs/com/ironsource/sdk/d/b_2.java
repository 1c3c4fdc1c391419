// Stand-in for IronSource's ads controller: its web controller (a), its command callback (b), the
// app key (c) and user id (d) it sends with each command, and its request store (e_3).
package com.ironsource.sdk.d;

import com.ironsource.sdk.g.c;
import com.ironsource.sdk.j.e;

import java.util.Map;

import org.json.JSONObject;

public class b_2 implements com.ironsource.sdk.j.a.b_2, com.ironsource.sdk.j.a.c {
    public WebController a;
    public e b;
    public String c;
    public String d;
    public final Requests e_3 = new Requests();

    public interface WebController {
        void a(String appKey, String userId, e callback);

        void a(String appKey, String userId, Map params, e callback);

        void a(String appKey, String userId, c request, com.ironsource.sdk.j.a.b_2 listener);

        void a(String appKey, String userId, c request, com.ironsource.sdk.j.a.c listener);

        void a(c request, Map params, com.ironsource.sdk.j.a.b_2 listener);

        void a(c request, Map params, com.ironsource.sdk.j.a.c listener);

        void a(c request);

        void a(Map params, e callback);

        void a(JSONObject json);

        void b(c request, Map params, b_2 controller);
    }

    public static final class Requests {
        public c a(com.ironsource.sdk.g.d_2.e type, com.ironsource.sdk.b_2 data) {
            return new c(type, data);
        }
    }
}
