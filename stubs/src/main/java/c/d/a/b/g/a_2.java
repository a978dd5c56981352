// Stand-in for Play services' security-provider installer (obfuscated c.d.a.b.g.a): the JVM's own
// security provider is used as it is, so installing is a no-op that never throws.
package c.d.a.b.g;

import android.content.Context;

import com.google.android.gms.common.g;
import com.google.android.gms.common.h;

public class a_2 {

    public static void a(Context context) throws h, g {
    }
}
