package app.shell;

import android.content.Context;

import org.apache.cordova.ConfigXmlParser;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;

public class DmaConfigParser extends ConfigXmlParser
{
	@Override
	public void parse( final Context context )
	{
		int res_id = app.resources2.XmlRes.dma_config;
		if ( res_id == 0 )
		{
			//try to "re-find" resource
			res_id = context.getResources().getIdentifier( "dma_config", "xml", context.getPackageName() ); 

			// Without the resource no preferences are parsed at all.
			if ( res_id == 0 )
			{
				BaseApplication.e( "res/xml/dma_config.xml is missing!" );
				return;
			}
		}

		parse( context.getResources().getXml( res_id ) );
		// Set after parsing so this host replaces any hostname the XML gave.
		getPreferences().set( "hostname", RestClientConfiguration.getAPIServerHost( context ) );
	}
}
