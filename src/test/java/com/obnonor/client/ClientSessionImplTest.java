/*
 * Tests ClientSessionImpl against a local HttpServer and a closed port, capturing its log records.
 * It also checks that a ShortcutHelper operation sees synchronisation off, and that the state
 * returns to on even after the operation throws.
 */
package com.obnonor.client;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import com.obnonor.client.netservice.NetServiceException;
import com.obnonor.client.xml.ThreadBasedSynchronizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ClientSessionImplTest
{
	/**
	 * A Vector, because records may be published from the request threads.
	 */
	private final Vector<LogRecord> records = new Vector<LogRecord>();

	/**
	 * Sends a request and waits for its task.
	 */
	private void send( ClientSessionImpl session, String path ) throws InterruptedException
	{
		final CountDownLatch done = new CountDownLatch( 1 );
		session.sendRequest( path, path, new Runnable()
		{
			public void run()
			{
				done.countDown();
			}
		} );
		// Fails if the task has not run within 10 seconds.
		assertTrue( "task ran for " + path, done.await( 10, TimeUnit.SECONDS ) );
	}

	@Test
	public void requestRunsTaskAndLogsError17OnFailure() throws Exception
	{
		// Port 0 takes a free loopback port.
		HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
		server.createContext( "/", new HttpHandler()
		{
			public void handle( HttpExchange exchange ) throws IOException
			{
				// Only /ok answers 200; every other path gets 500 with no body (length -1).
				exchange.sendResponseHeaders( exchange.getRequestURI().getPath().equals( "/ok" ) ? 200 : 500, -1 );
				exchange.close();
			}
		} );
		server.start();
		// Binding and then closing a socket yields a port with nothing listening, so a request
		// there ends in an IOException.
		ServerSocket closed = new ServerSocket( 0, 1, InetAddress.getLoopbackAddress() );
		closed.close();
		Logger logger = Logger.getLogger( "com.obnonor.client" );
		Handler handler = new Handler()
		{
			public void publish( LogRecord record )
			{
				records.add( record );
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
		logger.addHandler( handler );
		try
		{
			ClientSessionImpl session = new ClientSessionImpl( "http://127.0.0.1:" + server.getAddress().getPort() );
			send( session, "/ok" );
			assertTrue( records.isEmpty() );
			send( session, "/fail" );
			assertEquals( 1, records.size() );
			assertEquals( Level.WARNING, records.get( 0 ).getLevel() );
			// The failure is logged with code 17 in its message and the NetService exception,
			// whose message names the status.
			assertTrue( records.get( 0 ).getMessage().contains( "17" ) );
			assertTrue( records.get( 0 ).getThrown().getMessage().contains( "500" ) );
			// Connection refused: logged as a NetServiceException wrapping the IOException.
			send( new ClientSessionImpl( "http://127.0.0.1:" + closed.getLocalPort() ), "/ok" );
			assertEquals( 2, records.size() );
			assertTrue( records.get( 1 ).getThrown() instanceof NetServiceException );
			assertTrue( records.get( 1 ).getThrown().getCause() instanceof IOException );
		}
		finally
		{
			// Detaching the handler keeps later tests' records out of this list.
			logger.removeHandler( handler );
			server.stop( 0 );
		}
	}

	@Test
	public void shortcutOperationRunsWithoutSynchronization()
	{
		// A one-element array lets the anonymous Runnable hand back the state it saw.
		final boolean[] inside = new boolean[1];
		ClientSessionImpl session = new ClientSessionImpl( "http://localhost/" );
		session.getShortcutHelper().perform( new Runnable()
		{
			public void run()
			{
				inside[0] = ThreadBasedSynchronizer.getSynchronizationState();
			}
		} );
		assertFalse( inside[0] );
		assertTrue( ThreadBasedSynchronizer.getSynchronizationState() );
		try
		{
			session.getShortcutHelper().perform( new Runnable()
			{
				public void run()
				{
					throw new IllegalArgumentException( "operation failed" );
				}
			} );
			fail();
		}
		catch ( IllegalArgumentException e )
		{
		}
		// afterOperation still ran, from ShortcutHelper's finally block.
		assertTrue( ThreadBasedSynchronizer.getSynchronizationState() );

		ThreadBasedSynchronizer.pushSynchronizationState( false );
		try
		{
			// Popping a value other than the top throws and leaves the stack as it was, so the pop
			// of false below still succeeds.
			ThreadBasedSynchronizer.popSynchronizationState( true );
			fail();
		}
		catch ( IllegalStateException e )
		{
		}
		ThreadBasedSynchronizer.popSynchronizationState( false );
		assertTrue( ThreadBasedSynchronizer.getSynchronizationState() );
	}
}
