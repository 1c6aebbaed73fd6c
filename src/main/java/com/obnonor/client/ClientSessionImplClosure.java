/*
 * Relays network request callbacks to a client session: completion or failure each runs the
 * session's pending task, with a failure first passed to the session's exception handler.
 */
package com.obnonor.client;

import com.obnonor.client.netservice.HttpResponse;
import com.obnonor.client.netservice.NetServiceException;
import com.obnonor.client.netservice.NetServiceListener;

class ClientSessionImplClosure implements NetServiceListener
{
	private final ClientSessionImpl session;

	ClientSessionImplClosure( ClientSessionImpl session )
	{
		this.session = session;
	}

	public void requestCompleted( String id, HttpResponse response )
	{
		session.getPendingTask().run();
	}

	public void requestFailed( String id, NetServiceException error )
	{
		session.handleException( 17, error );
		// Runs after handleException returns, so a failed request still triggers the pending task,
		// just as a completed one does.
		session.getPendingTask().run();
	}
}
