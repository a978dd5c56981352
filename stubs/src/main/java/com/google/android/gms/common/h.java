// Stand-in for Play services' obfuscated exception `h` (Play services repairable), declared by
// the security-provider installer c.d.a.b.g.a_2.a.
package com.google.android.gms.common;

public class h extends Exception {
}
