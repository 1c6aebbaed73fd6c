package com.obnonor.client;

import com.obnonor.client.xml.ThreadBasedSynchronizer;
import com.obnonor.xml.ShortcutHelper;

final class ClientSessionImpl$SyntaxShortcutHelper extends ShortcutHelper
{
	private ClientSessionImpl$SyntaxShortcutHelper()
	{
	}

	protected void beforeOperation()
	{
		ThreadBasedSynchronizer.pushSynchronizationState( false );
	}

	protected void afterOperation()
	{
		ThreadBasedSynchronizer.popSynchronizationState( false );
	}
}
