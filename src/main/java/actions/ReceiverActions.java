package actions;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The broadcasts about the library itself (discovery between the apps running it, package
 * changes) rather than about calls.
 */
public final class ReceiverActions {
    public static final Set<String> ALWAYS_HANDLING_ACTIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "org.fenberex.norririx.DISCOVERY",
            "org.fenberex.norririx.VERSION_RE_INIT",
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_REMOVED)));

    private ReceiverActions() {
    }
}
