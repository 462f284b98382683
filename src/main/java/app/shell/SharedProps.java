package app.shell;

import java.util.Locale;

import android.webkit.JavascriptInterface;

import userdata.UserDataBuilder;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

public class SharedProps
{
	public final JSONObject sharedProps;

	public SharedProps( BaseApplication application, final JSONObject appInfo )
	{
		sharedProps = new JSONObject();

		Locale current = Locale.getDefault();
        setSharedProp( "locale", current.toString() );
        setSharedProp( "lang", current.getLanguage() );
        setSharedProp( "userData", new UserDataBuilder( application ).build( true, true ) );
        setSharedProp( "push_data", appInfo );

		setSharedProp( "hasGA", true );
	}

	/** What the page reads from window.__LucyConnector__: the props as a JSON string. */
	@JavascriptInterface
	public String getSharedProps()
	{
		return sharedProps.toString();
	}

	public void setSharedProp( String key, Object value )
	{
		// A JSONException from put is swallowed, so a rejected key or value leaves that entry
		// unset while construction goes on.
		try
		{
			sharedProps.put( key, value );
		}
		catch ( JSONException ex )
		{
		}
	}
}
