package com.mivanix.datlib;

import com.mivanix.proto.DAT_Protos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The native layer under ConnectionImpl in tests: each request gets the next transaction id and,
 * when the test queued one, its reply, delivered as the device's message before the id returns.
 */
@Implements(ConnectionImpl.class)
public class NativeDongleShadow
{
	static final Deque<DAT_Protos.TDongleRsp.Builder> replies = new ArrayDeque<>();
	static int nextId = 1;
	/** the sizes the update steps were called with: the session's, then each chunk's */
	static final java.util.List<Long> updateSizes = new java.util.ArrayList<>();

	@RealObject
	ConnectionImpl real;

	static byte[] delimited(DAT_Protos.TDongleRsp rsp) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rsp.writeDelimitedTo(out);
		return out.toByteArray();
	}

	private int answer()
	{
		return answer(nextId++);
	}

	private int answer(int id)
	{
		DAT_Protos.TDongleRsp.Builder reply = replies.poll();
		if (reply != null)
		{
			try
			{
				real.from_lib_onAnyMessage(delimited(reply.setId(id).build()));
			}
			catch (IOException e)
			{
				throw new AssertionError(e);
			}
		}
		return id;
	}

	@Implementation
	protected int lib_getDataObject(int url, boolean direct)
	{
		return answer();
	}

	@Implementation
	protected int lib_subscribeObject(int url, int period, boolean deviation)
	{
		return answer();
	}

	@Implementation
	protected int lib_getCymotiveVersion()
	{
		return answer();
	}

	@Implementation
	protected int lib_startUpdate(long fullSize)
	{
		updateSizes.add(fullSize);
		return answer();
	}

	@Implementation
	protected int lib_sendUpdateData(int updateId, byte[] data, long len)
	{
		updateSizes.add(len);
		return answer(updateId);
	}

	@Implementation
	protected int lib_completeUpdate(int updateId, byte[] crc, long crcLen)
	{
		return answer(updateId);
	}

	@Implementation
	protected int lib_sendPDU(int channelId, int protocolId, int frameFormat, TPDUCommunicationParameter[] param,
			TPDURequest[] request, boolean dontWaitResponse)
	{
		return answer();
	}
}
