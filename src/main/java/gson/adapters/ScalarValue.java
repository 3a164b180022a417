/*
 * Holds one JSON scalar: a Number, String or Boolean, with a Character stored as a one-character
 * String. A numeric string becomes a LazilyParsedNumber only when getNumber asks for it. equals
 * and hashCode compare integral numbers by long value and other numbers by double value.
 */
package gson.adapters;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class ScalarValue extends JsonElement {
	public Object value;

	/**
	 * setValue accepts a value that is neither Number nor String only if its class is assignable
	 * to one of these; anything else makes checkArgument throw IllegalArgumentException.
	 */
	public static final Class<?>[] PRIMITIVE_AND_WRAPPER_TYPES = {
		int.class, long.class, short.class, float.class, double.class, byte.class,
		boolean.class, char.class, Integer.class, Long.class, Short.class, Float.class,
		Double.class, Byte.class, Boolean.class, Character.class
	};

	public ScalarValue(final Number number) {
		super();

		setValue(number);
	}

	public ScalarValue(final String string) {
		super();

		setValue(string);
	}

	public ScalarValue(final Boolean bool) {
		super();

		setValue(bool);
	}

	public void setValue(final Object value) {
		Object val = value;

		if (value instanceof Character) {
			// convert chars to strings
			val = String.valueOf((char)value);
		} else {
			boolean check = false;
			if (!(value instanceof Number)) {
				if (value instanceof String) {
					check = true;
				} else {
					Class<?> valueClass = value.getClass();
					for (Class<?> clazz : PRIMITIVE_AND_WRAPPER_TYPES) {
						if (clazz.isAssignableFrom(valueClass)) {
							check = true;
							break;
						}
					}
				}
			} else {
				check = true;
			}

			$Gson$Preconditions.checkArgument(check);
		}
		this.value = val;
	}

	// As with Gson's JsonPrimitive, the copy is the value itself.
	@Override
	public ScalarValue deepCopy() {
		return this;
	}

	public String getString() {
		if (value instanceof Number) {
			// Example: Integer 5 gives "5", and Boolean false gives "false".
			return getNumber().toString();
		} else if (value instanceof Boolean) {
			return ((Boolean)value).toString();
		} else {
			return (String)value;
		}
	}

	public Number getNumber() {
		return value instanceof String ?
			new LazilyParsedNumber((String)value) : (Number)value;
	}

	/**
	 * A String value parses case-insensitively, so "TRUE" gives true; a number such as 1 becomes
	 * "1" and gives false.
	 */
	public boolean getBoolean() {
		if (value instanceof Boolean) {
			return (Boolean) value;
		} else {
			// fall back to parsing the string form
			return Boolean.parseBoolean(getString());
		}
	}

	public static boolean isIntegral(final ScalarValue scalar) {
		if (scalar.value instanceof Number) {
			Number num = (Number)scalar.value;
			if (num instanceof BigInteger ||
				num instanceof Long ||
				num instanceof Integer ||
				num instanceof Short ||
				num instanceof Byte) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || ScalarValue.class != obj.getClass()) {
			return false;
		} else {
			ScalarValue that = (ScalarValue)obj;
			if (null == value) {
				return null == that.value;
			} else if (isIntegral(this) && isIntegral(that)) {
				// Both integral: Integer 1 and Long 1 compare as 1 == 1 and are equal.
				return getNumber().longValue() == that.getNumber().longValue();
			} else if (value instanceof Number && that.value instanceof Number) {
				// Mixed or floating numbers compare as doubles, so Double 1.0 equals Integer 1.
				// Two NaN values also count as equal, although NaN == NaN is false.
				double a = getNumber().doubleValue();
				double b = that.getNumber().doubleValue();
				return a == b || (Double.isNaN(a) && Double.isNaN(b));
			} else {
				// Otherwise the stored objects are compared directly, so the String "1" does not
				// equal the number 1.
				return value.equals(that.value);
			}
		}
	}

	@Override
	public int hashCode() {
		if (null == value) {
			return 1 * 31;
		} else {
			long bits;
			if (isIntegral(this)) {
				bits = getNumber().longValue();
			} else if (value instanceof Number) {
				bits = Double.doubleToLongBits(getNumber().doubleValue());
			} else {
				return value.hashCode();
			}
			// Folds the 64 bits into 32 by xoring the high half onto the low half.
			return (int)(bits ^ (bits >>> 32));
		}
	}
}
