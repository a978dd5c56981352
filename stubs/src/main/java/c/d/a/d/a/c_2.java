// Stand-in for the YouTube player interface: a(videoId) loads a video, a(listener) sets the state
// listener, a(style) the player style, a(fullscreen) full screen, play() starts playback. Holds the
// listener interfaces the app implements.
package c.d.a.d.a;

public interface c_2 {
    void a(String videoId);

    void a(c_3 listener);

    void a(d_2 style);

    void a(boolean fullscreen);

    void play();

    /** Initialisation listener: a(provider, player, wasRestored) on success, a(provider, result) on failure. */
    interface b_2 {
        void a(e_2 provider, c_2 player, boolean wasRestored);

        void a(e_2 provider, c.d.a.d.a.b_2 result);
    }

    /**
     * Player state listener: a() loading, a(videoId) loaded, b() ad started, c() video started,
     * d() video ended, a(reason) error.
     */
    interface c_3 {
        void a();

        void a(String videoId);

        void b();

        void c();

        void d();

        void a(a_2 reason);
    }

    /** Why playback failed. */
    enum a_2 {
    }

    /** Player style. */
    enum d_2 {
        CHROMELESS
    }

    /** What provides a player (the player fragment). */
    interface e_2 {
    }
}
