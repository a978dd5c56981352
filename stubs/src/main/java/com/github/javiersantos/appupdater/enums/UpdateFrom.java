// Stand-in for AppUpdater's UpdateFrom: where the update information comes from.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * Only JSON here; the library's enum also has GOOGLE_PLAY, GITHUB, AMAZON, FDROID and XML.
     */
    JSON
}
