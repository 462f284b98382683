package app.shell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.fenberex.norririx.app.BaseApplication;

public class DialogChromeClient extends SystemWebChromeClient
{
	public SystemWebViewEngine engine;
	public Context context;
	public String title;

	public DialogChromeClient( Context context, String title, CordovaPreferences preferences, SystemWebViewEngine parentEngine )
	{
		super( parentEngine );
		engine = parentEngine;
		this.context = context;
		this.title = title;
		( (SystemWebView)parentEngine.getView() ).setWebChromeClient( this );
	}

	public final AlertDialog.Builder createAlertDialog( CharSequence message, final JsResult result )
	{
		// Cancelling, for example with back, maps to result.cancel(), so the page's waiting alert
		// or confirm always gets an answer.
		return new AlertDialog.Builder( context ).setTitle( title ).setMessage( message ).setOnCancelListener( new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel( DialogInterface dialog )
			{
				result.cancel();
			}
		} ).setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				result.confirm();
			}
		} );
	}

	@Override
	public void onConsoleMessage( String message, int lineNumber, String sourceID )
	{
		BaseApplication.i( "WebConsole: " + sourceID + ":" + lineNumber + "\t" + message );
	}

	@Override
	public boolean onCreateWindow( WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg )
	{
		// Dialog windows are refused. Other new windows get a fresh WebView that is never added to
		// a layout, so its page loads unseen.
		if ( isDialog )
			return false;

		// hand a new, unattached web view to the requested window
		WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;

		WebView hiddenWebView = new WebView( context );
		transport.setWebView( hiddenWebView );
		resultMsg.sendToTarget();
		return true;
	}

	@Override
	public boolean onJsAlert( WebView view, String url, String message, final JsResult result )
	{
		// Returning true means this client owns the JsResult and must confirm or cancel it.
		createAlertDialog( message, result ).create().show();
		return true;
	}

	@Override
	public boolean onJsConfirm( WebView view, String url, String message, final JsResult result )
	{
		// Cancel supplies the false answer for confirm(); OK from the shared builder gives true.
		createAlertDialog( message, result ).setNegativeButton( android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				result.cancel();
			}

		} ).create().show();
		return true;
	}

	@Override
	public boolean onJsPrompt( WebView view, String url, String message, String defaultValue, JsPromptResult result )
	{
		return super.onJsPrompt( view, url, message, defaultValue, result );
	}

	@Override
	public boolean onConsoleMessage( ConsoleMessage cm )
	{
		if ( cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR )
			BaseApplication.e( "WebConsole: " + cm.sourceId() + ":" + cm.lineNumber() + "\t" + cm.message() );
		else
			BaseApplication.i( "WebConsole: " + cm.sourceId() + ":" + cm.lineNumber() + "\t" + cm.message() );

		// Returning true marks the message as handled; both levels have already gone to the app
		// log.
		return true;
	}
}
