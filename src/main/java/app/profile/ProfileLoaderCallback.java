package app.profile;

import org.fenberex.norririx.util.ITypedCallback;

/**
 * Used after ProfileLoader's merge finishes. It passes the loaded profile to the loader's callback
 * and drops its entry from fullProfileCache.
 */
public class ProfileLoaderCallback extends ITypedCallback {

    public final ProfileLoader loader;

    public ProfileLoaderCallback(ProfileLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSucceed(final Object object) {
        // When no profile has this name, the name is looked up as a phone number instead. If
        // nothing is found, the callback is not called.
        if (loader.store.getProfile2(loader.profileName) == null) {
            final CallEvent event = loader.store.getPhone(loader.profileName);

            if (event != null) {
                loader.callback.onSucceed(event.profile);
            }
        } else {
            loader.callback.onSucceed(loader.store.getProfile2(loader.profileName));
        }

        loader.store.manager.i("successfully processed " + loader.profileName);
        // Runs whether or not the callback was called.
        loader.store.manager.fullProfileCache.remove(loader.profileName);
    }

}
