/*
 * Immutable status code and body text of one response; NetService builds it only for statuses
 * below 400.
 */
package com.obnonor.client.netservice;

public class HttpResponse
{
	private final int statusCode;
	private final String body;

	public HttpResponse( int statusCode, String body )
	{
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public String getBody()
	{
		return body;
	}
}
