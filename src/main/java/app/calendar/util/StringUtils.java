/*
 * Static helpers that mostly build strings, either with + concatenation or with StringBuilder,
 * plus two small integer and float formulas, a debug log helper and a Parcel binder reader. The
 * methods that take a caller's StringBuilder append to it without clearing it. They return or log
 * the builder's whole contents, including any earlier text, and the builder keeps the appended
 * text afterwards. The capacity arguments only size the builder at the start, since it still grows
 * as needed.
 */
package app.calendar.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
  /**
   * Computes (value - inputMin) * inputMax + outputMin, so inputMax acts as a multiplier, not a
   * bound. For example, value 5, inputMin 1, inputMax 2 and outputMin 10 give 4 * 2 + 10 = 18.
   */
  public static float mapRange(float value, float inputMin, float inputMax, float outputMin) {
    return (value - inputMin) * inputMax + outputMin;
  }

  /**
   * Multiplies before the integer division, which truncates toward zero. For example, 7 * 3 / 2 +
   * 1 = 21 / 2 + 1 = 11. The product can overflow int before the division, and outputMax 0 throws
   * ArithmeticException.
   */
  public static int scaleInt(int value, int inputMax, int outputMax, int inputMin) {
    return value * inputMax / outputMax + inputMin;
  }

  /**
   * Appends the view's label as RecyclerView's own exceptionLabel() (package-private) builds it.
   * This appends to the caller's builder. The returned string includes any text the builder
   * already held.
   */
  public static String appendViewInfo(RecyclerView view, StringBuilder builder) {
    builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
    return builder.toString();
  }

  public static String concatInt(String s, int value) {
    return s + value;
  }

  public static String concatLong(String s, long id) {
    return s + id;
  }

  /**
   * The fragment is turned into text through its toString(), and a null fragment or null strings
   * appear as "null".
   */
  public static String concatFragment(String prefix, Fragment fragment, String suffix) {
    return prefix + fragment + suffix;
  }

  public static String concatPair(String a, String b) {
    return a + b;
  }

  public static String concatTriple(String a, String b, String c) {
    return a + b + c;
  }

  /**
   * Mutates the caller's builder, then returns its full contents, not just a + b.
   */
  public static String appendPair(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  /**
   * The parser's position description comes first and msg follows directly, with no separator
   * added between them.
   */
  public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String msg) {
    sb.append(parser.getPositionDescription());
    sb.append(msg);
    return sb.toString();
  }

  /**
   * Returns the builder itself rather than a String, so callers can keep appending. A negative
   * capacity throws NegativeArraySizeException.
   */
  public static StringBuilder buildString4(int capacity, String a, String b, String c, String d) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(a);
    sb.append(b);
    sb.append(c);
    sb.append(d);
    return sb;
  }

  public static StringBuilder newBuilderOf(String code) {
    StringBuilder sb = new StringBuilder();
    sb.append(code);
    return sb;
  }

  /**
   * String.valueOf turns null into "null", so a null name counts as length 4. For example, "abc"
   * with 2 gives 5, and null with 2 gives 6.
   */
  public static int lengthPlus(String name, int suffix) {
    return String.valueOf(name).length() + suffix;
  }

  public static StringBuilder buildStringWithInt(String a, int b, String c) {
    StringBuilder sb = new StringBuilder();
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb;
  }

  /**
   * Appends the fragment to the caller's builder and logs the whole builder at debug level under
   * tag; the builder keeps the appended fragment afterwards.
   */
  public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
    builder.append(fragment);
    Log.d(tag, builder.toString());
  }

  /**
   * The exception is returned, not thrown. The message and cause go only to the log and are not
   * attached to the returned RemoteException.
   */
  public static RemoteException remoteError(String message, Throwable cause) {
    Log.w("StringUtils", message, cause);
    return new RemoteException();
  }

  /**
   * The parcel is recycled after the binder is read from it, so the caller must not read or reuse
   * the parcel after this call.
   */
  public static IObjectWrapper readBinderInterface(Parcel parcel) {
    IObjectWrapper iface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return iface;
  }

  public static String buildStringInt(int capacity, String prefix, int value) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(prefix);
    sb.append(value);
    return sb.toString();
  }

  /**
   * Appends the arguments in order with no separators. For example, "a", 1, "b" and 2 give "a1b2".
   */
  public static String buildStringTwoInts(int capacity, String numsFormat, int n, String nt, int t) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(numsFormat);
    sb.append(n);
    sb.append(nt);
    sb.append(t);
    return sb.toString();
  }

  /**
   * Despite the name, only the two strings a and b are appended, after sizing the builder to
   * capacity.
   */
  public static String buildString3(int capacity, String a, String b) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  public static String buildString4Alt(int capacity, String a, String b, String c) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb.toString();
  }

  /**
   * Appends four strings in order; unlike buildString4, it returns the finished String rather than
   * the builder.
   */
  public static String buildString5(int capacity, String a, String b, String c, String d) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(a);
    sb.append(b);
    sb.append(c);
    sb.append(d);
    return sb.toString();
  }
}
