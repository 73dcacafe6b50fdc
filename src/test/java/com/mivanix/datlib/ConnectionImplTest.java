/*
 * Runs ConnectionImpl over NativeDongleShadow, which gives each request the next id and, before
 * returning it, feeds the next queued reply back through from_lib_onAnyMessage. A test therefore
 * queues its replies in call order, and each reply has been handled by the time the public method
 * returns. Pushed objects and PDU results are instead injected by calling the from_lib callbacks
 * directly. Every listener callback lands in one queue that the tests poll in order. The shadow's
 * reply queue, id counter and size log are static and outlive a test, so setUp resets them.
 */
package com.mivanix.datlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.mivanix.proto.CusuProto;
import com.mivanix.proto.DAT_Protos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ConnectionImpl's own logic over a test native layer (NativeDongleShadow): replies parsed into
 * data objects and PDU rows, error replies, pushed objects routed to subscribers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.mivanix.datlib", shadows = NativeDongleShadow.class)
public class ConnectionImplTest
{
	private ConnectionImpl connection;
	/**
	 * Shared by the data and update listeners, so the order of data objects, PDU responses,
	 * progress strings, shares and errors can be checked.
	 */
	private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();

	private final IDataListener listener = new IDataListener()
	{
		@Override public void onDeviceStatus(IDongleStatus status) { heard.add(status); }
		@Override public void onData(DataObject dataObject) { heard.add(dataObject); }
		@Override public void onPDUresponse(PDUResponse pduResponse) { heard.add(pduResponse); }
		@Override public void onChunk(byte[] chunk) { heard.add(chunk); }
	};

	/**
	 * A reply left in the queue would otherwise answer the next test's first request.
	 */
	@Before
	public void setUp()
	{
		NativeDongleShadow.replies.clear();
		// Starting at 1 keeps ids predictable; because the shadow post-increments, nextId - 1 is
		// the id of the latest request.
		NativeDongleShadow.nextId = 1;
		NativeDongleShadow.updateSizes.clear();
		connection = new ConnectionImpl();
	}

	/**
	 * The builder is returned unbuilt so that the shadow can set the request's id on it, or a test
	 * can set a subscription's id for a push.
	 */
	private static DAT_Protos.TDongleRsp.Builder objectReply(int url, DAT_Protos.TDataElemenent.Builder... elements)
	{
		DAT_Protos.TDataObject.Builder object = DAT_Protos.TDataObject.newBuilder().setUrlCode(url);
		for (DAT_Protos.TDataElemenent.Builder element : elements)
			object.addDataElement(element);
		return DAT_Protos.TDongleRsp.newBuilder()
				.setGetDataObjectRsp(DAT_Protos.TGetDataObjectRsp.newBuilder().setDataObject(object));
	}

	private static DAT_Protos.TDataElemenent.Builder element(int code)
	{
		return DAT_Protos.TDataElemenent.newBuilder().setCode(code).setStatus(0);
	}

	@Test
	public void readsDataObjectValuesByTheirType() throws Exception
	{
		// The elements set different value fields: si with a precision, a boolean, a byte string
		// and a plain int.
		NativeDongleShadow.replies.add(objectReply(12,
				element(1).setSi(12345).setPrecision(2),
				element(2).setSi(5).setPrecision(3),
				element(3).setB(true),
				element(4).setS(ByteString.copyFrom("VSSZZZ5FZNR000001\0", StandardCharsets.UTF_8)),
				element(5).setI(-7)));

		DataObject object = connection.getDataObject(12);

		assertEquals(12, object.getUrl());
		assertEquals(5, object.size());
		// The scaled value is si over ten to the precision: 12345 with 2 gives "123.45", and 5
		// with 3 gives "0.005", keeping the leading zeros.
		assertEquals("123.45", object.getElement(0).getValue());
		assertEquals("0.005", object.getElement(1).getValue());
		assertTrue(object.getElement(2).getValueAsBoolean());
		// The trailing NUL byte is dropped from the string.
		assertEquals("VSSZZZ5FZNR000001", object.getElement(3).getValueAsString());
		assertEquals(-7, object.getElement(4).getValue());
		// An element's url is its code, 5 here, not its position.
		assertEquals(5, object.getElement(4).getUrl());
		// Reading a scaled integer as a boolean must throw CymlibExceptionValueType rather than
		// convert.
		try
		{
			object.getElement(0).getValueAsBoolean();
			fail("a scaled integer is no boolean");
		}
		catch (CymlibExceptionValueType expected)
		{
		}
	}

