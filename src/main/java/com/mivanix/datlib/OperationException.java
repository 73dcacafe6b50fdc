package com.mivanix.datlib;

/**
 * A request that got no answer in time, or a configuration update step the device refused; the
 * code is the elapsed time or the device's reply code.
 */
public class OperationException extends CymlibException
{
	public enum ErrorCode
	{
		OP_TIMEOUT,
		OP_CONFIGUPDATE_OPEN,
		OP_CONFIGUPDATE_SEND,
		OP_CONFIGUPDATE_CLOSE
	}

	private final ErrorCode errorCode;

	public OperationException(ErrorCode errorCode, int code, String message)
	{
		super(code, message);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode()
	{
		return errorCode;
	}
}
