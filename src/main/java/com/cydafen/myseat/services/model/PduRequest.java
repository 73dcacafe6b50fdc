/*
 * Describes one element of PduBatchRequests' pduRequests list as read from JSON: a continue flag,
 * two counts, a list of integer values and its index.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PduRequest{

	/**
	 * A primitive boolean, so it defaults to false when the key is absent; the int fields below
	 * likewise default to 0.
	 */
	@SerializedName("continueIfFail")
	private boolean continueIfFail;

	@SerializedName("cpP2Max")
	private int cpP2Max;

	@SerializedName("cpRepeatReqCount")
	private int cpRepeatReqCount;

	/**
	 * These are boxed Integers, so a JSON null element becomes a null entry that throws when
	 * unboxed.
	 */
	@SerializedName("dataField")
	private ArrayList<Integer> dataField;

	@SerializedName("index")
	private int index;

	public boolean isContinueIfFail() {
		return continueIfFail;
	}

	public void setContinueIfFail(boolean continueIfFail) {
		this.continueIfFail = continueIfFail;
	}

	public int getCpP2Max() {
		return cpP2Max;
	}

	public void setCpP2Max(int cpP2Max) {
		this.cpP2Max = cpP2Max;
	}

	public int getCpRepeatReqCount() {
		return cpRepeatReqCount;
	}

	public void setCpRepeatReqCount(int cpRepeatReqCount) {
		this.cpRepeatReqCount = cpRepeatReqCount;
	}

	public ArrayList<Integer> getDataField() {
		return dataField;
	}

	public void setDataField(ArrayList<Integer> dataField) {
		this.dataField = dataField;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
