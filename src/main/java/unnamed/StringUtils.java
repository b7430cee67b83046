/*
 * Static helpers that keep no state. isBlank and commitUpgrade work on their arguments, append
 * logs and then extends a builder, and setLocationFlag copies cursor values into a
 * DoctorListModel; almost every other method passes its arguments in order to a StringUtils2
 * method and returns what it returns, so their behavior is defined there. Many names share one
 * target, so callers using different names get identical results.
 */
package unnamed;

import android.database.Cursor;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecplibrary.doa.DBAdapter;
import android.app.Activity;
import android.content.ContentValues;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * A class that helps with string manipulation. Apart from isBlank and commitUpgrade its members
 * are further names of the StringUtils2 helpers and call them.
 */
public class StringUtils {

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    /**
     * True for null and for strings that trim to empty: null, '' and '   ' give true, ' a ' gives
     * false; trim drops only characters up to U+0020.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Ends one step of a database upgrade that the caller began with beginTransaction: records
     * the new version and commits the step.
     */
    public static void commitUpgrade(SQLiteDatabase db, int newVersion) {
        // The version is set inside the open transaction, so setTransactionSuccessful and
        // endTransaction commit it together with the step's changes.
        db.setVersion(newVersion);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * newBuilder, builder and safe all forward the same single string to StringUtils2.newBuilder
     * and behave identically.
     */
    public static StringBuilder newBuilder(String text) {
        return StringUtils2.newBuilder(text);
    }

    public static StringBuilder builder(String text) {
        return StringUtils2.newBuilder(text);
    }

    /**
     * Passes both strings in order to StringUtils2.startBuilder.
     */
    public static StringBuilder startBuilder(String a, String b) {
        return StringUtils2.startBuilder(a, b);
    }

    public static StringBuilder safe(String text) {
        return StringUtils2.newBuilder(text);
    }

    /**
     * Uses the int-first overload of StringUtils2.newBuilder.
     */
    public static StringBuilder newBuilderWith(int value, String text) {
        return StringUtils2.newBuilder(value, text);
    }

    /**
     * Both the view and the text go to StringUtils2.setTextAndBuild, whose builder is returned.
     */
    public static StringBuilder setTextAndCreateBuilder(TextView view, String text) {
        return StringUtils2.setTextAndBuild(view, text);
    }

    /**
     * concat and formatMessage call the same two-string StringUtils2.concat; concatValue and
     * concatInt reach its Object and int overloads, chosen by static type at compile time.
     */
    public static String concat(String a, String b) {
        return StringUtils2.concat(a, b);
    }

    public static String formatMessage(String a, String b) {
        return StringUtils2.concat(a, b);
    }

    public static String concatValue(String a, Object b) {
        return StringUtils2.concat(a, b);
    }

    public static String concatInt(String a, int b) {
        return StringUtils2.concat(a, b);
    }

    /**
     * Three-string overload of StringUtils2.concat.
     */
    public static String concat(String a, String b, String c) {
        return StringUtils2.concat(a, b, c);
    }

    /**
     * joinPath, joinUrl and buildUrl are three names for StringUtils2.joinPath with the same
     * argument order.
     */
    public static String joinPath(String a, String b, String c) {
        return StringUtils2.joinPath(a, b, c);
    }

    public static String joinUrl(String a, String b, String c) {
        return StringUtils2.joinPath(a, b, c);
    }

    public static String buildUrl(String a, String b, String c) {
        return StringUtils2.joinPath(a, b, c);
    }

    /**
     * Five strings go to the five-argument StringUtils2.newBuilder overload, returning its
     * builder.
     */
    public static StringBuilder joinParts(String a, String b, String c, String d, String e) {
        return StringUtils2.newBuilder(a, b, c, d, e);
    }

    /**
     * Passes int, string, int to StringUtils2.join.
     */
    public static String joinNumbers(int a, String b, int c) {
        return StringUtils2.join(a, b, c);
    }

    /**
     * Unlike its neighbours this converts: the builder from StringUtils2.builderOf is turned into
     * a String before returning.
     */
    public static String buildParams(String a, int b, String c) {
        return StringUtils2.builderOf(a, b, c).toString();
    }

    /**
     * Arguments go to StringUtils2.dropLast in the order received.
     */
    public static String removeRange(StringBuilder text, int offset, int start) {
        return StringUtils2.dropLast(text, offset, start);
    }

    /**
     * The two appendParams overloads differ in their first value: a String goes to
     * StringUtils2.appendParts, an int to StringUtils2.appendParams.
     */
    public static void appendParams(StringBuilder builder, String a, String b, String c, String d) {
        StringUtils2.appendParts(builder, a, b, c, d);
    }

    public static void appendParams(StringBuilder builder, int a, String b, String c, String d) {
        StringUtils2.appendParams(builder, a, b, c, d);
    }

    /**
     * Forwards builder, text and view unchanged to StringUtils2.setLabelText.
     */
    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        StringUtils2.setLabelText(builder, text, view);
    }

