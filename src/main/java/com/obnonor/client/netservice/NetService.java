/*
 * Fetches a URL on a new thread per call and tells the listener on that thread. It calls
 * requestFailed for a status of 400 or more (with no cause) or for an IOException (with it as the
 * cause). Otherwise it calls requestCompleted with the whole body, read in 4096-byte chunks and
 * decoded as UTF-8.
 */
package com.obnonor.client.netservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends HTTP GET requests, each on a thread of its own.
 */
public class NetService
{
	public void request( final String id, final String url, final NetServiceListener listener )
	{
		new Thread( new Runnable()
		{
			public void run()
			{
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL( url ).openConnection();
					int status = connection.getResponseCode();
					// Example: a status of 500 gives a failure whose message holds "HTTP status
					// 500", and the body is never read.
					if ( status >= 400 )
					{
						listener.requestFailed( id, new NetServiceException( "HTTP status " + status + " from " + url, null ) );
						return;
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for ( int n; ( n = in.read( buffer ) ) != -1; )
					{
						body.write( buffer, 0, n );
					}
					in.close();
					listener.requestCompleted( id, new HttpResponse( status, body.toString( "UTF-8" ) ) );
				}
				catch ( IOException e )
				{
					listener.requestFailed( id, new NetServiceException( "request to " + url + " failed", e ) );
				}
			}
		} ).start();
	}
}
