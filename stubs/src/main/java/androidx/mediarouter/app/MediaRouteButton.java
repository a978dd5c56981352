// Stand-in for androidx MediaRouteButton: a plain View that the cast set-up is given.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

    public MediaRouteButton(Context context, AttributeSet attrs) {
        // Draws nothing and opens no cast chooser.
        super(context, attrs);
    }
}
