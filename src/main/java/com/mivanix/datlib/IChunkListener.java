/*
 * Receives raw byte chunks, set through Connection.setChunkListener or as part of IDataListener.
 */
package com.mivanix.datlib;

public interface IChunkListener
{
	void onChunk(byte[] chunk);
}