	@Test
	public void errorReplyIsThrown() throws Exception
	{
		NativeDongleShadow.replies.add(DAT_Protos.TDongleRsp.newBuilder().setErrorRsp(
				DAT_Protos.TErrorRsp.newBuilder().setReason(DAT_Protos.TErrorRsp.EReason.NOT_AUTHENTICATED)));
		try
		{
			connection.getDataObject(12);
			fail("the device refused");
		}
		catch (DongleErrorException e)
		{
			// The reason's enum name becomes the exception message.
			assertEquals("NOT_AUTHENTICATED", e.getMessage());
		}
	}

	@Test
	public void objectsPushedUnderASubscriptionReachDataListeners() throws Exception
	{
		connection.addDataListener(listener);
		NativeDongleShadow.replies.add(DAT_Protos.TDongleRsp.newBuilder().setSubscribeObjectRsp(
				DAT_Protos.TSubscribeObjectRsp.newBuilder().setResult(DAT_Protos.TSubscribeObjectRsp.EResult.OK)));
		// The queued OK reply answers this call; the id it was given is then read back from the
		// counter.
		connection.subscribeObject(40, 1000, true);
		int subscriptionId = NativeDongleShadow.nextId - 1;

		// A later message with the subscription's id is treated as a push and reaches the data
		// listeners.
		connection.from_lib_onAnyMessage(NativeDongleShadow.delimited(
				objectReply(40, element(1).setF(42.5)).setId(subscriptionId).build()));

		// Waits up to five seconds so that a delivery from another thread is still caught; if
		// nothing arrives, poll returns null and the next line throws.
		DataObject pushed = (DataObject) heard.poll(5, TimeUnit.SECONDS);
		assertEquals(40, pushed.getUrl());
		assertEquals(42.5, pushed.getElement(0).getValue());
	}

	@Test
	public void pduFragmentsBecomeRowsAndSparseAnswersHaveNone() throws Exception
	{
		connection.addDataListener(listener);
		byte[] payload = {0x62, (byte) 0xF1, (byte) 0x87, 'A', '1', 0};
		DAT_Protos.TDongleRsp fragment = DAT_Protos.TDongleRsp.newBuilder().setPDUFragment(
				DAT_Protos.TPDU.newBuilder().setPDUIndex(3).setCANID(0x7E0).setErrorCode(0)
						.setDataField(ByteString.copyFrom(payload))).build();

		// One delimited fragment with last argument 0 gives a response with the call's id and one
		// row holding the fragment's index, CAN id and full data field.
		connection.from_lib_onPDUResponse(9, 0, new Object[]{NativeDongleShadow.delimited(fragment)}, 0);
		PDUResponse response = (PDUResponse) heard.poll(5, TimeUnit.SECONDS);
		assertEquals(9, response.respID);
		assertEquals(1, response.rows.length);
		assertEquals(3, response.rows[0].pduIndex);
		assertEquals(0x7E0, response.rows[0].canId);
		assertEquals(payload.length, response.rows[0].data.length);
		assertEquals('1', response.rows[0].data[4]);

		// An empty fragment array with last argument 1 gives respID -1 and null rows.
		connection.from_lib_onPDUResponse(10, 0, new Object[0], 1);
		PDUResponse sparse = (PDUResponse) heard.poll(5, TimeUnit.SECONDS);
		assertEquals(-1, sparse.respID);
		assertNull(sparse.rows);
		// Each call produced exactly one callback.
		assertFalse(heard.size() > 0);
	}

	private static DAT_Protos.TDongleRsp.Builder versionReply(String version)
	{
		return DAT_Protos.TDongleRsp.newBuilder().setCyMotiveVersionRsp(
				DAT_Protos.TCyMotiveVersionRsp.newBuilder().setVersion(version));
	}

	private static DAT_Protos.TDongleRsp.Builder updateReply(ConnectionImpl.UpdateState state)
	{
		// The result is the enum's ordinal, so reordering UpdateState changes the value each reply
		// carries.
		return DAT_Protos.TDongleRsp.newBuilder().setPDURsp(DAT_Protos.TPDURsp.newBuilder().setResult(state.ordinal()));
	}

