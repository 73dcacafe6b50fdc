package com.mivanix.datlib;

/**
 * One value of a data object: its code (url), the value, its type and its state.
 * Types: 0 number, 1 boolean, 7 scaled integer as decimal text, 8 text.
 */
public class DataElement
{
	private final int url;
	private final int precision;
	private final Object value;
	private final int type;
	private final int state;
	private final String unit;

	public DataElement(int url, int precision, Object value, int type, int state, String unit)
	{
		this.url = url;
		this.precision = precision;
		this.value = value;
		this.type = type;
		this.state = state;
		this.unit = unit;
	}

	public int getUrl()
	{
		return url;
	}

	public int getState()
	{
		return state;
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * @throws CymlibExceptionValueType when the value is not a boolean
	 */
	public boolean getValueAsBoolean() throws CymlibExceptionValueType
	{
		if (!(value instanceof Boolean))
			throw new CymlibExceptionValueType(String.format("Element %d holds no boolean (%s)", url, value));
		return (Boolean) value;
	}

	/**
	 * The value when it is an integer (type 0 from an integer field); null otherwise.
	 */
	public Integer getValueAsInteger()
	{
		return value instanceof Integer ? (Integer) value : null;
	}

	/**
	 * The value as text, whatever its type; null when there is no value.
	 */
	public String getValueAsString()
	{
		return value != null ? value.toString() : null;
	}

	@Override
	public String toString()
	{
		return String.format("%d=%s", url, value);
	}
}
