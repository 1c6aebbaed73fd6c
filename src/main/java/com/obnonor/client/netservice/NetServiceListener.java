package com.obnonor.client.netservice;

/**
 * Told how a NetService request ended.
 */
public interface NetServiceListener
{
	/**
	 * NetService calls these on the thread it starts for the request.
	 */
	void requestCompleted( String id, HttpResponse response );

	void requestFailed( String id, NetServiceException error );
}