	/**
	 * Writes a Cusu_file with zero-filled v20 and v21 payloads of the given sizes to the cache
	 * directory.
	 */
	private File cusu(String name, int v20Size, int v21Size) throws Exception
	{
		File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file))
		{
			CusuProto.Cusu_file.newBuilder()
					.setV20(ByteString.copyFrom(new byte[v20Size]))
					.setV21(ByteString.copyFrom(new byte[v21Size]))
					.build().writeTo(out);
		}
		return file;
	}

	private final IUpdateProgressListener progress = new IUpdateProgressListener()
	{
		@Override public void onUpdateStarted() { heard.add("started"); }
		@Override public void onProgressChanged(Float share) { heard.add(share); }
		@Override public void onUpdateSuccess() { heard.add("success"); }
		@Override public void onUpdateFailed(Exception e) { heard.add(e); }
	};

	@Test
	public void updateSendsThePayloadOfTheFirmwareVersionInChunks() throws Exception
	{
		// In order, the replies answer the version query, the start, two chunks and the
		// completion; a missing reply leaves that step unanswered.
		NativeDongleShadow.replies.addAll(Arrays.asList(versionReply("2.0.3"),
				updateReply(ConnectionImpl.UpdateState.UPDATE_STARTED),
				updateReply(ConnectionImpl.UpdateState.UPDATE_CHUNK_SENT),
				updateReply(ConnectionImpl.UpdateState.UPDATE_CHUNK_SENT),
				updateReply(ConnectionImpl.UpdateState.UPDATE_COMPLETE)));

		connection.performUpdateAsync(cusu("update.dat", 1000, 10), cusu("update.sig", 64, 32), progress);

		assertEquals("started", heard.poll(5, TimeUnit.SECONDS));
		// Progress is bytes sent over the session size: 577 / 1000 after the first chunk, then
		// 1000 / 1000.
		assertEquals(577f / 1000, (Float) heard.poll(5, TimeUnit.SECONDS), 1e-6);
		assertEquals(1f, (Float) heard.poll(5, TimeUnit.SECONDS), 1e-6);
		assertEquals("success", heard.poll(5, TimeUnit.SECONDS));
		// With version 2.0.3 the session size is 1000, the length of v20 rather than v21's 10, and
		// it is sent as chunks of 577 and 423.
		assertEquals(Arrays.asList(1000L, 577L, 423L), NativeDongleShadow.updateSizes);
	}

	@Test
	public void updateIsRefusedForAnUnknownFirmwareVersion() throws Exception
	{
		NativeDongleShadow.replies.add(versionReply("3.0.0"));

		connection.performUpdateAsync(cusu("update.dat", 1000, 10), cusu("update.sig", 64, 32), progress);

		// The failure is the first callback heard; no "started" comes before it.
		CymlibException failure = (CymlibException) heard.poll(5, TimeUnit.SECONDS);
		assertEquals("invalid version", failure.getMessage());
		// The start step was never called.
		assertTrue(NativeDongleShadow.updateSizes.isEmpty());
	}

	@Test
	public void pduListenerHearsItsCallOnceEvenWhenTheAnswerIsSparse() throws Exception
	{
		final BlockingQueue<PDUResponse> own = new LinkedBlockingQueue<>();
		connection.addDataListener(listener);
		NativeDongleShadow.replies.add(DAT_Protos.TDongleRsp.newBuilder().setPDURsp(DAT_Protos.TPDURsp.newBuilder().setResult(0)));

		int result = connection.sendPDU(1, PDUProtocol.UDS_ON_CAN, 0, new TPDUCommunicationParameter[0],
				new TPDURequest[0], false, own::add);
		int id = NativeDongleShadow.nextId - 1;
		assertEquals(0, result);

		// The same id arrives twice, first sparse, then with last argument 0.
		connection.from_lib_onPDUResponse(id, 0, new Object[0], 1);
		connection.from_lib_onPDUResponse(id, 0, new Object[0], 0);

		// The per-call listener hears only the first arrival, respID -1, while the data listener
		// hears both arrivals in order.
		assertEquals(-1, own.poll(5, TimeUnit.SECONDS).respID);
		assertEquals(-1, ((PDUResponse) heard.poll(5, TimeUnit.SECONDS)).respID);
		assertEquals(id, ((PDUResponse) heard.poll(5, TimeUnit.SECONDS)).respID);
		assertNull(own.poll());
	}
}
