/*
 * Turns command-line text into a value of a requested class, and supplies the value an unset field
 * of a class takes. changeType covers String, the boxed and primitive forms of each wrapper type,
 * and enums; any other type gives null, as does text that names no enum constant. toDefaultValue
 * gives zero or false for the eight primitives and null for anything else.
 */
package com.torbetix.parser.util;

import com.torbetix.util.lang.StringUtility;

public final class Convert
{
	public static Object changeType(String input, Class<?> type)
	{
		Object result = null;

		if (type == String.class)
		{
			result = input;
		}
		else if (type == Boolean.class || type == boolean.class)
		{
			// Never fails: any text other than "true" in any case, null included, becomes false.
			result = Boolean.parseBoolean(input);
		}
		else if (type == Character.class || type == char.class)
		{
			// Empty input throws; for "xyz" only 'x' is kept.
			result = Character.valueOf(input.charAt(0));
		}
		else if (type == Byte.class || type == byte.class)
		{
			// Non-numeric or out-of-range text throws NumberFormatException, e.g. "300" for a
			// byte.
			result = Byte.parseByte(input);
		}
		else if (type == Short.class || type == short.class)
		{
			result = Short.parseShort(input);
		}
		else if (type == Integer.class || type == int.class)
		{
			result = Integer.parseInt(input);
		}
		else if (type == Long.class || type == long.class)
		{
			result = Long.parseLong(input);
		}
		else if (type == Float.class || type == float.class)
		{
			result = Float.parseFloat(input);
		}
		else if (type == Double.class || type == double.class)
		{
			result = Double.parseDouble(input);
		}
		else if (type.isEnum())
		{
			for(Enum<?> e : (Enum<?>[])type.getEnumConstants())
			{
				if (StringUtility.compare(e.name(), input, true) == 0 /* Ignore Case */)
				{
					result = e;
					break;
				}
			}
		}
		return result;
	}
	
	public static Object toDefaultValue(Class<?> type)
	{
		if (type == boolean.class)
		{
			return false;
		}
		else if (type == char.class)
		{
			return (char)0;
		}
		else if(type == byte.class)
		{
			return (byte)0;
		}
		else if(type == short.class)
		{
			return (short)0;
		}
		else if(type == int.class)
		{
			return 0;
		}
		else if(type == long.class)
		{
			return 0L;
		}
		else if(type == float.class)
		{
			return 0f;
		}
		else if(type == double.class)
		{
			return 0d;
		}
		
		return null;
	}

	private Convert()
	{
	}
}
