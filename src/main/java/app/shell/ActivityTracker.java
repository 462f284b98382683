package app.shell;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.ProfileLauncher;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
	@Override
	public void onActivityCreated( Activity activity, Bundle savedInstanceState )
	{
		BaseApplication.i( "Activity created: " + activity.getClass().getSimpleName() );
	}

	@Override
	public void onActivityDestroyed( Activity activity )
	{
		BaseApplication.i( "Activity destroyed: " + activity.getClass().getName() );
	}

	@Override
	public void onActivityPaused( Activity activity )
	{
		BaseApplication.i( "Activity paused: " + activity.getClass().getName() );
	}

	@Override
	public void onActivityResumed( Activity activity )
	{
		BaseApplication.i( "Activity resumed: " + activity.getClass().getName() );
	}

	@Override
	public void onActivitySaveInstanceState( Activity activity, Bundle outState )
	{
		BaseApplication.i( "Activity saveInstanceState: " + activity.getClass().getName() );
	}

	@Override
	public void onActivityStarted( Activity activity )
	{
		BaseApplication.i( "Activity started: " + activity.getClass().getName() );
		final PreferencesHolder prefs = new PreferencesHolder( activity );
		// Does nothing unless the warning preference is set; it defaults to false.
		if ( !prefs.getBoolean( "DMA_SHOW_ACTIVITY_TRACKER_WARNING_PROFILE", false ) )
			return;
		// Only acts during a call, and never for activities whose class name starts with
		// "org.fenberex".
		if ( PhoneUtils.isCallInProgress( activity ) && !activity.getClass().getName().startsWith( "org.fenberex" ) )
		{
			// The default gap is 2 * 60 * 1000 = 120000 ms, two minutes. A stored 0 lets the first
			// check pass.
			if ( System.currentTimeMillis() - prefs.getLong( "dma_last_activity_state_protection", 0 ) > prefs.getLong( "DMA_TIMEOUT_ACTIVITY_TRACKER", 2 * 60 * 1000 ) )
			{
				final String profile = prefs.getString( "DMA_ACTIVITY_TRACKER_WARNING_PROFILE", "" );
				if ( !TextUtils.isEmpty( profile ) )
				{
					ProfileLauncher.open( activity, profile, true, true );
					BaseApplication.i( "Call is in progress, starting profile" );
					// The timestamp is stored only after a profile opens, so an empty profile
					// leaves the check open on the next start.
					prefs.putLong( "dma_last_activity_state_protection", System.currentTimeMillis() );
				}
				else
					BaseApplication.i( "profile to open is empty, skipping" );
			}
		}
	}

	@Override
	public void onActivityStopped( Activity activity )
	{
		BaseApplication.i( "Activity stopped: " + activity.getClass().getName() );
	}
}