    /**
     * Both key-value pairs go to StringUtils2.contentValuesOf in the order given.
     */
    public static ContentValues buildValues(String key1, String value1, String key2, String value2) {
        return StringUtils2.contentValuesOf(key1, value1, key2, value2);
    }

    /**
     * log, logInfo, logText and trace with two strings all reach the two-string StringUtils2.log.
     */
    public static void log(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }

    public static void logInfo(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }

    public static void logText(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }

    public static void trace(String prefix, String message) {
        StringUtils2.log(prefix, message);
    }

    /**
     * trace, logInt and logValue with an int reach the string-and-int StringUtils2.log overload.
     */
    public static void trace(String prefix, int value) {
        StringUtils2.log(prefix, value);
    }

    public static void logInt(String prefix, int value) {
        StringUtils2.log(prefix, value);
    }

    public static void logValue(String prefix, int value) {
        StringUtils2.log(prefix, value);
    }

    /**
     * logInfo, logPair, logPairs, logValues and logConcat with four strings share the four-string
     * StringUtils2.log.
     */
    public static void logInfo(String a, String b, String c, String d) {
        StringUtils2.log(a, b, c, d);
    }

    public static void logPair(String a, String b, String c, String d) {
        StringUtils2.log(a, b, c, d);
    }

    public static void logPairs(String a, String b, String c, String d) {
        StringUtils2.log(a, b, c, d);
    }

    public static void logValues(String a, String b, String c, String d) {
        StringUtils2.log(a, b, c, d);
    }

    /**
     * logFlag, logBoolean, logDebug and getLog all pass the same four values to one
     * StringUtils2.log overload and return nothing.
     */
    public static void logFlag(String prefix, boolean value, int level, String tag) {
        StringUtils2.log(prefix, value, level, tag);
    }

    public static void logBoolean(String prefix, boolean value, int level, String tag) {
        StringUtils2.log(prefix, value, level, tag);
    }

    public static void logDebug(String prefix, boolean value, int level, String tag) {
        StringUtils2.log(prefix, value, level, tag);
    }

    public static void getLog(String prefix, boolean value, int level, String tag) {
        StringUtils2.log(prefix, value, level, tag);
    }

