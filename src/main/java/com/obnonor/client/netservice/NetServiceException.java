/*
 * Checked failure of a NetService request; the cause may be null.
 */
package com.obnonor.client.netservice;

public class NetServiceException extends Exception
{
	public NetServiceException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
