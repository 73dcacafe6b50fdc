/*
 * Connects an app to a dongle through a native library: bytes received from a datagram channel or
 * from a pair of streams are fed into lib_fromNet, and the native side calls back into the
 * from_lib_* methods to write bytes out, report status and deliver responses. Each request method
 * calls a native lib_* function that returns a transaction id, then blocks in awaitResult on a
 * one-slot queue for that id until handleMessage or from_lib_notifyWithResult offers the result.
 * Subscriptions are tracked in two maps between object url and subscription id, and pushed data
 * objects are fanned out to per-url listener lists. A single-thread executor delivers every
 * connection, status, chunk, PDU and data object callback. Authentication tokens are encrypted
 * with an RSA key from the Android keystore and written to a file named by a hash of the alias.
 * Firmware updates are sent in fixed-size chunks, after picking the payload that matches the
 * cached firmware version string.
 */
package com.mivanix.datlib;

import android.app.Application;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.mivanix.proto.CusuProto;
import com.mivanix.proto.DAT_Protos;
import com.google.protobuf.ByteString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

/**
 * Top level connection class.
 *
 * The class contains the transport and command methods such as connect, authentication, subscriptions, etc.
 * @see Connection
 * @see DataObject
 */
public final class ConnectionImpl implements Connection
{
	static final Logger logger = new Logger();

	/**
	 * Held across issuing a native request and awaiting its result, so the command methods that
	 * take it run one request at a time.
	 */
	private final Object commandLock = new Object();
	/**
	 * Separate monitors guard each listener collection, the transaction map and the output stream,
	 * so notification code can copy a list without taking the connection's own monitor.
	 */
	private final Object dataListenersLock = new Object();
	private final Object connectionListenersLock = new Object();
	private final Object dataObjectListenersLock = new Object();
	private final Object chunkListenerLock = new Object();
	private final Object transactionLock = new Object();
	private final Object outputLock = new Object();

	//this is an application context, needed for android keystore
	private Application application;
	/**
	 * AndroidKeyStore instance loaded in the constructor; it stays null if loading fails, and the
	 * token methods then fail inside their own error handling.
	 */
	private KeyStore keyStore;
	/**
	 * Alias of the current connection, set by connect and cleared when a live connection is
	 * disconnected; it names the keystore entry and token file used by fetchToken and
	 * authenticateByStoredToken.
	 */
	private String tokenAlias = null;

	/**
	 * Runs once when the class is initialised: it sets the Java log level and loads the five
	 * native libraries, so the native methods below are bound before any constructor calls
	 * lib_fromNet.
	 */
	static
	{
		Logger.setLevel(5);
		System.loadLibrary("mbedtls");
		System.loadLibrary("protobuf");
		System.loadLibrary("dongle");
		System.loadLibrary("dongles");
		System.loadLibrary("dat");
	}

	/**
	 * Transaction id to a one-element queue that hands a result from the receiving side to the
	 * thread blocked in awaitResult; entries are created on demand by acquireSlot and removed by
	 * freeSlot.
	 */
	private ConcurrentHashMap<Integer, BlockingQueue<Object>> transactionQueues;
	/**
	 * Object url to the transaction id returned by its subscribe request; that id is later used as
	 * the subscription id.
	 */
	private ConcurrentHashMap<Integer, Integer> subscriptionIds;
	/**
	 * Reverse of subscriptionIds, from subscription id to url, used to route incoming results that
	 * carry a subscription id to the right listener list.
	 */
	private ConcurrentHashMap<Integer, Integer> subscriptionObjects;
	/**
	 * Url to the listeners that receive data objects for it; each list also holds every registered
	 * IDataListener.
	 */
	private ConcurrentHashMap<Integer, ArrayList<IDataObjectListener>> dataObjectListeners;
	private IChunkListener chunkListener;
	/**
	 * Transaction id of a sendPDU call to its one-shot listener, which is removed after the first
	 * response.
	 */
	private ConcurrentHashMap<Integer, IPDUListener> pduListeners;
	/**
	 * Transaction id of a getDataObjectAsync call to its one-shot listener, removed after it has
	 * been called.
	 */
	private ConcurrentHashMap<Integer, IDataObjectListener> pendingDataObjectListeners;
	/**
	 * Listeners that receive PDU responses, device status and chunks; each of them is also added
	 * to every url list in dataObjectListeners.
	 */
	private ArrayList<IDataListener> dataListeners;
	private List connectionListeners;

	/**
	 * Streams of a stream connection; outputStream is null for a datagram connection, which makes
	 * writeToNet fall through to the channel.
	 */
	private InputStream inputStream;
	private OutputStream outputStream;

	/**
	 * Datagram transport state set by connect2; writeToNet sends to address through channel when
	 * no output stream is set.
	 */
	private SelectableChannel channel;
	private Selector selector;
	private InetSocketAddress address;