    /**
     * logException and logError with a builder share StringUtils2.logException; the three-argument
     * logException below takes a Context and method name instead.
     */
    public static void logException(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static void logError(Exception e, StringBuilder builder, int level, String tag) {
        StringUtils2.logException(e, builder, level, tag);
    }

    public static void logException(Exception e, Context screen, String method) {
        StringUtils2.logException(e, screen, method);
    }

    /**
     * logAndConcat, logAndJoin, buildQuery, logParams and logWithPrefix with six arguments all
     * return StringUtils2.logAndConcat's result.
     */
    public static String logAndConcat(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return StringUtils2.logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logAndJoin(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return StringUtils2.logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String buildQuery(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return StringUtils2.logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logParams(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return StringUtils2.logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    /**
     * logParams and logRequest with seven arguments share StringUtils2.logParams.
     */
    public static String logParams(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        return StringUtils2.logParams(level, tag, first, prefix, value, level2, tag2);
    }

    /**
     * checkResult, hasError, isErrorResponse and logAndCompare all return
     * StringUtils2.checkResult's answer for the same five arguments, so they can never disagree.
     */
    public static boolean checkResult(String prefix, String result, int level, String tag, String expected) {
        return StringUtils2.checkResult(prefix, result, level, tag, expected);
    }

    public static boolean hasError(String prefix, String result, int level, String tag, String expected) {
        return StringUtils2.checkResult(prefix, result, level, tag, expected);
    }

    public static boolean isErrorResponse(String prefix, String result, int level, String tag, String expected) {
        return StringUtils2.checkResult(prefix, result, level, tag, expected);
    }

    public static boolean logAndCompare(String prefix, String result, int level, String tag, String expected) {
        return StringUtils2.checkResult(prefix, result, level, tag, expected);
    }

    /**
     * Goes to StringUtils2.matchesIgnoreCase, whereas matches further down goes to
     * StringUtils2.isEmpty with the same parameter shape.
     */
    public static boolean matchesAny(String prefix, String value, String expected) {
        return StringUtils2.matchesIgnoreCase(prefix, value, expected);
    }

    /**
     * isEqual and isEqualTo share StringUtils2.isEqual.
     */
    public static boolean isEqual(Object result, String text) {
        return StringUtils2.isEqual(result, text);
    }

    public static boolean isEqualTo(Object result, String text) {
        return StringUtils2.isEqual(result, text);
    }

    /**
     * putParam and putConcatParam with a String prefix share one StringUtils2.putParam overload;
     * putIntParam and putNumber reach its int overload.
     */
    public static void putParam(String prefix, String value, Map<String, String> params, String key) {
        StringUtils2.putParam(prefix, value, params, key);
    }

    public static void putConcatParam(String prefix, String value, Map<String, String> params, String key) {
        StringUtils2.putParam(prefix, value, params, key);
    }

    public static void putIntParam(String prefix, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(prefix, value, params, key);
    }

    public static void putNumber(String prefix, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(prefix, value, params, key);
    }

    /**
     * With a StringBuilder first, putParam, putBuilderParam, putStringParam and putAppended take a
     * String value; the putParam, putAppended, putIntParam and putBuilderIntParam overloads that
     * follow differ only in taking an int.
     */
    public static void putParam(StringBuilder builder, String value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static void putBuilderParam(StringBuilder builder, String value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static void putStringParam(StringBuilder builder, String value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static void putAppended(StringBuilder builder, String value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static void putParam(StringBuilder builder, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static void putAppended(StringBuilder builder, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    /**
     * The five-argument forms taking a mask, putAppended, putParam and buildQuery, return the
     * String from the mask-taking StringUtils2.putParam overload.
     */
    public static String putAppended(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        return StringUtils2.putParam(builder, value, params, key, mask);
    }

    public static void putIntParam(StringBuilder builder, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static void putBuilderIntParam(StringBuilder builder, int value, Map<String, String> params, String key) {
        StringUtils2.putParam(builder, value, params, key);
    }

    public static String putParam(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        return StringUtils2.putParam(builder, value, params, key, mask);
    }

    public static String buildQuery(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        return StringUtils2.putParam(builder, value, params, key, mask);
    }

    /**
     * Same as the mask forms above but with a String prefix in place of a builder.
     */
    public static String putParamAndPrefix(String prefix, String value, Map<String, String> params, String key, String mask) {
        return StringUtils2.putParam(prefix, value, params, key, mask);
    }

    /**
     * buildQuery, maskParams and appendParam with a map first all return
     * StringUtils2.putAndConcat's result.
     */
    public static String buildQuery(Map<String, String> params, String key, String value, String mask, String url) {
        return StringUtils2.putAndConcat(params, key, value, mask, url);
    }

    public static String maskParams(Map<String, String> params, String key, String value, String mask, String url) {
        return StringUtils2.putAndConcat(params, key, value, mask, url);
    }

    /**
     * textOf and getText share StringUtils2.textOf; trimmedText, textLength and textEquals each
     * have their own target.
     */
    public static String textOf(TextView view) {
        return StringUtils2.textOf(view);
    }

    public static String getText(TextView view) {
        return StringUtils2.textOf(view);
    }

    public static String trimmedText(TextView view) {
        return StringUtils2.trimmedText(view);
    }

    public static int textLength(TextView view) {
        return StringUtils2.textLength(view);
    }

    public static boolean textEquals(TextView view, String text) {
        return StringUtils2.textEquals(view, text);
    }

    /**
     * normalize and lowerCase both return StringUtils2.normalize's result, so they always agree.
     */
    public static CharSequence normalize(CharSequence text) {
        return StringUtils2.normalize(text);
    }

    public static CharSequence lowerCase(CharSequence text) {
        return StringUtils2.normalize(text);
    }

    /**
     * showMessage and showMessageDialog share StringUtils2.showMessage.
     */
    public static void showMessage(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }

    public static void showMessageDialog(Activity activity, String message, MessageType type) {
        StringUtils2.showMessage(activity, message, type);
    }

    public static void logConcat(String a, String b, String c, String d) {
        StringUtils2.log(a, b, c, d);
    }

    public static void append(StringBuilder builder, String value, String suffix) {
        // Logs the builder's contents before the change, then appends; builder 'a=1&', value 'b=2'
        // and suffix '&' log ('a=1&', 'b=2&') and leave 'a=1&b=2&'. A null value appears as 'null'
        // in both.
        StringUtils2.log(builder.toString(), value + suffix);
        builder.append(value).append(suffix);
    }

    public static String logWithPrefix(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return StringUtils2.logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logRequest(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        return StringUtils2.logParams(level, tag, first, prefix, value, level2, tag2);
    }

    public static String appendParam(Map<String, String> params, String key, String value, String mask, String url) {
        return StringUtils2.putAndConcat(params, key, value, mask, url);
    }

    /**
     * Returns StringUtils2.isEmpty's result for the three strings.
     */
    public static boolean matches(String prefix, String value, String expected) {
        return StringUtils2.isEmpty(prefix, value, expected);
    }

    /**
     * Forwards all four inflate arguments to StringUtils2.inflate unchanged.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return StringUtils2.inflate(parent, layout, root, attachToRoot);
    }

    /**
     * setMenuItemsVisible, setItemsVisible and setMenuItemVisibility share
     * StringUtils2.setMenuItemsVisible, each taking two id and visibility pairs.
     */
    public static void setMenuItemsVisible(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        StringUtils2.setMenuItemsVisible(menu, firstId, firstVisible, secondId, secondVisible);
    }

    public static void setItemsVisible(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        StringUtils2.setMenuItemsVisible(menu, firstId, firstVisible, secondId, secondVisible);
    }

    public static void setMenuItemVisibility(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        StringUtils2.setMenuItemsVisible(menu, firstId, firstVisible, secondId, secondVisible);
    }

    /**
     * appendDate goes to StringUtils2.appendMonth, appendDateString to StringUtils2.buildDate and
     * appendNumber to StringUtils2.appendPadded.
     */
    public static void appendDate(CalendarDate date, Context context, StringBuilder builder, String separator) {
        StringUtils2.appendMonth(date, context, builder, separator);
    }

    public static String appendDateString(String day, Context context, StringBuilder builder) {
        return StringUtils2.buildDate(day, context, builder);
    }

    public static void appendNumber(Context context, int value, StringBuilder builder, String separator) {
        StringUtils2.appendPadded(context, value, builder, separator);
    }

    /**
     * buildServiceUrl and buildUrl with a DBAdapter first share StringUtils2.buildServiceUrl; the
     * three-string buildUrl above goes to joinPath instead.
     */
    public static String buildServiceUrl(DBAdapter db, String a, String b, String c) {
        return StringUtils2.buildServiceUrl(db, a, b, c);
    }

    public static String buildUrl(DBAdapter db, String a, String b, String c) {
        return StringUtils2.buildServiceUrl(db, a, b, c);
    }

    /**
     * Fills the model's coordinates from the latitude and the longitude column, and its
     * hasLocation from the flag column.
     */
    public static void setLocationFlag(Cursor cursor, String longitudeColumn, DoctorListModel model, String latitude, String flagColumn) {
        // The latitude arrives as a value the caller already read, while longitude and flag are
        // read by column name from the cursor's current row, so the cursor must stay on the row
        // the latitude came from.
        model.setLatitude(latitude);
        model.setLongitude(cursor.getString(cursor.getColumnIndex(longitudeColumn)));
        model.setHasLocation(cursor.getInt(cursor.getColumnIndex(flagColumn)));
    }
}
