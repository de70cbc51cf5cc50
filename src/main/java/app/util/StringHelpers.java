/*
 * Small static helpers that build strings, either by plain concatenation or by appending to a
 * StringBuilder that the caller passes in, and a few that fill a Bundle or a SparseArray or
 * construct helper objects. The StringBuilder variants mutate the caller's builder and return its
 * whole contents. Concatenation renders a null argument as the text "null".
 */
package app.util;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import h.d.a.a.e;
import h.e.c.k.s.a.g_2;

import i.b.x.e.d.j_2;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import k.h.b.f_2;

import o.c.a.d.b;

import org.koin.core.definition.BeanDefinition;
import org.xmlpull.v1.XmlPullParser;

public class StringHelpers {

	public static String appendInt(String value1, int value2) {
		return value1 + value2;
	}

	public static String concatFragment(String value1, Fragment fragment, String value3) {
		return value1 + fragment + value3;
	}

	/**
	 * For example, concatObject("id=", null) gives "id=null"; a non-null value2 contributes its
	 * toString result.
	 */
	public static String concatObject(String value1, Object value2) {
		return value1 + value2;
	}

	/**
	 * Returns everything in the builder, not just the appended part. For example, a builder
	 * holding "n=" with 3 and ";" yields "n=3;", and the builder keeps that text.
	 */
	public static String appendIntAndString(StringBuilder value1, int value2, String value3) {
		value1.append(value2);
		value1.append(value3);
		return value1.toString();
	}

	public static String concatTriple(String value1, String value2, String value3) {
		return value1 + value2 + value3;
	}

	public static String concatDefinition(String value1, o.c.a.d.g_2 value2) {
		return value1 + value2;
	}

	public static String appendTwoStrings(StringBuilder value1, String value2, String value3) {
		value1.append(value2);
		value1.append(value3);
		return value1.toString();
	}

	public static String appendList(StringBuilder value1, List value2, String value3) {
		value1.append(value2);
		value1.append(value3);
		return value1.toString();
	}

	public static String joinWithInt(String value1, int value2, String value3) {
		return value1 + value2 + value3;
	}

	/**
	 * Creates a new Bundle on each call, holding only this one string entry.
	 */
	public static Bundle bundleOf(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}

	/**
	 * The helper is created as an inner instance of auth. A null stateChanged then makes
	 * requireNonNull throw NullPointerException, so the helper is never returned.
	 */
	public static FirebaseAuth.d createAuthHelper(FirebaseAuth auth, g_2 stateChanged) {
		FirebaseAuth.d helper = auth.new d();
		Objects.requireNonNull(stateChanged);
		return helper;
	}

	public static String concatPair(String value1, String value2) {
		return value1 + value2;
	}

	public static String appendObject(StringBuilder value1, o.a.b.j.a value2, String value3) {
		value1.append(value2);
		value1.append(value3);
		return value1.toString();
	}

	/**
	 * The char is added as a character, not as its numeric code. For example, concatChar("a", 'b')
	 * gives "ab".
	 */
	public static String concatChar(String value1, char value2) {
		return value1 + value2;
	}

	/**
	 * The int goes to the StringBuilder(int) constructor, which sets capacity and adds no text. So
	 * buildString(16, "a", "b") gives "ab", and a negative value1 throws
	 * NegativeArraySizeException.
	 */
	public static String buildString(int value1, String value2, String value3) {
		return new StringBuilder(value1).append(value2).append(value3).toString();
	}

	/**
	 * value1 is only the builder's capacity, while value3 is appended as digits. The message is
	 * built in full before e.p is called, whatever value4 is.
	 */
	public static void checkCondition(int value1, String value2, int value3, boolean value4) {
		e.p(value4, new StringBuilder(value1).append(value2).append(value3).toString());
	}

	public static String appendBoolean(StringBuilder value1, boolean value2, String value3) {
		value1.append(value2);
		value1.append(value3);
		return value1.toString();
	}

	/**
	 * SparseArray.put replaces any value already under a key, so if value5 equals value2, the
	 * singleton list of value4 overwrites value3. value3 is stored as given, and the other two are
	 * wrapped in immutable single-element lists.
	 */
	public static void putSparseLists(SparseArray value1, int value2, List value3, String value4, int value5, String value6, int value7) {
		value1.put(value2, value3);
		value1.put(value5, Collections.singletonList(value4));
		value1.put(value7, Collections.singletonList(value6));
	}

	/**
	 * The four puts run in order, so with duplicate keys the later string's list wins.
	 */
	public static void putSingletonLists(String value1, SparseArray value2, int value3, String value4, int value5, String value6, int value7, String value8, int value9) {
		value2.put(value3, Collections.singletonList(value1));
		value2.put(value5, Collections.singletonList(value4));
		value2.put(value7, Collections.singletonList(value6));
		value2.put(value9, Collections.singletonList(value8));
	}

	/**
	 * value1 sets only the capacity here, as in buildString. The three strings are appended in
	 * order.
	 */
	public static String buildStringWithCapacity(int value1, String value2, String value3, String value4) {
		return new StringBuilder(value1).append(value2).append(value3).append(value4).toString();
	}

	/**
	 * Returns the open builder so the caller can keep appending.
	 */
	public static StringBuilder newStringBuilder(String value1) {
		return new StringBuilder().append(value1);
	}

	public static StringBuilder newStringBuilderWithDefinition(String value1, BeanDefinition<?> value2, String value3) {
		return new StringBuilder().append(value1).append(value2).append(value3);
	}

	public static StringBuilder newStringBuilderWithScope(String value1, b value2, String value3) {
		return new StringBuilder().append(value1).append(value2).append(value3);
	}

	/**
	 * The builder is changed in place and its full text returned.
	 */
	public static String appendRecyclerState(RecyclerView value1, StringBuilder value2) {
		value2.append(value1.A());
		return value2.toString();
	}

	public static j_2 createSubjectObserver(PublishSubject value1, PublishSubject value2, String value3) {
		Objects.requireNonNull(value1);
		j_2 observer = new j_2<>(value2);
		f_2.d(observer, value3);
		return observer;
	}

	/**
	 * Uses the runtime class, so a subclass instance reports its own name. A null value1 throws
	 * NullPointerException.
	 */
	public static String appendClassName(b value1, StringBuilder value2) {
		value2.append(value1.getClass().getName());
		return value2.toString();
	}

	/**
	 * The parser's position description is inserted between the builder's existing text and
	 * value3.
	 */
	public static String appendPositionDescription(XmlPullParser value1, StringBuilder value2, String value3) {
		value2.append(value1.getPositionDescription());
		value2.append(value3);
		return value2.toString();
	}

	public static String appendClassNameWith(Class<?> value1, StringBuilder value2, String value3) {
		value2.append(value1.getName());
		value2.append(value3);
		return value2.toString();
	}
}