	/**
	 * Creates the empty maps and lists, then looks up the application context and the keystore. A
	 * failure of either lookup is printed and leaves that field null instead of failing
	 * construction. The last step calls lib_fromNet with an empty array and length -1, before any
	 * transport exists.
	 */
	protected ConnectionImpl()
	{
		transactionQueues = new ConcurrentHashMap<>();
		subscriptionIds = new ConcurrentHashMap<>();
		subscriptionObjects = new ConcurrentHashMap<>();
		dataObjectListeners = new ConcurrentHashMap<>();
		pduListeners = new ConcurrentHashMap<>();
		pendingDataObjectListeners = new ConcurrentHashMap<>();
		dataListeners = new ArrayList<>();
		connectionListeners = Collections.synchronizedList(new ArrayList());

		//provide application context for android keystore
		try
		{
			// Null when the reflective lookup fails; performUpdateFromStreams checks for null
			// before it uses the cache directory.
			application = currentApplication();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// The platform keystore must be loaded, here with no parameters, before its aliases or
			// entries can be read.
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		lib_fromNet(new byte[0], -1);
	}

	/**
	 * Gets current application context via ActivityThread. It is needed by keystore.
	 */
	public static Application currentApplication() throws Exception
	{
		// Calls the hidden static ActivityThread.currentApplication() by reflection; any lookup or
		// invocation failure reaches the caller as an exception.
		return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
	}


	/**
	 * Datagram connect without an alias, so tokenAlias becomes null and authenticateByStoredToken
	 * sends nothing afterwards.
	 */
	protected void connect2(SelectableChannel channel, InetSocketAddress address) throws IOException, CymlibException
	{
		connect2(channel, address, null);
	}

	/**
	 * Connects to the device via the given datagram channel.
	 *
	 * An existing connection is closed first. The method starts a new thread that reads the channel.<br>
	 * In case of read error an IConnectionListener.onConnectionClosedOnError() method will be called.
	 * <br>
	 * On success the IConnectionListener.onConnectionSuccessful() will be called.
	 *
	 * @throws IOException is thrown if an I/O error occurs when initializing the
	 * connection.
	 * @throws CymlibException is thrown if the previous reading thread is still in progress
	 * or the connection can't be established
	 * @see IConnectionListener
	 *
	 * @param channel -- selectable channel
	 * @param address -- new transport socket address
	 * @param alias -- qualifier for persistence
	 */
	public void connect2(SelectableChannel channel, InetSocketAddress address, String alias) throws IOException, CymlibException
	{
		// The whole setup runs under the connection's monitor, so it can't overlap disconnectWith,
		// connectImpl or another connect2.
		synchronized (this)
		{
			if (isConnected())
				disconnect();

			// The reader thread field is cleared only by disconnectWith on a live connection, so
			// while it is set a new connect is refused.
			if (thread != null)
			{
				logger.warn("connect2", "Previous execution still in progress");
				throw new CymlibException("Previous execution still in progress");
			}
			// A stream left from an earlier connection would take precedence in writeToNet.
			synchronized (outputLock)
			{
				this.outputStream = null;
			}
			this.address = address;
			this.channel = channel;
			tokenAlias = alias;

			//clear subscriptions
			subscriptionIds.clear();
			// Only the id mappings are dropped here; the listener lists in dataObjectListeners
			// carry over to the new transport.
			subscriptionObjects.clear();

			// A channel must be non-blocking before it can be registered with a selector; the
			// channel itself is attached to the key.
			this.channel.configureBlocking(false);
			final Selector selector = Selector.open();
			this.selector = selector;
			this.channel.register(selector, SelectionKey.OP_READ, this.channel);
			final SelectableChannel readChannel = this.channel;


			thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						while (!Thread.currentThread().isInterrupted())
						{
							// Blocks until the channel has a datagram or the thread is
							// interrupted, which wakes the selector and ends the loop.
							ConnectionImpl.this.selector.select();
							Iterator<SelectionKey> i = ConnectionImpl.this.selector.selectedKeys().iterator();
							while (i.hasNext())
							{
								SelectionKey key = i.next();
								i.remove();

								SelectableChannel _cannel = key.channel();
								if (key.isReadable())
								{
									// Each datagram lands in a fresh 1024-byte buffer;
									// DatagramChannel.receive discards any bytes beyond the
									// buffer's remaining space.
									ByteBuffer _buffer = ByteBuffer.allocate(1024);

									_buffer.clear();
									((DatagramChannel) _cannel).receive(_buffer);
									// After receive, position equals the number of bytes stored,
									// e.g. 40 for a 40-byte datagram, and that count goes to
									// lib_fromNet together with the backing array.
									int rr = _buffer.position();

									_buffer.flip();

									lib_fromNet(_buffer.array(), rr);
								}
							}
						}

						// disconnectWith interrupts this thread, which ends the loop; the selector
						// and channel of this connection are then closed.
						selector.close();
						readChannel.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();

						// On a read failure the selector and channel are closed first;
						// disconnectWith then tears down the connection and, if the native side
						// still reports a connection, calls onConnectionClosedOnError.
						try
						{
							ConnectionImpl.this.selector.close();
							ConnectionImpl.this.channel.close();

							disconnectWith(e);
						} catch (IOException ioex) {
							ioex.printStackTrace();
						} catch (CymlibException gse) {
							gse.printStackTrace();
						}
						logger.debug("run", "left...");
					}
				}
			});

			// The reader runs before lib_connect is called, so bytes arriving while lib_connect
			// runs are already passed to lib_fromNet.
			thread.start();

			//perform connect itself
			if (!lib_connect())
				throw new CymlibException();

			//notify client if needed
			notifyConnectionSuccessful();
		}
	}

	/**
	 * Connects to the device via given i/o streams of the opened bluetooth connection.
	 *
	 * Nothing is done if already connected with the same alias; any other existing connection
	 * is closed first. The method starts a new thread that reads the input stream.<br>
	 * In case of read error an IConnectionListener.onConnectionClosedOnError() method will be called.
	 * <br>
	 * On success the IConnectionListener.onConnectionSuccessful() will be called.
	 *
	 * @throws IOException is thrown if an I/O error occurs when initializing the
	 * connection.
	 * @throws CymlibException is thrown if the previous reading thread is still in progress
	 * or the connection can't be established
	 * @see IConnectionListener
	 *
	 * @param inputStream -- stream to read
	 * @param outputStream -- stream to write
	 * @param alias -- qualifier for persistence
	 */
	@Override
	public void connect(InputStream inputStream, OutputStream outputStream, String alias) throws IOException, CymlibException
	{
		connectImpl(inputStream, outputStream, alias);
	}

	private void connectImpl(InputStream inputStream, OutputStream outputStream, String alias) throws IOException, CymlibException
	{
		synchronized (this)
		{
			// Objects.equals treats two null aliases as equal, so an alias-less reconnect over a
			// live connection is also a no-op and the new streams are not used.
			if (isConnected() && Objects.equals(alias, tokenAlias))
			{
				return;
			}
			else
			if (isConnected())
				disconnect();

			if (thread != null)
			{
				logger.warn("connect", "Previous execution still in progress");
				throw new CymlibException("Previous execution still in progress");
			}

			// Set under outputLock because writeToNet reads the field under the same lock.
			synchronized (outputLock)
			{
				this.outputStream = outputStream;
			}

			this.inputStream = inputStream;
			tokenAlias = alias;

			// Cleared so the next version-dependent call (update, config report, negative-id push)
			// fetches the version from the newly connected device.
			fwVersion = null;

			thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						byte[] buf = new byte[1024];
						while (true)
						{
							// disconnectWith raises this flag while it runs, so the reader stops
							// instead of feeding bytes into a connection being torn down.
							synchronized (disconnected)
							{
								if (disconnected)
									return;
							}

							// Polling available() with a 1 ms sleep keeps read from blocking; an
							// interrupt from disconnectWith that lands during the sleep throws
							// InterruptedException and ends the thread.
							if (ConnectionImpl.this.inputStream.available() == 0) {
								Thread.sleep(1);
								continue;
							}

							// Reads up to 1024 bytes and passes the count exactly as returned by
							// read to lib_fromNet.
							int len = ConnectionImpl.this.inputStream.read(buf);

							synchronized (this)
							{
								lib_fromNet(buf, len);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						try {
							try {
								// If a disconnect is already underway the I/O error is expected
								// and nothing more is done; otherwise the error closes the
								// connection and is reported to the connection listeners.
								synchronized (disconnected)
								{
									if (disconnected)
										return;
								}
								disconnectWith(e);
							} catch (IOException e1) {
								e1.printStackTrace();
							} catch (CymlibException e1) {
								e1.printStackTrace();
							}
						}
						catch(Throwable t)
						{
							throw t;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});

			thread.start();

			//perform connect itself
			if (!lib_connect())
				throw new CymlibException();

			//notify client if needed
			notifyConnectionSuccessful();
		}
	}

	/**
	 * Reader thread of the current connection; while it is non-null both connect methods throw.
	 */
	private Thread thread;
	/**
	 * Raised for the duration of disconnectWith; the stream reader and the update loop check it to
	 * stop early.
	 */
	private volatile Boolean disconnected = false;

	/**
	 * Tears down the connection; e is null for a requested disconnect and holds the cause
	 * otherwise. Subscriptions are cleared even when already disconnected, but the native
	 * disconnect, the listener notification, stopping the reader and clearing fwVersion and
	 * tokenAlias happen only while lib_isConnected is true.
	 */
	void disconnectWith(Exception e) throws IOException, CymlibException
	{
		logger.debug("ENTER", "disconnect");
		synchronized (this)
		{
			// lib_flashChunk runs first, while the native side still has its connection.
			flashChunk();

			synchronized (disconnected)
			{
				disconnected = true;
			}

			subscriptionIds.clear();
			subscriptionObjects.clear();

			try
			{
				if (!isConnected())
				{
					//nothing to do
					logger.debug("disconnect", "already disconnected");
					logger.debug("LEAVE", "disconnect");
					return;
				}

				lib_disconnect();

				// A requested disconnect reports onConnectionClosed(true); a failure reports
				// onConnectionClosedOnError with the cause.
				if(e == null)
					notifyConnectionClosed(true);
				else
					notifyConnectionClosedOnError(e);

				if (thread != null)
				{
					assert thread.getId() != Thread.currentThread().getId();
					thread.interrupt();
					thread = null;
				}

				fwVersion = null;
				tokenAlias = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				// Always lowered at the end, including the early return, so a later connection's
				// reader and update loop are not stopped by a stale flag.
				synchronized (disconnected)
				{
					disconnected = false;
				}
			}
		}

		logger.debug("LEAVE", "disconnect");
	}

	@Override
	public void disconnect() throws IOException, CymlibException
	{
		disconnectWith(null);
	}

	@Override
	public void flashChunk()
	{
		lib_flashChunk();
	}

	/**
	 * Sends bytes produced by the native library: to the output stream when one is set, otherwise
	 * as one datagram to address over the channel. A failed stream write drops the stream and
	 * disconnects with the error; channel send errors are only printed.
	 */
	public void writeToNet(byte[] buf)
	{
		try
		{
			IOException writeError = null;
			synchronized (outputLock)
			{
				if (outputStream != null)
				{
					logger.debug("_from_lib_toNet", "want write to bluethooth");
					try
					{
						outputStream.write(buf);
						logger.debug("_from_lib_toNet", "write to bluethooth");
					} catch (IOException e) {
						logger.debug("_from_lib_toNet", "exception");
						outputStream = null;

						writeError = e;
					}
					if (writeError == null)
						return;
				}
			}

			// The disconnect runs after outputLock is released, because it takes this monitor.
			if (writeError != null)
			{
				disconnectWith(writeError);

				writeError.printStackTrace();
				return;
			}

			//datagram channel
			try
			{
				// The whole array becomes one datagram; the send runs under the connection's
				// monitor so channel and address are read as the pair set by connect2.
				ByteBuffer _buffer = ByteBuffer.wrap(buf);
				synchronized (this)
				{
					if (channel != null)
						try {
							((DatagramChannel) channel).send(_buffer, address);
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
			catch (Exception e)
			{
				logger.info("from_lib_toNet", "error in ByteBuffer.wrap");
				e.printStackTrace();
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
	}

	//CALLBACKS FROM NATIVE LIBRARY

	private int from_lib_notifyWithResult(int id, Object result)
	{
		// Entry for results the native library routes by transaction id itself; the return value
		// is the id on delivery and 0 on failure, as computed by notifyWithResultImpl.
		return notifyWithResult(id, result);
	}

	/**
	 * Receives each framed response from the device; handleMessage decodes it and wakes the
	 * matching waiter.
	 */
	public void from_lib_onAnyMessage(Object message)
	{
		handleMessage(message);
	}

	/**
	 * Runs on the executor: after a successful PIN login the device token is fetched and stored
	 * under the connection alias and the firmware version is cached, before listeners hear the
	 * result. A failure of either fetch is printed and the listeners are still notified. Because
	 * the executor has one thread, callbacks queued behind this task wait for both requests.
	 */
	public void from_lib_onAuthenticateByPIN(final boolean result)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				if (result)
				{
					try
					{
						fetchToken();
					}
					catch (CymlibException e)
					{
						e.printStackTrace();
					}
					try
					{
						getFirmwareLibraryVersion();
					}
					catch (CymlibException e)
					{
						e.printStackTrace();
					}
				}

				ArrayList<IConnectionListener> _listeners;
				synchronized (connectionListenersLock)
				{
					_listeners = new ArrayList<>(connectionListeners);
				}

				for (IConnectionListener listener : _listeners)
				{
					try
					{
						listener.onAuthenticateByPIN(result);
					}
					catch (Exception e)
					{
						logger.warn("onAuthenticateByPIN", "Callback failed.");
					}
				}
			}
		});
	}

	/**
	 * Like the PIN case, but a token login only refreshes the cached firmware version before the
	 * listeners are told.
	 */
	public void from_lib_onAuthenticateByToken(final boolean result)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					getFirmwareLibraryVersion();
				}
				catch (CymlibException e)
				{
					e.printStackTrace();
				}

				ArrayList<IConnectionListener> _listeners;
				synchronized (connectionListenersLock)
				{
					_listeners = new ArrayList<>(connectionListeners);
				}

				for (IConnectionListener listener : _listeners)
				{
					try
					{
						listener.onAuthenticateByToken(result);
					}
					catch (Exception e)
					{
						logger.warn("onAuthenticateByToken", "Callback failed.");
					}
				}
			}
		});
	}

	public void from_lib_onChunk(byte[] chunk)
	{
		notifyChunkListeners(chunk);
	}

	/**
	 * Wraps the raw status and auth state in DongleStatus, which maps them for the data listeners.
	 */
	public void from_lib_onDeviceStatus(int status, int authState)
	{
		logger.info("_onDeviceStatus", String.format("%d %d", status, authState));
		notifyDeviceStatus(new DongleStatus(status, authState));
	}

	/**
	 * Builds a PDUResponse for transaction respID. With sparse above zero no fragments are parsed:
	 * rows stays null and respID is -1. Otherwise each fragment is a length-delimited TDongleRsp
	 * whose PDU fragment becomes one row, e.g. three fragments give rows[0] to rows[2]; a parse
	 * failure drops the whole response.
	 */
	public void from_lib_onPDUResponse(int respID, int errorCode, Object[] fragments, int sparse)
	{
		try
		{
			PDUResponse response = new PDUResponse();
			response.ErrorCode = errorCode;
			response.FragmentID = -1;
			response.respID = respID;
			int length = fragments.length;

			if (sparse > 0)
			{
				response.respID = -1;
				notifyPDUListeners(respID, response, true);
				return;
			}

			response.rows = new PDUResponse.Row[length];
			for (int i = 0; i < length; i++)
			{
				DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) fragments[i]);
				if (!_rsp.hasPDUFragment())
				{
					logger.info("from_lib_onPDUResponse", "Received isn't PDUFragment!!!");
					assert false;
				}

				DAT_Protos.TPDU fragment = _rsp.getPDUFragment();
				response.rows[i] = new PDUResponse.Row();
				response.rows[i].pduIndex = fragment.getPDUIndex();
				response.rows[i].timestamp = fragment.getTimestamp();
				response.rows[i].canId = fragment.getCANID();
				response.rows[i].errorCode = fragment.getErrorCode();
				int size = fragment.getDataField().size();
				response.rows[i].data = new byte[size];
				// Copies the bytes out of the immutable ByteString so each row owns its own array.
				fragment.getDataField().copyTo(response.rows[i].data, 0, 0, size);
			}

			notifyPDUListeners(respID, response, false);
		}
		catch (CymlibException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on the connection, so a token store requested by the native side can't
	 * interleave with connect, disconnect or other keystore access.
	 */
	public synchronized void from_lib_onTokenStore(String keyName, Object array)
	{
		storeToken(keyName, array);
	}

	public void from_lib_toNet(byte[] buf)
	{
		writeToNet(buf);
	}

	//dispatches any message received from the device to the waiting transaction
	void handleMessage(Object message)
	{
		try
		{
			// Response types are tested in a fixed order and the first match is delivered; a
			// message of any other type is dropped and its waiter times out.
			DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) message);

			if (_rsp.hasDiagStatusRsp())
			{
				// Diag status, config report, activation status and encrypted messages are
				// delivered as the raw bytes; the waiting method parses them again.
				notifyWithResult(_rsp.getId(), message);
				return;
			}
			if (_rsp.hasResetTokenRsp())
			{
				// resetTokenImpl ignores the value; an empty String is delivered only so that its
				// poll returns before the timeout.
				notifyWithResult(_rsp.getId(), "");
				return;
			}
			if (_rsp.hasErrorRsp())
			{
				// The error is delivered as a result object; awaitResult rethrows results that are
				// CymlibException instances, so the waiter gets an exception instead of a value.
				notifyWithResult(_rsp.getId(),
						new DongleErrorException(_rsp.getErrorRsp().getReason().toString(),
								_rsp.getErrorRsp().getReason().getNumber()));
				return;
			}
			if (_rsp.hasCyMotiveVersionRsp())
			{
				// Also caches the version, which the update, config report and negative-id push
				// paths read.
				notifyWithResult(_rsp.getId(), fwVersion = _rsp.getCyMotiveVersionRsp().getVersion());
				return;
			}
			if (_rsp.hasTokenRsp())
			{
				DAT_Protos.TTokenRsp tokenRsp = _rsp.getTokenRsp();
				// Throwing here is caught at the end of this method and only printed, so the
				// waiting fetchToken times out after 3000 ms.
				if (tokenRsp == null || !tokenRsp.isInitialized())
					throw new CymlibException("Got no token in responce ...");

				ByteString token = tokenRsp.getBytes();
				if (token == null || token.isEmpty())
					throw new CymlibException("Empty tocken received ...");

				notifyWithResult(_rsp.getId(), token.toByteArray());
				return;
			}
			if (_rsp.hasPDURsp())
			{
				// The PDU result code is delivered as an Integer, which sendPDUImpl returns to its
				// caller.
				notifyWithResult(_rsp.getId(), Integer.valueOf(_rsp.getPDURsp().getResult()));
				return;
			}
			if (_rsp.hasGetDataObjectRsp())
			{
				//data objects pushed by a subscription come with zero id
				if (_rsp.getId() != 0)
					notifyWithResult(_rsp.getId(), message);
				else
					notifyWithResult(-1, message);
				return;
			}
			if (_rsp.hasSubscribeObjectRsp())
			{
				// Subscription acks become Boolean; notifyWithResultImpl uses that type to tell an
				// ack from a pushed object with the same id.
				notifyWithResult(_rsp.getId(),
						Boolean.valueOf(_rsp.getSubscribeObjectRsp().getResult() == DAT_Protos.TSubscribeObjectRsp.EResult.OK));
				return;
			}
			if (_rsp.hasUnsubscribeObjectRsp())
			{
				notifyWithResult(_rsp.getId(),
						Boolean.valueOf(_rsp.getUnsubscribeObjectRsp().getResult() == DAT_Protos.TUnsubscribeObjectRsp.EResult.OK));
				return;
			}
			if (_rsp.hasDiagConfigReportRsp())
			{
				notifyWithResult(_rsp.getId(), message);
				return;
			}
			if (_rsp.hasActivationStatusRsp())
			{
				notifyWithResult(_rsp.getId(), message);
				return;
			}
			if (_rsp.hasEncMsg())
			{
				notifyWithResult(_rsp.getId(), message);
				return;
			}
		}
		catch (CymlibException e)
		{
			e.printStackTrace();
		}
	}

	//TRANSACTIONS

	private int notifyWithResult(int id, Object result)
	{
		return notifyWithResultImpl(id, result);
	}

	/**
	 * Routes a result by id. Positive ids are checked in order as subscription traffic, async data
	 * requests and plain transactions; negative ids are pushes without a transaction, handled only
	 * for version 2.0 and only for -1. Returns the id when handled, 0 for id 0 or a failed
	 * delivery.
	 */
	private int notifyWithResultImpl(int id, Object result)
	{
		if (id > 0)
		{
			try
			{
				Integer url;
				synchronized (this)
				{
					// A hit means id is a subscription id, e.g. 7 for url 12 after
					// subscribeObject(12, ...) got transaction 7.
					url = subscriptionObjects.get(id);
				}

				if (url != null)
				{
					//subscription acknowledge
					if (result instanceof Boolean)
					{
						// The queue holds one element and offer waits 100 ms; a second result for
						// an id whose first result nobody has taken fails here and is logged.
						if (!acquireSlot(id).offer(result, 100, TimeUnit.MILLISECONDS))
							logger.error("_notifyWithResult subscribe", String.format("Can't put results (already done?): %d", id));
						return id;
					}

					synchronized (dataObjectListenersLock)
					{
						// Pushed objects go to the url's listeners only if a list exists; without
						// one the result falls through to the pending-listener and queue checks
						// below.
						if (dataObjectListeners.get(url) != null)
						{
							try
							{
								notifyDataObjectListeners(id, parseDataObject((byte[]) result));
								return id;
							}
							catch (CymlibException e)
							{
								e.printStackTrace();
								return 0;
							}
						}
					}
				}

				IDataObjectListener listener;
				synchronized (this)
				{
					// One-shot listener from getDataObjectAsync; notifyDataObjectListeners calls
					// it once and removes it.
					listener = pendingDataObjectListeners.get(id);
				}

				if (listener != null)
				{
					try
					{
						notifyDataObjectListeners(id, parseDataObject((byte[]) result));
						return id;
					}
					catch (CymlibException e)
					{
						e.printStackTrace();
						return 0;
					}
				}

				if (!acquireSlot(id).offer(result, 100, TimeUnit.MILLISECONDS))
					logger.error("_notifyWithResult", String.format("Can't put results (already done?): %d", id));
				return id;
			}
			catch (InterruptedException e)
			{
				logger.error("_notifyWithResult", String.format("Impossible (1)... : %d", id));
				e.printStackTrace();
				return 0;
			}
		}

		if (id < 0)
		{
			try
			{
				// With no version known yet the version is fetched first, which blocks this thread
				// for up to 3000 ms.
				if (fwVersion == null)
					getFirmwareLibraryVersion();

				synchronized (this)
				{
					//dongle version 2.0 pushes subscribed objects without transaction id
					if (fwVersion.contains("2.0"))
					{
						// When the cached version string contains 2.0, the object's own url picks
						// the listener list through its recorded subscription id; objects for a
						// url with no subscription are dropped.
						if (id != -1)
						{
							logger.debug("notifyWithResult", String.format("Not handled (%d)!!!", id));
							return 0;
						}

						try
						{
							DataObject object = parseDataObject((byte[]) result);
							Integer subscriptionId = subscriptionIds.get(object.getUrl());
							if (subscriptionId != null)
								notifyDataObjectListeners(subscriptionId, object);
						}
						catch (CymlibException e)
						{
							e.printStackTrace();
						}
						return id;
					}
				}
			}
			catch (CymlibException e)
			{
				e.printStackTrace();
			}
			return id;
		}

		assert id != 0;
		return 0;
	}

	/**
	 * Returns the queue for id, creating it if absent; putIfAbsent makes the producer and the
	 * waiter share one queue whichever arrives first, and capacity one means at most one result
	 * waits per transaction.
	 */
	private BlockingQueue<Object> acquireSlot(Integer id)
	{
		synchronized (transactionLock)
		{
			BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1);
			BlockingQueue<Object> existing = transactionQueues.putIfAbsent(id, queue);
			if (existing != null)
				queue = existing;
			return queue;
		}
	}

	/**
	 * Removes the queue after a wait; a queue that still holds a result is logged and its contents
	 * discarded.
	 */
	private void freeSlot(int id)
	{
		synchronized (transactionLock)
		{
			BlockingQueue<Object> queue = transactionQueues.remove(id);
			if (queue == null)
			{
				logger.debug("freeSlot", String.format("No such transaction: %s", id));
				return;
			}

			int size = queue.size();
			if (size != 0)
				logger.debug("freeSlot", String.format("Transaction wasn't finished: %s (sz:%s)", id, size));
		}
	}

	/**
	 * Default wait of 3000 ms.
	 */
	private Object awaitResult(Integer id) throws CymlibException, InterruptedException
	{
		return awaitResult(id, 3000);
	}

	/**
	 * Blocks until the result for id arrives or timeout passes. Id 0 means the native request
	 * failed and throws at once; a timeout throws OperationException with the measured time, e.g.
	 * OP_TIMEOUT with about 3000 for the default. The slot is freed on every path.
	 */
	private Object awaitResult(Integer id, long timeout) throws CymlibException, InterruptedException
	{
		if (id.intValue() == 0)
			throw new CymlibException("Operation failed...");

		Object result;
		try
		{
			long start = System.currentTimeMillis();
			result = acquireSlot(id).poll(timeout, TimeUnit.MILLISECONDS);
			long elapsed = System.currentTimeMillis() - start;

			if (result == null)
				throw new OperationException(OperationException.ErrorCode.OP_TIMEOUT, (int) elapsed,
						String.format("Timeout (%d ms > %s ms)", elapsed, timeout));

			if (result instanceof CymlibException)
				throw (CymlibException) result;
		}
		finally
		{
			freeSlot(id.intValue());
		}
		return result;
	}

	/**
	 * Two uppercase hex digits and a space for each of the first length bytes, e.g. {0x0A, 0xFF}
	 * gives "0A FF ".
	 */
	private String hexDump(byte[] bytes, int length)
	{
		StringBuffer buffer = new StringBuffer(100);
		for (int i = 0; i < length; i++)
		{
			buffer.append(String.format("%02X", bytes[i] & 0xff));
			buffer.append(" ");
		}
		return buffer.toString();
	}

	/**
	 * Adds DataListener to be notified about data
	 */
	@Override
	public void addDataListener(IDataListener dataListener)
	{
		// Added to the shared list first, then to the list of every url already known, so existing
		// subscriptions also reach the new listener.
		synchronized (dataListenersLock)
		{
			dataListeners.add(dataListener);
		}

		attachDataListener(dataListener);
	}

	private void attachDataListener(IDataListener dataListener)
	{
		// addDataObjectListenerImpl skips listeners already in a url's list, so attaching the same
		// listener twice adds nothing.
		synchronized (dataObjectListenersLock) {
			for(Integer url : dataObjectListeners.keySet())
				addDataObjectListenerImpl(url, dataListener);
		}
	}

	/**
	 * Registers IDataObjectListener to receive data objects from the device.
	 *
	 * It's obligatory to subscribe at the device to receive data objects
	 * (@see subscribeObject). After "subscribeObject" successful completion
	 * incoming IDataObjectListener.onData objects will be fired.
	 *
	 * @param dataObjectListener -- object listener to add.
	 * @see IDataObjectListener
	 */
	@Override
	public void addDataObjectListener(IDataObjectListener dataObjectListener, int Url)
	{
		addDataObjectListenerImpl(Url, dataObjectListener);
	}

	/**
	 * Creates the url's list on first use and fills it with every data listener before adding this
	 * one; the contains check keeps a listener from appearing twice.
	 */
	private void addDataObjectListenerImpl(Integer url, IDataObjectListener dataObjectListener)
	{
		synchronized (dataObjectListenersLock)
		{
			ArrayList<IDataObjectListener> list = dataObjectListeners.get(url);
			if (list == null)
			{
				list = new ArrayList<>();
				dataObjectListeners.put(url, list);

				attachDataListenersTo(url);
			}

			if (!list.contains(dataObjectListener))
				list.add(dataObjectListener);
		}
	}

	/**
	 * Called after a subscription so that a url without object listeners still has a list holding
	 * the data listeners, which is where pushed objects are delivered.
	 */
	private void ensureDataObjectList(int url)
	{
		synchronized (dataObjectListenersLock)
		{
			if (dataObjectListeners.get(url) == null)
			{
				dataObjectListeners.put(url, new ArrayList<>());

				attachDataListenersTo(url);
			}
		}
	}

	/**
	 * Takes dataListenersLock and then dataObjectListenersLock; both callers already hold the
	 * latter, which the same thread may take again.
	 */
	private void attachDataListenersTo(Integer url)
	{
		synchronized (dataListenersLock)
		{
			synchronized (dataObjectListenersLock)
			{
				ArrayList<IDataObjectListener> list = dataObjectListeners.get(url);

				// Does nothing for an unknown url or when no data listeners are registered; there
				// is no contains check, so it relies on both callers invoking it only when the
				// list is new.
				if (list == null || dataListeners.size() == 0)
					return;

				for (IDataListener listener : dataListeners)
					list.add(listener);
			}
		}
	}

	/**
	 * Adds connection listener to watch connection events.
	 *
	 * @param mConnectionListener -- listener to add.
	 * @see IConnectionListener
	 */
	@Override
	public void addConnectionListener(IConnectionListener mConnectionListener)
	{
		// Duplicates are allowed; a listener added twice is called twice for each event.
		synchronized (connectionListenersLock)
		{
			connectionListeners.add(mConnectionListener);
		}
	}

	//PERFORM AUTHENTICATION

	/**
	 * Performs authentication with the token stored for the current alias.
	 * <br>
	 * Note: In case of any errors exception will be thrown.
	 */
	@Override
	public void authenticateByToken() throws IOException, CymlibException
	{
		authenticateByStoredToken();
	}


	/**
	 * Performs authentication with the token stored for the current alias. In case
	 * of any errors exception will be thrown.
	 *
	 * @throws IOException
	 * @throws CymlibException
	 */
	void authenticateByStoredToken() throws IOException, CymlibException
	{
		// With no alias for the connection nothing is sent; otherwise the stored token is
		// decrypted and passed to lib_authenticateByToken, whose return value is not used.
		synchronized (this)
		{
			logger.debug("ENTER", "authenticateByToken");

			if (tokenAlias != null) {
				byte[] token;
				try {
					token = loadToken(tokenAlias);
				} catch (Exception e) {
					e.printStackTrace();
					// Any load failure, such as a missing keystore entry or token file, is
					// rethrown as CymlibException with the original message.
					throw new CymlibException(e.getMessage());
				}

				lib_authenticateByToken(token);
			}

			logger.debug("LEAVE", "authenticateByToken");
		}
	}

	public byte[] loadToken(String alias) throws Exception {
		try
		{
			// API 23 (M) and later read the token with the keystore's private key, older releases
			// through the legacy private key entry; failures are logged with the alias and
			// rethrown.
			return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					? loadTokenFromKeystore(alias)
					: loadTokenLegacy(alias);
		}
		catch (Exception e)
		{
			logger.error("TG", String.format("%s -> %d %s %s", e, -1, alias, "<null>"));
			throw e;
		}
	}

	/**
	 * Performs authentication by pin. This method is asynchronous, so out of order messages may occur
	 * @param pin -- your pin
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public void authenticateByPIN(String pin) throws IOException, CymlibException
	{
		authenticateByPIN("default", pin);
	}

	/**
	 * Performs authentication by pin. This method is asynchronous, so out of order messages may occur
	 * @param pin -- your pin
	 * @param alliasName
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public void authenticateByPIN(String alliasName, String pin) throws IOException, CymlibException
	{
		// A null pin returns silently without contacting the device.
		if (pin == null)
			return;

		if (!checkConnected())
			throw new CymlibException("connect must be performed before authenticate");

		// Only starts the login and returns; when from_lib_onAuthenticateByPIN reports success,
		// fetchToken stores the device token under tokenAlias, the alias given to connect, not
		// under alliasName.
		lib_authenticateByPIN(alliasName, pin);
	}


	//SUBSCRIBE/UNSUBSCRIBE DO OBJECTS

	/**
	 * Subscribes to receive data object from the device. This method is synchronous operation so
	 * request is blocking in time. After calling the method one can receive data objects from
	 * the device via IDataObjectListener callback.
	 *
	 * @param object_id -- object id to subscribe to.
	 * @param period -- sample period.
	 * @param deviation -- threshold
	 * @throws IOException
	 * @throws CymlibException
	 * @see IDataObjectListener
	 */
	@Override
	public void subscribeObject(int object_id, int period, boolean deviation) throws IOException, CymlibException
	{
		subscribeObjectImpl(object_id, period, deviation);
	}

	/**
	 * Sends the subscribe request and waits for its ack, then records url and transaction id in
	 * both maps so later results carrying that id reach the url's listeners. If the wait throws,
	 * nothing is recorded.
	 */
	private void subscribeObjectImpl(int url, int perido, boolean deviation) throws IOException, CymlibException
	{
		logger.debug("ENTER", "subscribeObject");
		Integer _i;
		synchronized (commandLock)
		{
			_i = lib_subscribeObject(url, perido, deviation);
			try {
				awaitResult(_i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		synchronized (this)
		{
			// Example: subscribing url 12 with transaction 7 stores 12→7 and 7→12; a second
			// subscribe of 12 with transaction 9 leaves 7 in place.
			if (subscriptionIds.get(url) == null)
			{
				subscriptionIds.put(url, _i);
				subscriptionObjects.put(_i, url);

				ensureDataObjectList(url);
			}
		}

		logger.debug("LEAVE", "subscribeObject");
	}

	/**
	 * Unsubscribes from data object.
	 * The method is synchronous so blocking calling thread
	 * until job will be complete.
	 *
	 * @param object_id -- identifier of the object that must be unsubscribed.
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public void unsubscribeObject(int object_id) throws IOException, CymlibException
	{
		unsubscribeObjectImpl(object_id);
	}

	private void unsubscribeObjectImpl(int url) throws IOException, CymlibException
	{
		logger.debug("ENTER", "unsubscribeObject");

		Integer _i;
		synchronized (this)
		{
			// Only the url→id entry is removed; the reverse entry stays until the maps are
			// cleared. It is removed before the request, so a failed unsubscribe still forgets the
			// url.
			_i = subscriptionIds.remove(url);
		}

		// A url that was never subscribed sends nothing.
		if(_i == null)
			return;

		Integer tempId;

		synchronized (commandLock)
		{
			// The request carries the subscription id, e.g. 7 for url 12, and gets its own
			// transaction id to wait on.
			tempId = lib_unsubscribeObject(_i);

			try
			{
				awaitResult(tempId);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		logger.debug("LEAVE", "unsubscribeObject");
	}

	/**
	 * Removes DataObjectListener from listening object.
	 *
	 * @see IDataListener
	 * @param dataObjectListener -- listener to remove.
	 */
	@Override
	public void removeDataObjectListener(IDataObjectListener dataObjectListener)
	{
		detachDataObjectListener(dataObjectListener);
	}

	/**
	 * Removes DataListener from listening bus.
	 *
	 * @param dataListener -- data listener to remove.
	 * @see IDataListener
	 */
	@Override
	public void removeDataListener(IDataListener dataListener)
	{
		synchronized (dataListenersLock)
		{
			dataListeners.remove(dataListener);
		}

		detachDataObjectListener(dataListener);
	}

	/**
	 * Removes the listener from every url list; the url lists themselves stay, even when they
	 * become empty.
	 */
	private synchronized void detachDataObjectListener(IDataObjectListener listener)
	{
		synchronized (dataObjectListenersLock) {
			for(Integer url : dataObjectListeners.keySet())
				removeDataObjectListenerImpl(url, listener);
		}
	}

	private void removeDataObjectListenerImpl(Integer key, IDataObjectListener dataObjectListener)
	{
		synchronized (dataObjectListenersLock)
		{
			ArrayList<IDataObjectListener> list = dataObjectListeners.get(key);
			if (list == null)
				return;

			list.remove(dataObjectListener);
		}
	}

	/**
	 * Removes ConnectionListener from listening bus.
	 *
	 * @see IConnectionListener
	 * @param mConnectionListener -- connection listener to remove.
	 */
	@Override
	public void removeConnectionListener(IConnectionListener mConnectionListener)
	{
		synchronized (connectionListenersLock)
		{
			connectionListeners.remove(mConnectionListener);
		}
	}


	/**
	 * Stores authentication token under the given token name.
	 * @param keyName -- token name
	 * @param array -- source array
	 */
	private void storeToken(String keyName, Object array)
	{
		// API 23 and later use a KeyGenParameterSpec key, older releases a KeyPairGeneratorSpec
		// key; both write the same kind of file. An exception reaching here is logged with the
		// token length and alias but never the bytes, then rethrown.
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				storeTokenWithKeyGen(keyName, array);
			else
				storeTokenLegacy(keyName, array);
		}
		catch (Exception e)
		{
			String _message;
			if (array != null)
				_message = String.format("%s -> %d %s %s", e, ((byte[]) array).length, keyName, "<hidden>");
			else
				_message = String.format("%s -> %d %s %s", e, -1, keyName, "<null>");

			logger.error("TS", _message);

			throw e;
		}
	}

	/**
	 * Replaces any key under keyName with a new 2048-bit RSA pair valid for one year, then writes
	 * the Base64 text of the token, RSA-encrypted with the public key, to a file in the app's
	 * files directory named by hashAlias(keyName). Failures are printed and not rethrown.
	 */
	public void storeTokenLegacy(String keyName, Object array) {
		byte[] buf = (byte[]) array;
		try
		{
			synchronized (this)
			{
				// A fresh key pair on every store means a token file written earlier under this
				// name can no longer be decrypted; the file is overwritten below.
				if (keyStore.containsAlias(keyName))
					keyStore.deleteEntry(keyName);
			}

			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 1);
			KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(currentApplication().getBaseContext())
					.setAlias(keyName)
					.setKeyType("RSA")
					.setKeySize(2048)
					.setSubject(new X500Principal("CN=test"))
					.setSerialNumber(BigInteger.ONE)
					.setStartDate(start.getTime())
					.setEndDate(end.getTime())
					.build();

			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
			generator.initialize(spec);

			KeyPair keyPair = generator.generateKeyPair();

			RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();

			String pathToStore = currentApplication().getFilesDir().getAbsolutePath() + File.separator + hashAlias(keyName);
			// With no padding the Base64 text must fit one 2048-bit block of 256 bytes; a 32-byte
			// token becomes 44 Base64 characters plus a line break, which fits.
			Cipher input = Cipher.getInstance("RSA/ECB/NoPadding", "AndroidOpenSSL");
			input.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

			// Closing the stream runs the final cipher step, which produces the encrypted block
			// and writes it to the file.
			CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(pathToStore), input);
			cipherOutputStream.write(Base64.encode((byte[]) array, Base64.DEFAULT));
			cipherOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow as storeTokenLegacy, with a decrypt-purpose key whose spec allows no padding,
	 * matching the RSA/ECB/NoPadding cipher that loadTokenFromKeystore uses with the private key;
	 * encryption here uses only the public key.
	 */
	private void storeTokenWithKeyGen(String keyName, Object array)
	{
		byte[] buf = (byte[]) array;

		try
		{
			synchronized (this)
			{
				if (keyStore.containsAlias(keyName))
					keyStore.deleteEntry(keyName);
			}

			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 1);

			KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

			KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(keyName,
					KeyProperties.PURPOSE_DECRYPT)
					.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build();

			keyGenerator.initialize(keyGenParameterSpec);

			KeyPair keyPair = keyGenerator.generateKeyPair();

			String pathToStore = currentApplication().getFilesDir().getAbsolutePath() + File.separator + hashAlias(keyName);
			Cipher input = Cipher.getInstance("RSA/ECB/NoPadding");
			input.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());

			CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(pathToStore), input);
			cipherOutputStream.write(Base64.encode((byte[]) array, Base64.DEFAULT));
			cipherOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads encrypted token from persistent store by specified name
	 * @param keyName -- token name
	 * @return decrypted token
	 */
	private byte[] loadTokenLegacy(String keyName) throws Exception
	{
		KeyStore.PrivateKeyEntry pke;
		synchronized (this)
		{
			// An unknown alias gives null and the CymlibException below; the entry must be a
			// private key entry or the cast fails.
			pke = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyName, null);
		}

		if (pke == null)
			throw new CymlibException(String.format("Bad keystore alias '%s'", keyName));

		RSAPrivateKey privateKey = (RSAPrivateKey) pke.getPrivateKey();

		String pathToStore = currentApplication().getFilesDir().getAbsolutePath() + File.separator + hashAlias(keyName);
		Cipher output = Cipher.getInstance("RSA/ECB/NoPadding", "AndroidOpenSSL");
		output.init(Cipher.DECRYPT_MODE, privateKey);

		return readToken(new CipherInputStream(new FileInputStream(pathToStore), output));
	}

	/**
	 * Decrypts the token file for keyName with the keystore private key; getKey returns null for
	 * an unknown alias, which becomes a CymlibException.
	 */
	private byte[] loadTokenFromKeystore(String keyName) throws Exception
	{
		PrivateKey key;
		synchronized (this)
		{
			key = (PrivateKey) keyStore.getKey(keyName, null);
		}

		if (key == null)
			throw new CymlibException(String.format("Bad keystore alias '%s'", keyName));

		String pathToStore = currentApplication().getFilesDir().getAbsolutePath() + File.separator + hashAlias(keyName);
		Cipher output = Cipher.getInstance("RSA/ECB/NoPadding");
		output.init(Cipher.DECRYPT_MODE, key);

		return readToken(new CipherInputStream(new FileInputStream(pathToStore), output));
	}

	/**
	 * Reads a decrypted token and closes the stream. Reaching 1000 bytes throws, so at most 999
	 * decrypted bytes are accepted; one 2048-bit block is 256.
	 */
	private static byte[] readToken(CipherInputStream cipherInputStream) throws Exception
	{
		byte[] buf = new byte[1000];
		int offset = 0;

		try
		{
			while (true)
			{
				// Reads one decrypted byte at a time; CipherInputStream yields plaintext as the
				// file is consumed and -1 at the end.
				int read = cipherInputStream.read();
				if (read == -1)
					break;

				buf[offset] = (byte) read;

				if (++offset >= buf.length)
					throw new CymlibException(String.format("Bad token size"));
			}
		}
		finally
		{
			cipherInputStream.close();
		}

		// Only the bytes read are decoded, e.g. 45 bytes of Base64 text with a line break give
		// back a 32-byte token.
		return Base64.decode(buf, 0, offset, Base64.DEFAULT);
	}

	/**
	 * Hash alias to create encoded file name
	 * @param key source
	 * @return hashed alias
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String hashAlias(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException
	{
		// getBytes uses the platform default charset. SHA-1 gives 20 bytes, which encode to 28
		// Base64 characters; the URL-safe alphabet uses '-' and '_' instead of '+' and '/', so the
		// file name never contains '/'.
		byte[] bytes = key.getBytes();

		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		digest.update(bytes, 0, bytes.length);

		bytes = digest.digest();

		return Base64.encodeToString(bytes, Base64.URL_SAFE);
	}

//  Share commands
	/**
	 * Gets version of the native library
	 * @return -- version of lib
	 */
	@Override
	public String getLibraryVersion()
	{
		return lib_getLibVersion();
	}

	/**
	 * Cached version string from the last version response; null until one arrives, after connect
	 * with streams and after a live connection is disconnected. Several methods branch on whether
	 * it contains "2.0" or "2.1".
	 */
	private String fwVersion;

	/**
	 * Check if you are authenticated by token
	 * @return -- true if authenticated by token.
	 */
	@Override
	public boolean isAuthenticatedByToken()
	{
		return lib_isAuthenticatedByToken();
	}

	/**
	 * Check if you are authenticated by pin code
	 * @return -- true if authenticated by pin.
	 */
	@Override
	public boolean isAuthenticatedByPIN()
	{
		return lib_isAuthenticatedByPIN();
	}

	/**
	 * Check if you are connected to the device.
	 * @return -- true when in connection.
	 */
	@Override
	public boolean isConnected()
	{
		return checkConnected();
	}

	private boolean checkConnected()
	{
		return lib_isConnected();
	}

	/**
	 * Waits for the raw activation response and parses it again; returns null when the response is
	 * of another type.
	 */
	private ActivationStatus fetchActivationStatus() throws IOException, CymlibException
	{
		logger.debug("ENTER", "_getActivationStatus");

		Integer _i;
		Object o = null;
		synchronized (commandLock)
		{
			_i = lib_getActivationStatus();
			try
			{
				o = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) o);
		if(_rsp.hasActivationStatusRsp())
			return new ActivationStatus(
					_rsp.getActivationStatusRsp().getActivationDate().getDate(),
					_rsp.getActivationStatusRsp().getProductionDate().getDate());

		logger.debug("LEAVE", "_getActivationStatus");
		return null;
	}

	/**
	 * Native entry points; the int-returning requests give the transaction id that awaitResult
	 * waits on, and awaitResult treats 0 as a failed request.
	 */
	native String lib_getLibVersion();
	native int lib_authenticateByToken(byte[] encodedToken);
	native void lib_authenticateByPIN(String aliasName, String pin);
	native boolean lib_isAuthenticatedByToken();
	native boolean lib_isAuthenticatedByPIN();
	native boolean lib_isConnected();


	native int lib_getDataObject(int url, boolean direct);

	native int lib_subscribeObject(int url, int period, boolean deviation);
	native int lib_unsubscribeObject(int subscription_id);

	/**
	 * Feeds received transport bytes, with their count, to the native library.
	 */
	native void lib_fromNet(byte[] data, long channel);
	native int lib_startUpdate(long full_size);
	native int lib_sendUpdateData(int update_id, byte[] data, long len);
	native int lib_completeUpdate(int update_id, byte[] crc, long crc_len);

	native int lib_getDongleSerialNumber();

	native int lib_getCymotiveVersion();

	native void lib_setLevelLogger(int level);

	native void lib_flashChunk();

	native int lib_switchToServiceMode();

	/// returns transaction id if transmission is in progress and ZERO otherwise
	native int lib_sendPDU(
			int channel_id,
			int protoocl_id,
			int frame_format,
			TPDUCommunicationParameter[] param,
			TPDURequest[] request,
			boolean dont_wait_response);

	native int lib_getSupportedDiagParameters();

	native int lib_getAvailableDiagParameters();

	native int lib_getFirmwareStatus();

	native int lib_getDiagStatus();

	native int lib_getDiagConfigReport();

	native int lib_getActivationStatus();

	native int lib_getDongleHWRevision();


	native int lib_getToken();
	native int lib_resetToken();
	native boolean lib_connect();
	native void lib_disconnect();

	/**
	 * One worker thread runs every listener callback, the auth follow-ups and firmware updates in
	 * submission order, so a blocking task delays all later callbacks.
	 */
	private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * On the executor, calls the one-shot listener registered for id, if any, and removes it, then
	 * passes the same response to every data listener; each callback's exception is logged and
	 * doesn't stop the others.
	 */
	private void notifyPDUListeners(final int id, final PDUResponse responce, final boolean sparse)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				IPDUListener listener;
				synchronized(this)
				{
					listener = pduListeners.get(id);
				}

				if(listener != null)
				{
					if(sparse)
						responce.respID = -1;

					try
					{
						listener.onPDUresponse(responce);
					}
					catch(Exception e)
					{
						logger.warn("onPDUresponse", "Callback failed.");
					}

					removePDUListener(id);
				}

				ArrayList<IDataListener> _listeners;
				synchronized (dataListenersLock)
				{
					_listeners = new ArrayList<>(dataListeners);
				}

				for (IDataListener listener1 : _listeners)
				{
					try
					{
						listener1.onPDUresponse(responce);
					}
					catch (Exception e)
					{
						logger.warn("onPDUresponse", "Callback failed.");
					}
				}
			}
		});
	}

	/**
	 * A pending async listener for the id takes precedence and is called once; otherwise the id is
	 * mapped back to its url through subscriptionObjects and a copy of that url's list is called.
	 */
	private void notifyDataObjectListeners(final int subscription_id, final DataObject object)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				IDataObjectListener listener;
				int _url;
				synchronized(this)
				{
					listener = pendingDataObjectListeners.get(subscription_id);
					if (listener == null)
						_url = subscriptionObjects.get(subscription_id);
					else
						_url = -1;
				}

				if(listener != null) //async receiving
				{
					try
					{
						listener.onData(object);
					}
					catch(Exception e)
					{
						logger.warn("onData", "Callback failed.");
					}

					removePendingDataObjectListener(subscription_id);
				}
				else //subscribe only
				{
					ArrayList<IDataObjectListener> list;
					synchronized (dataObjectListenersLock)
					{
						// Copying under the lock lets listeners be added or removed while the
						// callbacks run.
						list = new ArrayList<>(dataObjectListeners.get(_url));
					}

					for (IDataObjectListener listener1 : list)
					{
						try
						{
							listener1.onData(object);
						}
						catch(Exception e)
						{
							logger.warn("onData", "Callback failed.");
						}
					}
				}
			}
		});
	}

	private void notifyDeviceStatus(final IDongleStatus status)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<IDataListener> _listeners;
				synchronized (dataListenersLock)
				{
					_listeners = new ArrayList<>(dataListeners);
				}

				for (IDataListener listener : _listeners)
				{
					try
					{
						logger.info("onDeviceStatus", String.format("+++ calling onDeviceStatus(%s)", status.toString()));
						listener.onDeviceStatus(status);
					}
					catch (Exception e)
					{
						logger.warn("onDeviceStatus", "Callback failed.");
					}
				}
			}
		});
	}

	/**
	 * Data listeners are called first, then the single chunk listener under its lock, so
	 * setChunkListener waits while that callback runs.
	 */
	private void notifyChunkListeners(final byte[] chunk)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				//loop data listeners
				ArrayList<IDataListener> _listeners;
				synchronized (dataListenersLock)
				{
					_listeners = new ArrayList<>(dataListeners);
				}

				for (IDataListener listener : _listeners)
				{
					try
					{
						listener.onChunk(chunk);
					}
					catch (Exception e)
					{
						logger.warn("onChunk", "Callback failed.");
					}
				}


				//the other
				synchronized (chunkListenerLock)
				{
					if (chunkListener != null)
					{
						try
						{
							chunkListener.onChunk(chunk);
						}
						catch (Exception e)
						{
							logger.warn("onChunk", "Callback failed.");
						}

					}
				}
			}
		});
	}

	private void notifyConnectionSuccessful()
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<IConnectionListener> _listeners;
				// The list is copied under the lock, so a listener may add or remove listeners
				// while being called.
				synchronized (connectionListenersLock)
				{
					_listeners = new ArrayList<>(connectionListeners);
				}

				for (IConnectionListener listener : _listeners)
				{
					try
					{
						listener.onConnectionSuccessful();
					}
					catch (Exception e)
					{
						logger.warn("onConnectionSuccessful", "Callback failed.");
					}
				}
			}
		});
	}

	/**
	 * externally is true when disconnect() was requested, since disconnectWith passes true for a
	 * null cause.
	 */
	private void notifyConnectionClosed(final boolean externally)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<IConnectionListener> _listeners;
				synchronized (connectionListenersLock)
				{
					_listeners = new ArrayList<>(connectionListeners);
				}

				for (IConnectionListener listener : _listeners)
				{
					try
					{
						listener.onConnectionClosed(externally);
					}
					catch (Exception e)
					{
						logger.warn("onConnectionClosed", "Callback failed.");
					}
				}
			}
		});
	}

	private void notifyConnectionClosedOnError(final Exception error)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<IConnectionListener> _listeners;
				synchronized (connectionListenersLock)
				{
					_listeners = new ArrayList<>(connectionListeners);
				}

				for (IConnectionListener listener : _listeners)
				{
					try
					{
						listener.onConnectionClosedOnError(error);
					}
					catch (Exception e)
					{
						logger.warn("onConnectionClosedOnError", "Callback failed.");
						e.printStackTrace();
					}
				}
			}
		});
	}

	static String stringOrDefault(Object value, String defaultString)
	{
		return value != null ? value.toString() : defaultString;
	}

	static String stringOrNull(Object value)
	{
		return stringOrDefault(value, "<null>");
	}

	/**
	 * Requests the device token, which handleMessage delivers as a byte array, and stores it
	 * encrypted under tokenAlias.
	 */
	private void fetchToken() throws CymlibException
	{
		logger.debug("ENTER", "getToken");

		Object _data = null;
		synchronized (commandLock)
		{
			Integer _i = lib_getToken();

			try
			{
				_data = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		assert _data != null;

		byte[] token = (byte[]) _data;

		synchronized (this)
		{
			storeToken(tokenAlias, token);
		}
	}

	//- INVOKE METHODS COME HERE
	void resetTokenImpl() throws IOException, CymlibException
	{
		logger.debug("ENTER", "resetToken");

		Integer _i;
		synchronized (commandLock)
		{
			// The result is only waited for; a device error response is rethrown by awaitResult.
			_i = lib_resetToken();
			try
			{
				awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		logger.debug("LEAVE", "resetToken");
	}

	/**
	 * Waits for the raw firmware status response and parses it again; a response of any other type
	 * throws CymlibException.
	 */
	private IFWStatus fetchFirmwareStatus() throws IOException, CymlibException
	{
		logger.debug("ENTER", "getFirmwareStatus");
		Integer _i;
		Object o = null;
		synchronized (commandLock)
		{
			_i = lib_getFirmwareStatus();
			try
			{
				o = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) o);

		if(_rsp.hasFwStatusRsp())
		{
			DAT_Protos.TFwStatusRsp _st = _rsp.getFwStatusRsp();

			logger.debug("LEAVE", "getFirmwareStatus");
			return new FirmwareStatus(_st);
		}
		else
			throw new CymlibException();
	}

	private DiagnosticStatus fetchDiagStatus() throws IOException, CymlibException
	{
		logger.debug("ENTER", "getDiagStatus");

		Integer _i;
		Object o = null;
		synchronized (commandLock)
		{
			_i = lib_getDiagStatus();
			try
			{
				o = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) o);
		// Maps by position, so DiagnosticStatus must list its constants in the same order as the
		// protobuf enum; e.g. the third protobuf constant becomes DiagnosticStatus.values()[2].
		return DiagnosticStatus.values()[_rsp.getDiagStatusRsp().getDiagnosticStatus().ordinal()];
	}

	/**
	 * The awaited result must be a String; a result of another type fails the cast.
	 */
	String fetchSerialNumber() throws IOException, CymlibException
	{
		logger.debug("ENTER", "getDongleSerialNumber");

		Integer _i;
		Object o = null;
		synchronized (commandLock)
		{
			_i = lib_getDongleSerialNumber();
			try
			{
				o = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		logger.debug("LEAVE", "getDongleSerialNumber");

		return (String) o;
	}

	String fetchHwRevision() throws IOException, CymlibException
	{
		logger.debug("ENTER", "getDongleHWRevision");

		Integer _i;
		Object o = null;
		synchronized (commandLock)
		{
			_i = lib_getDongleHWRevision();
			try
			{
				o = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		logger.debug("LEAVE", "getDongleHWRevision");

		return (String) o;
	}

	/**
	 * Also refreshes fwVersion, because handleMessage caches the version when the response
	 * arrives.
	 */
	@Override
	public String getFirmwareLibraryVersion() throws CymlibException
	{
		Object o = null;
		synchronized (commandLock)
		{
			logger.debug("ENTER", "getFirmwareLibraryVersion");
			Integer _i = lib_getCymotiveVersion();
			try
			{
				o = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			logger.debug("getFirmwareLibraryVersion", stringOrNull(o));
		}

		return (String) o;
	}

	@Override
	public String getDongleHWRevision() throws IOException, CymlibException
	{
		return fetchHwRevision();
	}

	@Override
	public String getDongleSerialNumber() throws IOException, CymlibException
	{
		return fetchSerialNumber();
	}

	@Override
	public DiagnosticStatus getDiagStatus() throws IOException, CymlibException
	{
		return fetchDiagStatus();
	}

	/**
	 * Sets the Java logger and the native logger to the same level.
	 */
	@Override
	public void setLevelLogger(int level)
	{
		Logger.setLevel(level);
		lib_setLevelLogger(level);
	}

	@Override
	public void clearConnectionListener()
	{
		synchronized (connectionListenersLock)
		{
			connectionListeners.clear();
		}
	}

	@Override
	public void clearAllDataListeners()
	{
		// Subscriptions and url lists are cleared first, then the data listeners.
		clearSubscriptions();

		synchronized (dataListenersLock)
		{
			dataListeners.clear();
		}
	}

	/**
	 * Clears all locally known subscriptions and removes all DataObjectListeners
	 * added via addDataObjectListener() method.
	 */
	public void clearSubscriptions()
	{
		// Local only: no unsubscribe request is sent to the device.
		synchronized (dataObjectListenersLock)
		{
			dataObjectListeners.clear();
		}

		synchronized (this)
		{
			subscriptionIds.clear();
			subscriptionObjects.clear();
		}
	}

	@Override
	public void setChunkListener(IChunkListener mChunkListener)
	{
		synchronized (chunkListenerLock)
		{
			this.chunkListener = mChunkListener;
		}
	}

	@Override
	public void performUpdateAsync(final File dataFile, final File signFile, final IUpdateProgressListener listener) throws CymlibException, IOException
	{
		performUpdateImpl(dataFile, signFile, listener);
	}

	/**
	 * Queues the update on the executor and returns at once; any exception from a failed step goes
	 * to onUpdateFailed.
	 */
	private void performUpdateImpl(final File dataFile, final File signFile, final IUpdateProgressListener listener) throws CymlibException, IOException
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					sendUpdateImpl(dataFile, signFile, listener);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						listener.onUpdateFailed(e);
					} catch (Exception callback) {
						logger.warn("onUpdateFailed", "callback failed.");
					}
				}
			}
		});
	}

	@Override
	public void performUpdateAsync(final FileInputStream dataFile, final FileInputStream signFile,
								   IUpdateProgressListener listener) throws IOException, CymlibException
	{
		performUpdateFromStreams(dataFile, signFile, listener);
	}

	//copies the streams into temporary files of the cache directory
	private void performUpdateFromStreams(final FileInputStream dataFile, final FileInputStream signFile,
								   IUpdateProgressListener listener) throws IOException, CymlibException
	{
		// Copies both streams in 1024-byte reads into temp files under the app cache directory,
		// then queues the file-based update; a missing application context throws before anything
		// is copied.
		File tmpData, tmpSign;
		synchronized (this)
		{
			if(application == null)
				throw new CymlibException("Can't find cache directory");

			tmpData = File.createTempFile("_tmp", ".dat", application.getCacheDir());
			tmpSign = File.createTempFile("_tmp", ".sig", application.getCacheDir());
		}

		FileOutputStream out = new FileOutputStream(tmpData);
		byte[] data = new byte[1024];
		while(true) {
			int size = dataFile.read(data);
			if(size == -1)
				break;

			out.write(data, 0, size);
		}
		out.flush();
		out.close();

		out = new FileOutputStream(tmpSign);
		byte[] sign = new byte[1024];
		while(true) {
			int size = signFile.read(sign);
			if(size == -1)
				break;

			out.write(sign, 0, size);
		}
		out.flush();
		out.close();

		performUpdateAsync(new File(tmpData.getAbsolutePath()), new File(tmpSign.getAbsolutePath()), listener);
	}

	/**
	 * Parses both files as Cusu_file messages and picks the V20 or V21 payload by the cached
	 * version string. It then opens an update session, sends the data in 577-byte chunks, each
	 * confirmed before the next, and finishes with the whole signature. Subscriptions are cleared
	 * locally after success.
	 */
	private void sendUpdateImpl(File dataFile, File signFile, IUpdateProgressListener listener) throws CymlibException, IOException
	{
		try {
			ByteArrayInputStream idf;
			ByteArrayInputStream isf;
			int dsize, fsize, offset;

			logger.debug("sendUpdate", "\n=======================================\nStart configuration update\n=======================================\n");

			CusuProto.Cusu_file dataCusu;
			CusuProto.Cusu_file signCusu;
			FileInputStream dataInput = new FileInputStream(dataFile);
			try {
				dataCusu = CusuProto.Cusu_file.parseFrom(dataInput);
			} finally {
				dataInput.close();
			}
			FileInputStream signInput = new FileInputStream(signFile);
			try {
				signCusu = CusuProto.Cusu_file.parseFrom(signInput);
			} finally {
				signInput.close();
			}

			// The version picks the payload, so it is fetched first when unknown; a version string
			// containing neither "2.0" nor "2.1" throws.
			if (fwVersion == null)
				getFirmwareLibraryVersion();

			//the payload to send depends on the dongle firmware version
			synchronized (this)
			{
				if (fwVersion.contains("2.0"))
				{
					dsize = dataCusu.getV20().size();
					fsize = signCusu.getV20().size();
					idf = new ByteArrayInputStream(dataCusu.getV20().toByteArray());
					isf = new ByteArrayInputStream(signCusu.getV20().toByteArray());
				}
				else
				{
					if (!fwVersion.contains("2.1"))
						throw new CymlibException("invalid version");

					dsize = dataCusu.getV21().size();
					fsize = signCusu.getV21().size();
					idf = new ByteArrayInputStream(dataCusu.getV21().toByteArray());
					isf = new ByteArrayInputStream(signCusu.getV21().toByteArray());
				}
			}

			// The returned transaction id doubles as the update id: every chunk and the completion
			// wait on that same id.
			int updateId = startUpdate(dsize);
			if (listener != null)
				try {
					listener.onUpdateStarted();
				} catch (Exception callback) {
					logger.warn("onUpdateStarted", "callback failed.");
				}

			byte[] sign = new byte[fsize];
			// ByteArrayInputStream returns all requested bytes from an array of exactly fsize, so
			// rd equals fsize here.
			int rd = isf.read(sign, 0, fsize); //the signature is sent on completion
			assert rd == fsize;

			// Example: dsize 1200 sends reads of 577, 577 and 46 bytes, reports progress 0.48,
			// 0.96 and 1.0, and logs a total of (1200 + 576) / 577 = 3 chunks.
			int size = 577;
			byte[] data = new byte[size];
			offset = 0;
			int chunks = 0;
			while (offset < dsize) {
				synchronized (disconnected)
				{
					// A disconnect during the loop ends the update quietly: neither onUpdateFailed
					// nor onUpdateSuccess is called.
					if(disconnected)
					{
						logger.debug("sendUpdate", "disconnected in the middle of config update");
						return;
					}
				}

				rd = idf.read(data, 0, size);

				// The data array is reused, so only its first rd bytes are current; rd goes along
				// as the length.
				sendUpdateChunk(updateId, data, offset, rd);

				offset += rd;
				if (listener != null)
					try {
						listener.onProgressChanged((float) offset / dsize);
					} catch (Exception callback) {
						logger.warn("onProgressChanged", "callback failed.");
					}

				chunks++;
				logger.debug("sendUpdate", String.format("\n=======================================\nSent %d of %d chunk\n=======================================\n", chunks, (dsize + size - 1) / size));
			}

			completeUpdate(updateId, sign, fsize);

			if (listener != null)
				try {
					listener.onUpdateSuccess();
				} catch (Exception callback) {
					logger.warn("onUpdateSuccess", "callback failed.");
				}

			logger.debug("sendUpdate", "\n=======================================\nEnd configuration update\n=======================================\n");
			clearSubscriptions();
		} catch (Exception e) {
			e.printStackTrace();

			throw e;
		}
	}

	/**
	 * Waits up to 10000 ms for an Integer state; anything other than UPDATE_STARTED (ordinal 1)
	 * throws OperationException carrying that state.
	 */
	private int startUpdate(int size) throws CymlibException
	{
		Integer _i;
		synchronized (commandLock)
		{
			_i = lib_startUpdate(size);
			logger.debug("_startUpdate", String.format("%d -> [ / %d ]", _i, size));

			try
			{
				Integer _st = (Integer) awaitResult(_i, 10000);
				if(_st.intValue() != UpdateState.UPDATE_STARTED.ordinal())
					throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_OPEN, _st, "Can't start configuration update session");
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_OPEN, -1, "Configuration update terminated on openning session");
			}
		}
		return _i;
	}

	/**
	 * Each chunk waits up to 10000 ms for UPDATE_CHUNK_SENT (ordinal 4) under the update id; start
	 * is used only in the log line.
	 */
	private void sendUpdateChunk(int updateId, byte[] chunk, int start, int size) throws CymlibException
	{
		synchronized (commandLock)
		{
			lib_sendUpdateData(updateId, chunk, size);
			logger.debug("_sendUpdateChunk", String.format("%d -> [%d / %d]", updateId, start, size));

			try
			{
				Integer _code = (Integer) awaitResult(updateId, 10000);
				if(_code.intValue() != UpdateState.UPDATE_CHUNK_SENT.ordinal())
					throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_SEND, _code, String.format("Can't send configuration update chunk"));
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_SEND, -1, "Configuration update terminated on sending chunk");
			}
		}
	}

	/**
	 * Sends the signature and waits up to 10000 ms for UPDATE_COMPLETE (ordinal 3).
	 */
	private void completeUpdate(int id, byte[] array, int size) throws CymlibException
	{
		synchronized (commandLock)
		{
			lib_completeUpdate(id, array, size);
			logger.debug("_sendComplete", String.format("%d > [ / %d]", id, size));

			try
			{
				Integer _rslt = (Integer) awaitResult(id, 10000);
				if(_rslt.intValue() != UpdateState.UPDATE_COMPLETE.ordinal())
					throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_CLOSE, _rslt, "Can't close configuration update session");
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				throw new OperationException(OperationException.ErrorCode.OP_CONFIGUPDATE_CLOSE, -1, "Configuration update terminated on closing session");
			}
		}
	}

	/**
	 * Keeps the first listener for an id; a second registration for the same id is ignored.
	 */
	private void putPDUListener(Integer id, IPDUListener listener)
	{
		synchronized (this)
		{
			if(pduListeners.get(id) == null)
				pduListeners.put(id, listener);
		}
	}

	private void removePDUListener(Integer id)
	{
		synchronized (this) {
			pduListeners.remove(id);
		}
	}

	private void putDataObjectListener(Integer id, IDataObjectListener listener)
	{
		synchronized (this)
		{
			pendingDataObjectListeners.put(id, listener);
		}
	}

	private void removePendingDataObjectListener(Integer id)
	{
		synchronized (this)
		{
			pendingDataObjectListeners.remove(id);
		}
	}

	/**
	 * Sends the PDU request and waits up to 5000 ms for the Integer result. The optional listener
	 * is keyed by the transaction id, which from_lib_onPDUResponse looks up as respID.
	 */
	int sendPDUImpl(int channel_id,
				PDUProtocol proto,
				int frame_format,
				TPDUCommunicationParameter[] pdu_call_param,
				TPDURequest[] requests,
				boolean dont_wait_response,
				IPDUListener listener)
			throws IOException, CymlibException
	{
		logger.debug("ENTER", "sendPDU");
		Integer _i;
		Object res = null;

		synchronized (commandLock)
		{
			_i = lib_sendPDU(channel_id, proto.getValue(), frame_format, pdu_call_param, requests, dont_wait_response);
			if(listener != null)
				putPDUListener(_i, listener);

			try
			{
				res = awaitResult(_i, 5000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		logger.debug("LEAVE", "sendPDU");

		return (Integer) res;
	}

	@Override
	public int sendPDU(int channel_id, PDUProtocol proto, int frame_format, TPDUCommunicationParameter[] pdu_call_param,
			TPDURequest[] requests, boolean dont_wait_response) throws IOException, CymlibException
	{
		return sendPDUImpl(channel_id, proto, frame_format, pdu_call_param, requests, dont_wait_response, null);
	}

	@Override
	public int sendPDU(int channel_id, PDUProtocol proto, int frame_format, TPDUCommunicationParameter[] pdu_call_param,
			TPDURequest[] requests, boolean dont_wait_response, IPDUListener listener) throws IOException, CymlibException
	{
		return sendPDUImpl(channel_id, proto, frame_format, pdu_call_param, requests, dont_wait_response, listener);
	}

	/**
	 * Blocking read of one data object with a 20000 ms wait; mode is passed to the native request
	 * as its direct flag.
	 */
	DataObject getDataObjectImpl(int url, boolean mode) throws IOException, CymlibException
	{
		logger.debug("ENTER", "getDataObject");

		Object o = null;
		synchronized (commandLock)
		{
			Integer _i = lib_getDataObject(url, mode);
			try
			{
				o = awaitResult(_i, 20000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		DataObject dataObject = parseDataObject((byte[]) o);

		logger.debug("LEAVE", "getDataObject");
		return dataObject;
	}

	@Override
	public DataObject getDataObject(int url) throws IOException, CymlibException
	{
		return getDataObjectImpl(url, false);
	}

	@Override
	public DataObject getDataObject(int url, boolean mode) throws IOException, CymlibException
	{
		return getDataObjectImpl(url, mode);
	}

	@Override
	public void getDataObjectAsync(int Url, boolean mode, IDataObjectListener listener)
			throws IOException, CymlibException
	{
		logger.debug("ENTER", "getDataObject");

		// No wait here: notifyWithResultImpl finds the listener in pendingDataObjectListeners
		// under this transaction id.
		Integer _i = lib_getDataObject(Url, mode);
		logger.debug("getDataObject", String.format("_i = %d", _i));

		//the listener is bound to the transaction id
		if(listener != null)
			putDataObjectListener(_i, listener);

		logger.debug("LEAVE", "getDataObject");
	}

	/**
	 * Gets list of diagnostic parameters supported by the device.
	 *
	 * @return list of parameter's identifiers.
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public List<Integer> getSupportedDiagParameters() throws IOException, CymlibException
	{
		return readSupportedDiagParameters(null);
	}

	/**
	 * Gets list of diagnostic parameters supported by the device and adds the subscribed ones
	 * to the given list.
	 */
	@Override
	public List<Integer> getSupportedDiagParameters(List<Integer> subscribed) throws IOException, CymlibException
	{
		return readSupportedDiagParameters(subscribed);
	}

	/**
	 * Each byte of UrlCode is one parameter code; the matching IsSubscribed byte, when present and
	 * nonzero, also adds it to subscribed. Example: codes {10, 20, 30} with flags {1, 0} return
	 * [10, 20, 30] and add 10. A response of another type gives an empty list.
	 */
	private List<Integer> readSupportedDiagParameters(List<Integer> subscribed) throws IOException, CymlibException
	{
		logger.debug("ENTER", "getSupportedDiagParameters");

		Object o = null;
		Integer _i = lib_getSupportedDiagParameters();

		try
		{
			o = awaitResult(_i);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) o);

		ArrayList<Integer> parameters = new ArrayList<>();

		if (_rsp.hasGetSupportedDiagnosticParametersRsp())
		{
			DAT_Protos.TGetSupportedDiagnosticParametersRsp _listRsp = _rsp.getGetSupportedDiagnosticParametersRsp();

			if (_listRsp != null)
			{
				int _size = _listRsp.getUrlCode().size();
				int _flagCount = _listRsp.getIsSubscribed().size();
				parameters = new ArrayList<>(_size);

				for (int i = 0; i < _size; ++i)
				{
					parameters.add((int) _listRsp.getUrlCode().byteAt(i));
					if(subscribed != null && i < _flagCount && _listRsp.getIsSubscribed().byteAt(i) != 0)
						subscribed.add((int) _listRsp.getUrlCode().byteAt(i));
				}
			}
		}
		else
		{
			logger.error("Error", "getSupportedDiagParameters: Wrond type returned!");
		}

		logger.debug("LEAVE", "getSupportedDiagParameters");

		return parameters;
	}

	/**
	 * Gets list of diagnostic parameters available on the device.
	 *
	 * @return list of parameter's identifiers.
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public List<Integer> getAvailableDiagParameters() throws IOException, CymlibException
	{
		return readAvailableDiagParameters(null);
	}


	/**
	 * Gets list of diagnostic parameters available on the device and adds the subscribed ones
	 * to the given list.
	 *
	 * @param subscribeAt -- list that receives subscribed parameters, may be null
	 * @return list of parameter's identifiers.
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public List<Integer> getAvailableDiagParameters(List<Integer> subscribeAt) throws IOException, CymlibException
	{
		return readAvailableDiagParameters(subscribeAt);
	}

	/**
	 * Same decoding as readSupportedDiagParameters, with the request and wait held under
	 * commandLock.
	 */
	private List<Integer> readAvailableDiagParameters(List<Integer> subscribed) throws IOException, CymlibException
	{
		logger.debug("ENTER", "getAvailableDiagParameters");

		Object obj = null;
		synchronized (commandLock)
		{
			Integer _i = lib_getAvailableDiagParameters();
			try
			{
				obj = awaitResult(_i);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) obj);

		ArrayList<Integer> parameters = new ArrayList<>();

		if (_rsp.hasGetAvailableDiagnosticParametersRsp())
		{
			DAT_Protos.TGetAvailableDiagnosticParametersRsp _listRsp = _rsp.getGetAvailableDiagnosticParametersRsp();

			if (_listRsp != null)
			{
				int _size = _listRsp.getUrlCode().size();
				int _flagCount = _listRsp.getIsSubscribed().size();
				parameters = new ArrayList<>(_size);
				for (int i = 0; i < _size; ++i)
				{
					parameters.add((int) _listRsp.getUrlCode().byteAt(i));
					if(subscribed != null && i < _flagCount && _listRsp.getIsSubscribed().byteAt(i) != 0)
						subscribed.add((int) _listRsp.getUrlCode().byteAt(i));
				}
			}
		}
		else
		{
			logger.error("Error", "getAvailableDiagParameters: Wrond type returned!");
		}

		logger.debug("LEAVE", "getAvailableDiagParameters");

		return parameters;
	}

	/**
	 * Turns a GetDataObject response into a DataObject; an encrypted message or any other type
	 * yields an empty object. Element kinds are tested in the order B, F, I, Si, S and the first
	 * present one sets the value; precision defaults to 0.
	 */
	private DataObject parseDataObject(byte[] response) throws CymlibException
	{
		DAT_Protos.TDongleRsp _rsp = parseDongleResponse(response);

		DataObject dob = new DataObject();

		if(_rsp.hasEncMsg())
			return dob;

		if(_rsp.hasGetDataObjectRsp())
		{
			DAT_Protos.TDataObject object = _rsp.getGetDataObjectRsp().getDataObject();

			if (object == null)
				return dob;

			int size = object.getDataElementCount();
			int idx = 0;

			dob.setUrl(object.getUrlCode());

			while (idx < size)
			{
				DAT_Protos.TDataElemenent element = object.getDataElement(idx++);

				if (element == null)
				{
					logger.error("nbDataObject", "null element in DO!!!");
					continue;
				}

				int _precise = 0;

				if (element.hasPrecision())
					_precise = element.getPrecision();

				if (element.hasB())
					dob.addElement(new DataElement(element.getCode(),
							_precise,
							Boolean.valueOf(element.getB()), 1,
							element.getStatus(),
							""));
				else if (element.hasF())
					dob.addElement(new DataElement(element.getCode(),
							_precise,
							Double.valueOf(element.getF()), 0,
							element.getStatus(),
							""));
				else if (element.hasI())
					dob.addElement(new DataElement(element.getCode(),
							_precise,
							Integer.valueOf(element.getI()), 0,
							element.getStatus(),
							""));
				else if (element.hasSi())
				{
					// Si is a scaled integer shown as decimal text: with precision p the last p
					// digits become the fraction. Examples: 12345 with p 2 gives "123.45"; 5 with
					// p 3 is padded to "0005" and gives "0.005".
					String baseValue = String.valueOf(element.getSi());

					int len = baseValue.length();

					if (_precise > 0)
					{
						if (len <= _precise)
						{
							len = _precise - len + 1;            //extra one is for the leading zero
							char[] padding = new char[len];
							String string_padding = new String(padding).replace("\0", "0");
							baseValue = string_padding + baseValue;
						}

						StringBuilder stringBuilder = new StringBuilder(baseValue);
						stringBuilder.insert(baseValue.length() - _precise, ".");
						baseValue = stringBuilder.toString();
					}

					dob.addElement(new DataElement(element.getCode(),
							_precise,
							baseValue, 7,
							element.getStatus(),
							""));
				} else if (element.hasS())
				{
					try
					{
						// The bytes are decoded as UTF-8 and the last character dropped, e.g. a
						// decoded "abcd" is stored as "abc".
						String string = new String(element.getS().toByteArray(), "UTF-8");

						int len = string.length();

						dob.addElement(new DataElement(element.getCode(),
								_precise,
								string.substring(0, len - 1), 8,
								element.getStatus(),
								""));
					} catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
				} else
					logger.error("nbDataObject", String.format("can't interpret DataObject!!!"));
			}
		}

		return dob;
	}

	/**
	 * Reads one length-prefixed message; protobuf returns null for an empty array, and a malformed
	 * one becomes CymlibException.
	 */
	private DAT_Protos.TDongleRsp parseDongleResponse(byte[] bytes) throws CymlibException
	{
		try
		{
			return DAT_Protos.TDongleRsp.parseDelimitedFrom(new ByteArrayInputStream(bytes));
		} catch (IOException e)
		{
			e.printStackTrace();
			throw new CymlibException(e.getMessage());
		}
	}

	@Override
	public void switchToServiceMode() throws IOException, CymlibException
	{
		lib_switchToServiceMode();
	}

	/**
	 * Resets token stored on the device and waits for the device's response.
	 * @throws IOException
	 * @throws CymlibException
	 */
	@Override
	public void resetToken() throws IOException, CymlibException
	{
		resetTokenImpl();
	}

	/**
	 * getFirmwareStatus
	 *
	 * Gets firmware status.
	 *
	 * This method is synchronous.
	 * @throws IOException
	 * @throws CymlibException
	 * @return status of the firmware.
	 * @see IFWStatus
	 */
	@Override
	public IFWStatus getFirmwareStatus() throws IOException, CymlibException
	{
		return fetchFirmwareStatus();
	}

	/**
	 * Deletes every alias in this app's keystore and the token file named by each alias's hash;
	 * the first failure stops the loop and is printed.
	 */
	@Override
	public synchronized void deleteAllTokens()
	{
		try
		{
			String pathPrefix = currentApplication().getFilesDir().getAbsolutePath();

			List<String> aliases = Collections.list(keyStore.aliases());

			for(String keyAlias : aliases)
			{
				keyStore.deleteEntry(keyAlias);
				String fileName = hashAlias(keyAlias);

				new File(pathPrefix + File.separator + fileName).delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void deleteToken(String keyAlias)
	{
		try
		{
			// A missing alias or file is skipped: containsAlias guards the entry and File.delete
			// returns false.
			if (keyStore.containsAlias(keyAlias))
				keyStore.deleteEntry(keyAlias);

			String fileName = hashAlias(keyAlias);
			new File(currentApplication().getFilesDir().getAbsolutePath() + File.separator + fileName).delete();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	native int lib_readMemoryAsync(int address, int cbSize);

	/**
	 * Blocks the caller: the range is read in 512-byte requests, each awaited for up to 3000 ms
	 * and appended to memoryDump, which is emptied first. Example: start 0 with 1100 bytes reads
	 * 512 at 0, 512 at 512 and 76 at 1024.
	 */
	@Override
	public void readMemoryAsync(int startAddress, int numberOfBytesToRead, File memoryDump)
			throws IOException, CymlibException
	{
		logger.debug("ENTER", "readMemoryAsync" + " address=" + startAddress + ", size=" + numberOfBytesToRead + ", dumpFile=" + memoryDump.toString());
		File dumpFile = null;

		try
		{
			// An existing file is deleted and recreated, so the appended chunks start from an
			// empty file.
			if (memoryDump.exists())
			{
				String filePath = memoryDump.getAbsolutePath();
				memoryDump.delete();

				dumpFile = new File(filePath);
				logger.debug("readMemory EXI", "result=" + memoryDump.createNewFile());
			}
			else
			{
				logger.debug("readMemory NEW", "result=" + memoryDump.createNewFile());
				dumpFile = memoryDump;
			}
		}
		catch (Exception ex)
		{
			logger.debug("readMemory Exception", ex.toString());
		}

		if (dumpFile == null)
			throw new CymlibException("Can't find/create file at" + memoryDump.toString());

		FileOutputStream outputStream = new FileOutputStream(dumpFile, true);

		int endAddress = startAddress + numberOfBytesToRead;
		int currentAddress = startAddress;
		try
		{
			while (currentAddress < endAddress)
			{
				logger.debug("readMemory BEGIN LOOP", "_currentAddress=" + currentAddress);
				int _trimmedChunkSize;
				if (currentAddress + 512 > endAddress)
					_trimmedChunkSize = endAddress - currentAddress;
				else
					_trimmedChunkSize = 512;

				logger.debug("readMemoryLoop", "_trimmedChunkSize=" + _trimmedChunkSize);

				Object o = null;
				Integer _i = lib_readMemoryAsync(currentAddress, _trimmedChunkSize);
				try
				{
					o = awaitResult(_i);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				byte[] bytes = (byte[]) o;

				logger.debug("readMemoryAsync", hexDump(bytes, _trimmedChunkSize));
				outputStream.write(bytes);
				outputStream.flush();

				currentAddress += _trimmedChunkSize;
				logger.debug("readMemory END LOOP", "_currentAddress=" + currentAddress);
			}
		}
		finally
		{
			outputStream.close();
		}
	}

	/**
	 * Copies the report fields, decoding the VIN bytes as UTF-8; a null response yields an empty
	 * report.
	 */
	private DiagConfigReport toDiagConfigReport(DAT_Protos.TDiagConfigReportRsp rsp)
	{
		DiagConfigReport report = new DiagConfigReport();

		if (rsp != null)
		{
			report.setVersion(rsp.getVersion());
			report.setConfigResult(rsp.getConfigResult());
			report.setVin(rsp.getVin().getVin().toStringUtf8());
			report.setDsEobd(rsp.getDsEobd());
			report.setDsDashboard(rsp.getDsDashboard());
			report.setReserved(rsp.getReserved());
		}

		return report;
	}

	@Override
	public DiagConfigReport getDiagConfigReport() throws IOException, CymlibException
	{
		logger.debug("ENTER", "getDiagConfigReport");

		if(fwVersion == null)
			getFirmwareLibraryVersion();

		synchronized(this)
		{
			// A version string containing 2.0 is refused before any request is sent.
			if(fwVersion.contains("2.0"))
				throw new CymlibException("getDiagConfigReport unsupported in dongle version 2.0");
		}

		DiagConfigReport report = null;
		Object o = null;
		synchronized (commandLock)
		{
			Integer _i = lib_getDiagConfigReport();
			try
			{
				o = awaitResult(_i);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		DAT_Protos.TDongleRsp _rsp = parseDongleResponse((byte[]) o);

		if (_rsp.hasDiagConfigReportRsp())
			report = toDiagConfigReport(_rsp.getDiagConfigReportRsp());
		else
			logger.error("Error", "getDiagConfigReport: Wrond type returned!");

		logger.debug("LEAVE", "getDiagConfigReport");

		return report;
	}

	@Override
	public ActivationStatus getActivationStatus() throws IOException, CymlibException
	{
		return fetchActivationStatus();
	}

	class DongleStatus implements IDongleStatus
	{
		int deviceStatus;
		int authState;

		public DongleStatus(int deviceStatus, int authState)
		{
			this.deviceStatus = deviceStatus;
			this.authState = authState;
		}

		@Override
		public DiagnosticStatus getDiagnosticStatus()
		{
			// Compares deviceStatus with each constant's code in turn; an unmatched code falls
			// back to UNKNOWNERRORREASON.
			if (DiagnosticStatus.DEVICEISBUSY.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.DEVICEISBUSY;
			if (DiagnosticStatus.CONFIGURATIONVERIFYINPROGRESS.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.CONFIGURATIONVERIFYINPROGRESS;
			if (DiagnosticStatus.CONFIGUREDANDNOTCONNECTED.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.CONFIGUREDANDNOTCONNECTED;
			if (DiagnosticStatus.NOTCONFIGUREDANDEOBDCOMMUNICATION.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.NOTCONFIGUREDANDEOBDCOMMUNICATION;
			if (DiagnosticStatus.CONFIGUREDANDCONNECTED.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.CONFIGUREDANDCONNECTED;
			if (DiagnosticStatus.NOTCONFIGUREDANDNOTCONNECTED.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.NOTCONFIGUREDANDNOTCONNECTED;
			if (DiagnosticStatus.ERRORCORRUPTEDDEVICE.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.ERRORCORRUPTEDDEVICE;
			if (DiagnosticStatus.ERRORMEMORYPROBLEM.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.ERRORMEMORYPROBLEM;
			if (DiagnosticStatus.CONNECTIONRESET.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.CONNECTIONRESET;
			if (DiagnosticStatus.PROTOBUFDECODEERROR.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.PROTOBUFDECODEERROR;
			if (DiagnosticStatus.UNKNOWNERRORREASON.getDeviceStatus() == deviceStatus)
				return DiagnosticStatus.UNKNOWNERRORREASON;

			assert false;
			return DiagnosticStatus.UNKNOWNERRORREASON;
		}

		@Override
		public boolean isAuthenticatedByPIN()
		{
			// authState 1 means PIN and 2 means token; any other value reports neither.
			return authState == 1;
		}

		@Override
		public boolean isAuthenticatedByToken()
		{
			return authState == 2;
		}

		@Override
		public String toString()
		{
			return String.format("DeviceStatus -> {%s; %s; %s;}", getDiagnosticStatus().getStringValue(),
					isAuthenticatedByPIN(), isAuthenticatedByToken());
		}
	}

	class FirmwareStatus implements IFWStatus
	{
		String dbVersion;
		IFWStatus.AppMode currentAppMode;
		String serviceAppVersion;
		String userAppVersion;
		String uLoaderVersion;
		boolean updateInProgress;

		public FirmwareStatus(DAT_Protos.TFwStatusRsp rsp)
		{
			dbVersion = String.format("%d", rsp.getVerDb());
			// An absent currentApp field means USER_APP; otherwise the number indexes
			// AppMode.values(), so AppMode's order must follow the values the device sends.
			currentAppMode = rsp.hasCurrentApp() ? IFWStatus.AppMode.values()[rsp.getCurrentApp()] : IFWStatus.AppMode.USER_APP;
			serviceAppVersion = formatVersion(rsp.getVerServiceApp().getVer());
			userAppVersion = formatVersion(rsp.getVerUserApp().getVer());
			uLoaderVersion = formatVersion(rsp.getVerULoader().getVer());
			updateInProgress = rsp.getUpdateInProgress() != 0;
		}

		//dotted version from up to four bytes
		String formatVersion(ByteString version)
		{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < version.size() && i < 4; i++)
				buffer.append(String.format(".%d", version.byteAt(i)));
			if (buffer.length() == 0)
				return "";
			return buffer.substring(1);
		}

		@Override
		public IFWStatus.AppMode getCurrentAppMode()
		{
			return currentAppMode;
		}

		@Override
		public String getDbVersion()
		{
			return dbVersion;
		}

		@Override
		public String getServiceAppVersion()
		{
			return serviceAppVersion;
		}

		@Override
		public String getUserAppVersion()
		{
			return userAppVersion;
		}

		@Override
		public String getuLoaderVersion()
		{
			return uLoaderVersion;
		}

		@Override
		public boolean isUpdateInProgress()
		{
			return updateInProgress;
		}

		@Override
		public String toString()
		{
			return String.format("IFWStatusImpl -> { \nm_CurrentAppMode = %s;\nm_DbVersion = %s;\nm_ServiceAppVersion = %s;\nm_UserAppVersion = %s;\nm_uLoaderVersion = %s;\nm_isUpdateInProgress = %s;\n}",
					currentAppMode.toString(), dbVersion, serviceAppVersion, userAppVersion, uLoaderVersion, updateInProgress);
		}
	}

	/**
	 * Ordinals are compared with the Integer results the update steps wait for: UPDATE_STARTED is
	 * 1, UPDATE_COMPLETE 3 and UPDATE_CHUNK_SENT 4, so the constants must not be reordered.
	 */
	enum UpdateState
	{
		UPDATE_NONE,
		UPDATE_STARTED,
		UPDATE_FAILED,
		UPDATE_COMPLETE,
		UPDATE_CHUNK_SENT
	}
}
