/*
 * Stand-in for the dongle (the DataPlug device) and the native protocol library behind
 * ConnectionImpl, neither of which can be had here. ConnectionFactory.create() gives it when
 * ConnectionImpl's native libraries do not load.
 *
 * It plays the device from what it holds: its PIN ("K7M2P9X4" unless set: eight characters, as
 * the app's DataPlug code field takes), its data objects (by url), its diagnostic status and the
 * ECU answers to PDU requests (by request bytes), all settable, and its identity and versions; it
 * reports no supported diagnostic parameters. Connecting, authenticating by PIN (a wrong PIN is
 * refused) and by the token a PIN authentication issued for the alias, reading and subscribing
 * data objects, PDU requests and configuration updates work on that. Listeners are called on one
 * thread of their own, one at a time, as the library does.
 */
package com.mivanix.datlib;

import com.mivanix.proto.DAT_Protos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInConnection implements Connection
{
	private static final int UPDATE_CHUNK_SIZE = 577;

	private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "dongle stand-in");
		thread.setDaemon(true);
		return thread;
	});
	private final SecureRandom random = new SecureRandom();

	// what the device holds
	private String pin = "K7M2P9X4";
	private final Map<Integer, DataObject> dataObjects = new HashMap<>();
	private final List<Integer> supportedParameters = new ArrayList<>();
	private final Map<String, byte[]> ecuAnswers = new HashMap<>();
	private DiagnosticStatus diagnosticStatus = DiagnosticStatus.CONFIGUREDANDCONNECTED;
	private String serialNumber = "DP0000000001";
	private String hwRevision = "1.0";
	private String firmwareVersion = "2.1.0";
	private String dbVersion = "1";
	private IFWStatus.AppMode appMode = IFWStatus.AppMode.USER_APP;
	private boolean updateInProgress;
	private byte[] configuration;
	/** the token the device issued for each alias */
	private final Map<String, byte[]> issuedTokens = new HashMap<>();

	// what the phone side holds
	/** tokens kept for each alias, as the key store keeps them */
	private final Map<String, byte[]> storedTokens = new HashMap<>();
	private boolean connected;
	private String alias;
	private boolean authenticatedByPIN;
	private boolean authenticatedByToken;
	private final Set<Integer> subscriptions = new HashSet<>();
	private int transactionId;

	private final List<IConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	private final List<IDataListener> dataListeners = new CopyOnWriteArrayList<>();
	private final Map<Integer, List<IDataObjectListener>> dataObjectListeners = new HashMap<>();
	private IChunkListener chunkListener;
	private int logLevel;

	// ---- settings of the device ----

	public synchronized void setPin(String pin)
	{
		this.pin = pin;
	}

	/**
	 * Holds the object under its url (replacing the one held); subscribers of that url hear it.
	 */
	public void putDataObject(DataObject dataObject)
	{
		boolean subscribed;
		synchronized (this)
		{
			dataObjects.put(dataObject.getUrl(), dataObject);
			subscribed = connected && subscriptions.contains(dataObject.getUrl());
		}
		if (subscribed)
			push(dataObject);
	}

	/**
	 * The answer of the car's ECUs to a PDU request with these bytes.
	 */
	public synchronized void putEcuAnswer(byte[] request, byte[] answer)
	{
		ecuAnswers.put(Arrays.toString(request), answer);
	}

	/**
	 * Sets the device's status; while connected, data listeners hear it.
	 */
	public void setDiagnosticStatus(DiagnosticStatus status)
	{
		synchronized (this)
		{
			diagnosticStatus = status;
			if (!connected)
				return;
		}
		notifyDeviceStatus();
	}

	// ---- transport ----

	@Override
	public void connect(InputStream inputStream, OutputStream outputStream, String alias) throws IOException, CymlibException
	{
		synchronized (this)
		{
			if (connected && (alias == null ? this.alias == null : alias.equals(this.alias)))
				return;
		}
		if (isConnected())
			disconnect();
		synchronized (this)
		{
			connected = true;
			this.alias = alias;
		}
		for (final IConnectionListener listener : connectionListeners)
			executor.execute(listener::onConnectionSuccessful);
	}

	@Override
	public void disconnect() throws IOException, CymlibException
	{
		synchronized (this)
		{
			if (!connected)
				return;
			connected = false;
			authenticatedByPIN = false;
			authenticatedByToken = false;
			subscriptions.clear();
			alias = null;
		}
		for (final IConnectionListener listener : connectionListeners)
			executor.execute(() -> listener.onConnectionClosed(true));
	}

	@Override
	public synchronized boolean isConnected()
	{
		return connected;
	}

	@Override
	public void flashChunk()
	{
		// the stand-in buffers no chunks
	}

	// ---- listeners ----

	@Override
	public void addConnectionListener(IConnectionListener listener)
	{
		connectionListeners.add(listener);
	}

	@Override
	public void removeConnectionListener(IConnectionListener listener)
	{
		connectionListeners.remove(listener);
	}

	@Override
	public void clearConnectionListener()
	{
		connectionListeners.clear();
	}

	@Override
	public void addDataListener(IDataListener listener)
	{
		dataListeners.add(listener);
	}

	@Override
	public void removeDataListener(IDataListener listener)
	{
		dataListeners.remove(listener);
	}

	@Override
	public synchronized void clearAllDataListeners()
	{
		dataListeners.clear();
		dataObjectListeners.clear();
		subscriptions.clear();
	}

	@Override
	public synchronized void addDataObjectListener(IDataObjectListener listener, int url)
	{
		List<IDataObjectListener> list = dataObjectListeners.get(url);
		if (list == null)
			dataObjectListeners.put(url, list = new ArrayList<>());
		if (!list.contains(listener))
			list.add(listener);
	}

	@Override
	public synchronized void removeDataObjectListener(IDataObjectListener listener)
	{
		for (List<IDataObjectListener> list : dataObjectListeners.values())
			list.remove(listener);
	}

	@Override
	public synchronized void setChunkListener(IChunkListener listener)
	{
		chunkListener = listener;
	}

	// ---- authentication ----

	@Override
	public void authenticateByPIN(String pin) throws IOException, CymlibException
	{
		authenticateByPIN("default", pin);
	}

	/**
	 * A right PIN authenticates and issues a new token, kept for the alias given at connect.
	 */
	@Override
	public void authenticateByPIN(String aliasName, String pin) throws IOException, CymlibException
	{
		if (pin == null)
			return;
		final boolean result;
		synchronized (this)
		{
			if (!connected)
				throw new CymlibException("connect must be performed before authenticate");
			result = pin.equals(this.pin);
			authenticatedByPIN = result;
			if (result && alias != null)
			{
				byte[] token = new byte[32];
				random.nextBytes(token);
				issuedTokens.put(alias, token);
				storedTokens.put(alias, token);
			}
		}
		for (final IConnectionListener listener : connectionListeners)
			executor.execute(() -> listener.onAuthenticateByPIN(result));
		if (result)
			notifyDeviceStatus();
	}

	/**
	 * Succeeds when the token kept for the connection's alias is the one the device issued.
	 */
	@Override
	public void authenticateByToken() throws IOException, CymlibException
	{
		final boolean result;
		synchronized (this)
		{
			if (alias == null)
				return;
			byte[] stored = storedTokens.get(alias);
			if (stored == null)
				throw new CymlibException(String.format("Bad keystore alias '%s'", alias));
			result = connected && Arrays.equals(stored, issuedTokens.get(alias));
			authenticatedByToken = result;
		}
		for (final IConnectionListener listener : connectionListeners)
			executor.execute(() -> listener.onAuthenticateByToken(result));
		if (result)
			notifyDeviceStatus();
	}

	@Override
	public synchronized boolean isAuthenticatedByPIN()
	{
		return connected && authenticatedByPIN;
	}

	@Override
	public synchronized boolean isAuthenticatedByToken()
	{
		return connected && authenticatedByToken;
	}

	/**
	 * The device forgets the token it issued for the connection's alias.
	 */
	@Override
	public synchronized void resetToken() throws IOException, CymlibException
	{
		requireConnected();
		issuedTokens.remove(alias);
	}

	@Override
	public synchronized void deleteToken(String alias)
	{
		storedTokens.remove(alias);
	}

	@Override
	public synchronized void deleteAllTokens()
	{
		storedTokens.clear();
	}

	// ---- data objects ----

	@Override
	public void subscribeObject(int url, int period, boolean deviation) throws IOException, CymlibException
	{
		DataObject current;
		synchronized (this)
		{
			requireAuthenticated();
			if (!dataObjects.containsKey(url) && !supportedParameters.contains(url))
				throw new DongleErrorException("INVALID_REQUEST", DAT_Protos.TErrorRsp.EReason.INVALID_REQUEST_VALUE);
			subscriptions.add(url);
			current = dataObjects.get(url);
		}
		if (current != null)
			push(current);
	}

	@Override
	public synchronized void unsubscribeObject(int url) throws IOException, CymlibException
	{
		subscriptions.remove(url);
	}

	@Override
	public DataObject getDataObject(int url) throws IOException, CymlibException
	{
		return getDataObject(url, false);
	}

	@Override
	public synchronized DataObject getDataObject(int url, boolean mode) throws IOException, CymlibException
	{
		requireAuthenticated();
		DataObject dataObject = dataObjects.get(url);
		if (dataObject == null)
			throw new DongleErrorException("INVALID_REQUEST", DAT_Protos.TErrorRsp.EReason.INVALID_REQUEST_VALUE);
		return dataObject;
	}

	@Override
	public void getDataObjectAsync(int url, boolean mode, final IDataObjectListener listener) throws IOException, CymlibException
	{
		final DataObject dataObject = getDataObject(url, mode);
		if (listener != null)
			executor.execute(() -> listener.onData(dataObject));
	}

	@Override
	public List<Integer> getSupportedDiagParameters() throws IOException, CymlibException
	{
		return getSupportedDiagParameters(null);
	}

	@Override
	public synchronized List<Integer> getSupportedDiagParameters(List<Integer> subscribed) throws IOException, CymlibException
	{
		requireConnected();
		return listed(new ArrayList<>(supportedParameters), subscribed);
	}

	@Override
	public List<Integer> getAvailableDiagParameters() throws IOException, CymlibException
	{
		return getAvailableDiagParameters(null);
	}

	/**
	 * The urls of the objects the device holds.
	 */
	@Override
	public synchronized List<Integer> getAvailableDiagParameters(List<Integer> subscribed) throws IOException, CymlibException
	{
		requireConnected();
		return listed(new ArrayList<>(dataObjects.keySet()), subscribed);
	}

	private List<Integer> listed(List<Integer> parameters, List<Integer> subscribed)
	{
		if (subscribed != null)
			for (Integer url : parameters)
				if (subscriptions.contains(url))
					subscribed.add(url);
		return parameters;
	}

	// ---- PDU ----

	@Override
	public int sendPDU(int channelId, PDUProtocol protocol, int frameFormat, TPDUCommunicationParameter[] parameters,
			TPDURequest[] requests, boolean dontWaitResponse) throws IOException, CymlibException
	{
		return sendPDU(channelId, protocol, frameFormat, parameters, requests, dontWaitResponse, null);
	}

	/**
	 * Accepts the call (result 0) and answers it with one row a request: the ECU answer held for
	 * the request's bytes, or an empty row with error code 1 when there is none. A failed
	 * request without ContinueIfFail ends the answer. The listener and every data listener hear
	 * it.
	 */
	@Override
	public int sendPDU(int channelId, PDUProtocol protocol, int frameFormat, TPDUCommunicationParameter[] parameters,
			TPDURequest[] requests, boolean dontWaitResponse, final IPDUListener listener) throws IOException, CymlibException
	{
		final PDUResponse response = new PDUResponse();
		synchronized (this)
		{
			requireAuthenticated();
			response.respID = ++transactionId;
			response.FragmentID = -1;
			List<PDUResponse.Row> rows = new ArrayList<>();
			for (TPDURequest request : requests)
			{
				PDUResponse.Row row = new PDUResponse.Row();
				row.pduIndex = request.index;
				row.canId = channelId;
				row.timestamp = System.currentTimeMillis();
				byte[] answer = ecuAnswers.get(Arrays.toString(request.DataField));
				row.data = answer != null ? answer.clone() : new byte[0];
				row.errorCode = answer != null ? 0 : 1;
				rows.add(row);
				if (answer == null && request.ContinueIfFail == 0)
					break;
			}
			response.rows = rows.toArray(new PDUResponse.Row[0]);
			response.ErrorCode = rows.get(rows.size() - 1).errorCode;
		}
		executor.execute(() -> {
			if (listener != null)
				listener.onPDUresponse(response);
			for (IDataListener dataListener : dataListeners)
				dataListener.onPDUresponse(response);
		});
		return 0;
	}

	// ---- configuration update ----

	@Override
	public void performUpdateAsync(final File dataFile, final File signFile, final IUpdateProgressListener listener) throws CymlibException, IOException
	{
		executor.execute(() -> {
			try
			{
				sendUpdate(readAll(new FileInputStream(dataFile)), readAll(new FileInputStream(signFile)), listener);
			}
			catch (Exception e)
			{
				if (listener != null)
					listener.onUpdateFailed(e);
			}
		});
	}

	@Override
	public void performUpdateAsync(FileInputStream dataFile, FileInputStream signFile, final IUpdateProgressListener listener) throws IOException, CymlibException
	{
		final byte[] data = readAll(dataFile);
		final byte[] sign = readAll(signFile);
		executor.execute(() -> {
			try
			{
				sendUpdate(data, sign, listener);
			}
			catch (Exception e)
			{
				if (listener != null)
					listener.onUpdateFailed(e);
			}
		});
	}

	/**
	 * Sends the data in chunks, reporting the share sent; the device takes it as its new
	 * configuration when a signature closes the session.
	 */
	private void sendUpdate(byte[] data, byte[] sign, IUpdateProgressListener listener) throws CymlibException
	{
		synchronized (this)
		{
			requireAuthenticated();
			if (data.length == 0)
				throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_OPEN, 2, "Can't start configuration update session");
			updateInProgress = true;
		}
		if (listener != null)
			listener.onUpdateStarted();
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		try
		{
			for (int offset = 0; offset < data.length; offset += UPDATE_CHUNK_SIZE)
			{
				synchronized (this)
				{
					if (!connected)
						throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_SEND, -1, "Configuration update terminated on sending chunk");
				}
				int size = Math.min(UPDATE_CHUNK_SIZE, data.length - offset);
				received.write(data, offset, size);
				if (listener != null)
					listener.onProgressChanged((float) (offset + size) / data.length);
			}
			if (sign.length == 0)
				throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_CLOSE, 2, "Can't close configuration update session");
			synchronized (this)
			{
				configuration = received.toByteArray();
				subscriptions.clear();
				dataObjectListeners.clear();
			}
		}
		finally
		{
			synchronized (this)
			{
				updateInProgress = false;
			}
		}
		if (listener != null)
			listener.onUpdateSuccess();
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1; )
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	// ---- device information ----

	@Override
	public String getLibraryVersion()
	{
		return "stand-in";
	}

	@Override
	public synchronized String getFirmwareLibraryVersion() throws CymlibException
	{
		requireConnected();
		return firmwareVersion;
	}

	@Override
	public synchronized IFWStatus getFirmwareStatus() throws IOException, CymlibException
	{
		requireConnected();
		final IFWStatus.AppMode mode = appMode;
		final String db = dbVersion;
		final String version = firmwareVersion;
		final boolean inProgress = updateInProgress;
		return new IFWStatus()
		{
			@Override public AppMode getCurrentAppMode() { return mode; }
			@Override public String getDbVersion() { return db; }
			@Override public String getServiceAppVersion() { return version; }
			@Override public String getUserAppVersion() { return version; }
			@Override public String getuLoaderVersion() { return version; }
			@Override public boolean isUpdateInProgress() { return inProgress; }
			@Override public String toString()
			{
				// the fields as ConnectionImpl writes them, which the app reads back by name
				return String.format("FWStatus -> {m_CurrentAppMode = %s; m_DbVersion = %s; m_UserAppVersion = %s; m_isUpdateInProgress = %s;}", mode, db, version, inProgress);
			}
		};
	}

	@Override
	public synchronized String getDongleHWRevision() throws IOException, CymlibException
	{
		requireConnected();
		return hwRevision;
	}

	@Override
	public synchronized String getDongleSerialNumber() throws IOException, CymlibException
	{
		requireConnected();
		return serialNumber;
	}

	@Override
	public synchronized DiagnosticStatus getDiagStatus() throws IOException, CymlibException
	{
		requireConnected();
		return diagnosticStatus;
	}

	@Override
	public DiagConfigReport getDiagConfigReport() throws IOException, CymlibException
	{
		throw new CymlibException("getDiagConfigReport: not held by the stand-in");
	}

	@Override
	public ActivationStatus getActivationStatus() throws IOException, CymlibException
	{
		throw new CymlibException("getActivationStatus: not held by the stand-in");
	}

	@Override
	public synchronized void switchToServiceMode() throws IOException, CymlibException
	{
		requireAuthenticated();
		appMode = IFWStatus.AppMode.SERVICE_APP;
	}

	@Override
	public void readMemoryAsync(int startAddress, int numberOfBytesToRead, File memoryDump) throws IOException, CymlibException
	{
		throw new CymlibException("readMemoryAsync: the stand-in holds no memory image");
	}

	@Override
	public synchronized void setLevelLogger(int level)
	{
		logLevel = level;
	}

	// ---- helpers ----

	private void requireConnected() throws CymlibException
	{
		if (!connected)
			throw new CymlibException("Operation failed...");
	}

	private void requireAuthenticated() throws CymlibException
	{
		requireConnected();
		if (!authenticatedByPIN && !authenticatedByToken)
			throw new DongleErrorException("NOT_AUTHENTICATED", DAT_Protos.TErrorRsp.EReason.NOT_AUTHENTICATED_VALUE);
	}

	/**
	 * A pushed object goes to the url's listeners and to every data listener.
	 */
	private void push(final DataObject dataObject)
	{
		final List<IDataObjectListener> listeners;
		synchronized (this)
		{
			List<IDataObjectListener> list = dataObjectListeners.get(dataObject.getUrl());
			listeners = list != null ? new ArrayList<>(list) : new ArrayList<>();
		}
		for (IDataListener dataListener : dataListeners)
			if (!listeners.contains(dataListener))
				listeners.add(dataListener);
		executor.execute(() -> {
			for (IDataObjectListener listener : listeners)
				listener.onData(dataObject);
		});
	}

	private void notifyDeviceStatus()
	{
		final DiagnosticStatus status;
		final boolean byPin, byToken;
		synchronized (this)
		{
			status = diagnosticStatus;
			byPin = authenticatedByPIN;
			byToken = authenticatedByToken;
		}
		final IDongleStatus dongleStatus = new IDongleStatus()
		{
			@Override public DiagnosticStatus getDiagnosticStatus() { return status; }
			@Override public boolean isAuthenticatedByPIN() { return byPin; }
			@Override public boolean isAuthenticatedByToken() { return byToken; }
		};
		executor.execute(() -> {
			for (IDataListener listener : dataListeners)
				listener.onDeviceStatus(dongleStatus);
		});
	}
}
