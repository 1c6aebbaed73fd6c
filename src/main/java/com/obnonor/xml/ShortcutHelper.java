package com.obnonor.xml;

/**
 * Runs an operation between beforeOperation() and afterOperation().
 */
public class ShortcutHelper
{
	protected void beforeOperation()
	{
	}

	protected void afterOperation()
	{
	}

	public void perform( Runnable operation )
	{
		// This is outside the try: if it throws, afterOperation is not run.
		beforeOperation();
		try
		{
			operation.run();
		}
		finally
		{
			afterOperation();
		}
	}
}
