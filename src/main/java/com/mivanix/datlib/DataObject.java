package com.mivanix.datlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An object read from the device: its url (the signal's id) and its elements, in the order the
 * device sent them.
 */
public class DataObject
{
	private int url;
	private final List<DataElement> elements = new ArrayList<>();

	public DataObject()
	{
	}

	public DataObject(int url)
	{
		this.url = url;
	}

	public int getUrl()
	{
		return url;
	}

	public void setUrl(int url)
	{
		this.url = url;
	}

	public void addElement(DataElement element)
	{
		elements.add(element);
	}

	public int size()
	{
		return elements.size();
	}

	/**
	 * @return the element at index, null when there is none
	 */
	public DataElement getElement(int index)
	{
		return index >= 0 && index < elements.size() ? elements.get(index) : null;
	}

	public List<DataElement> elements()
	{
		return Collections.unmodifiableList(elements);
	}

	@Override
	public String toString()
	{
		return String.format("DataObject %d %s", url, elements);
	}
}
