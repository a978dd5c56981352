// Stand-in for the download progress wrapper's listener. Every callback comes on the main Looper:
// b(bytesRead) once when reading starts, b(bytesRead, contentLength, percent, speed) as the body is
// read (percent is a fraction of contentLength, speed in bytes per second), b() at the end.
package d.a.a.a;

public abstract class f_2 {
    public void b(long bytesRead) {
    }

    public abstract void b(long bytesRead, long contentLength, float percent, float speed);

    public void b() {
    }
}
