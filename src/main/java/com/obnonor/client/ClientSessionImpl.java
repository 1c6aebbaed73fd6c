/*
 * Sends GET requests through a NetService to paths under one server URL, keeping the task to run
 * once a request ends, and handleException logs a failure at WARNING with its code on the
 * com.obnonor.client logger. It also hands out one ShortcutHelper whose operations run with the
 * calling thread's synchronisation state pushed to false and popped afterwards.
 */
package com.obnonor.client;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.obnonor.client.netservice.NetService;
import com.obnonor.client.netservice.NetServiceException;
import com.obnonor.client.xml.ThreadBasedSynchronizer;
import com.obnonor.xml.ShortcutHelper;

/**
 * A client's session with its server.
 */
public class ClientSessionImpl
{
	private static final Logger LOGGER = Logger.getLogger( "com.obnonor.client" );

	private final String serverUrl;
	private final NetService netService = new NetService();
	private final ShortcutHelper shortcutHelper = new SyntaxShortcutHelper();
	/**
	 * Only one task is held: each sendRequest replaces it.
	 */
	private Runnable pendingTask;

	public ClientSessionImpl( String serverUrl )
	{
		this.serverUrl = serverUrl;
	}

	/**
	 * Requests serverUrl + path; task runs when it has ended, answered or failed.
	 */
	public void sendRequest( String id, String path, Runnable task )
	{
		pendingTask = task;
		// The closure gets this session, so it can reach the package-private accessors below.
		netService.request( id, serverUrl + path, new ClientSessionImplClosure( this ) );
	}

	Runnable getPendingTask()
	{
		return pendingTask;
	}

	void handleException( int code, NetServiceException error )
	{
		LOGGER.log( Level.WARNING, "error " + code, error );
	}

	/**
	 * Performs operations without synchronization.
	 */
	public ShortcutHelper getShortcutHelper()
	{
		return shortcutHelper;
	}

	private static final class SyntaxShortcutHelper extends ShortcutHelper
	{
		private SyntaxShortcutHelper()
		{
		}

		/**
		 * ShortcutHelper.perform calls afterOperation in a finally block, so this push is always
		 * matched by the pop, even when the operation throws.
		 */
		protected void beforeOperation()
		{
			ThreadBasedSynchronizer.pushSynchronizationState( false );
		}

		protected void afterOperation()
		{
			ThreadBasedSynchronizer.popSynchronizationState( false );
		}
	}
}
