// Stand-in for the Autostart library (xyz.kumaraswamy.autostart): it reads MIUI's auto-start
// setting, which only Xiaomi devices have; this stand-in has no MIUI to read, so it reports
// NO_INFO.
package xyz.kumaraswamy.autostart;

import android.content.Context;

public class Autostart {

    public enum State {
        DISABLED, NO_INFO
    }

    public Autostart(Context context) {
    }

    public State getAutoStartState() {
        return State.NO_INFO;
    }
}
