/*
 * Contract of the dongle link. A caller opens it over two streams, can authenticate by PIN or
 * token, and then reads data objects by url or subscribes to them, sends PDU requests, updates the
 * configuration and queries device information. Methods report failure by throwing IOException or
 * CymlibException. Asynchronous variants hand their results to listeners instead of returning
 * them.
 */
package com.mivanix.datlib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The connection to the dongle: transport, authentication, data objects and subscriptions, PDU
 * requests, configuration update and device information. Results of authentication and
 * connection arrive through IConnectionListener, device data through IDataListener.
 * Get one from ConnectionFactory.create().
 */
public interface Connection
{
	/**
	 * The transport is taken as a pair of streams, so any byte channel the caller opens can carry
	 * the link.
	 */
	void connect(InputStream inputStream, OutputStream outputStream, String alias) throws IOException, CymlibException;

	void disconnect() throws IOException, CymlibException;

	boolean isConnected();

	void flashChunk();

	void addConnectionListener(IConnectionListener listener);

	void removeConnectionListener(IConnectionListener listener);

	void clearConnectionListener();

	void addDataListener(IDataListener listener);

	void removeDataListener(IDataListener listener);

	void clearAllDataListeners();

	/**
	 * Ties the listener to one object url, unlike addDataListener, whose listener hears every
	 * subscription; removal takes the listener alone.
	 */
	void addDataObjectListener(IDataObjectListener listener, int url);

	void removeDataObjectListener(IDataObjectListener listener);

	void setChunkListener(IChunkListener listener);

	void authenticateByPIN(String pin) throws IOException, CymlibException;

	/**
	 * The alias here is the same kind of name that deleteToken takes.
	 */
	void authenticateByPIN(String aliasName, String pin) throws IOException, CymlibException;

	void authenticateByToken() throws IOException, CymlibException;

	boolean isAuthenticatedByPIN();

	boolean isAuthenticatedByToken();

	void resetToken() throws IOException, CymlibException;

	void deleteToken(String alias);

	void deleteAllTokens();

	/**
	 * Objects subscribed here reach the data listeners until unsubscribeObject is called with the
	 * same url.
	 */
	void subscribeObject(int url, int period, boolean deviation) throws IOException, CymlibException;

	void unsubscribeObject(int url) throws IOException, CymlibException;

	DataObject getDataObject(int url) throws IOException, CymlibException;

	DataObject getDataObject(int url, boolean mode) throws IOException, CymlibException;

	/**
	 * Asynchronous form of getDataObject(url, mode): the object is delivered to the given listener
	 * instead of being returned.
	 */
	void getDataObjectAsync(int url, boolean mode, IDataObjectListener listener) throws IOException, CymlibException;

	List<Integer> getSupportedDiagParameters() throws IOException, CymlibException;

	/**
	 * These overloads take the caller's list of subscribed urls as an extra input, which the plain
	 * forms do without.
	 */
	List<Integer> getSupportedDiagParameters(List<Integer> subscribed) throws IOException, CymlibException;

	List<Integer> getAvailableDiagParameters() throws IOException, CymlibException;

	List<Integer> getAvailableDiagParameters(List<Integer> subscribed) throws IOException, CymlibException;

	/**
	 * Responses reach data listeners through onPDUresponse; the next overload also takes an
	 * IPDUListener of its own.
	 */
	int sendPDU(int channelId, PDUProtocol protocol, int frameFormat, TPDUCommunicationParameter[] parameters,
			TPDURequest[] requests, boolean dontWaitResponse) throws IOException, CymlibException;

	int sendPDU(int channelId, PDUProtocol protocol, int frameFormat, TPDUCommunicationParameter[] parameters,
			TPDURequest[] requests, boolean dontWaitResponse, IPDUListener listener) throws IOException, CymlibException;

	/**
	 * Takes a data file and a signature file; IUpdateProgressListener receives progress from 0 to
	 * 1 and then success or failure.
	 */
	void performUpdateAsync(File dataFile, File signFile, IUpdateProgressListener listener) throws CymlibException, IOException;

	/**
	 * Runs the same update from streams the caller has already opened.
	 */
	void performUpdateAsync(FileInputStream dataFile, FileInputStream signFile, IUpdateProgressListener listener) throws IOException, CymlibException;

	String getLibraryVersion();

	String getFirmwareLibraryVersion() throws CymlibException;

	IFWStatus getFirmwareStatus() throws IOException, CymlibException;

	String getDongleHWRevision() throws IOException, CymlibException;

	String getDongleSerialNumber() throws IOException, CymlibException;

	DiagnosticStatus getDiagStatus() throws IOException, CymlibException;

	DiagConfigReport getDiagConfigReport() throws IOException, CymlibException;

	ActivationStatus getActivationStatus() throws IOException, CymlibException;

	void switchToServiceMode() throws IOException, CymlibException;

	void readMemoryAsync(int startAddress, int numberOfBytesToRead, File memoryDump) throws IOException, CymlibException;

	void setLevelLogger(int level);
}
