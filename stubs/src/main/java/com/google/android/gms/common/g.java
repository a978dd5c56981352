// Stand-in for Play services' obfuscated exception `g` (Play services not available), declared by
// the security-provider installer c.d.a.b.g.a_2.a.
package com.google.android.gms.common;

public class g extends Exception {
}
