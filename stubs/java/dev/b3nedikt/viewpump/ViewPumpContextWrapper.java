// Stand-in for the ViewPump library (not served on Maven Central): a context whose layout inflation
// runs the registered inflation interceptors; with none registered views inflate as usual.
package dev.b3nedikt.viewpump;

import android.content.Context;
import android.content.ContextWrapper;

public final class ViewPumpContextWrapper extends ContextWrapper {
    private ViewPumpContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new ViewPumpContextWrapper(base);
    }
}
