package com.obnonor.client.xml;

import java.util.Stack;

/**
 * The synchronisation state of each thread: on, unless an operation pushed false.
 */
public final class ThreadBasedSynchronizer
{
	/**
	 * One stack per thread, so a push on one thread never changes another thread's state.
	 */
	private static final ThreadLocal<Stack<Boolean>> STATES = new ThreadLocal<Stack<Boolean>>()
	{
		protected Stack<Boolean> initialValue()
		{
			return new Stack<Boolean>();
		}
	};

	private ThreadBasedSynchronizer()
	{
	}

	public static void pushSynchronizationState( boolean state )
	{
		STATES.get().push( Boolean.valueOf( state ) );
	}

	/**
	 * Removes the state that the matching push gave.
	 */
	public static void popSynchronizationState( boolean state )
	{
		Stack<Boolean> states = STATES.get();
		// The top must equal the given state; on a mismatch the stack is left unchanged.
		if ( states.isEmpty() || states.peek().booleanValue() != state )
		{
			throw new IllegalStateException( "no pushed synchronization state " + state );
		}
		states.pop();
	}

	public static boolean getSynchronizationState()
	{
		Stack<Boolean> states = STATES.get();
		// An empty stack means synchronisation is on.
		return states.isEmpty() || states.peek().booleanValue();
	}
}
