package unnamed;

import com.quatezo.ecplibrary.doa.DBAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatezo.ecplibrary.models.ModelDevision;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Small static helpers for the string building, logging, parameter maps, cursors and views that
 * the screens repeat. Each family is written once; the other names call it.
 * <ul>
 * <li>builders: a new StringBuilder holding the given parts in order;</li>
 * <li>joins: the given parts concatenated, e.g. a service URL from base, "/" and method;</li>
 * <li>trims: {@code (text, -n, 0)} drops the last n characters;</li>
 * <li>logs: a level, a tag and a message go to {@link LogHelper#log}; the two-string forms use
 * DEBUG and {@link LogHelper#TAG}; {@code (prefix, value, level, tag)} logs prefix + value;</li>
 * <li>result checks: {@code (prefix, result, level, tag, expected)} logs prefix + result under
 * the tag and returns whether result equals expected;</li>
 * <li>params: {@code (prefix, value, map, key)} puts prefix + value under key; the forms that
 * also take a mask return that mask, which the caller hands to the next log helper.</li>
 * </ul>
 */
public class StringUtils2 {

    /**
     * Registers a receiver of the app's own broadcasts, not exported. The three-argument call is
     * used from Android 13, where the flag exists; it is missing before Android 8.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }


    // ---- builders ------------------------------------------------------------------------

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilder(int value, String text) {
        return new StringBuilder().append(value).append(text);
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return newBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilder(String a, int b, String c, String d, String e) {
        return newBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderFor(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder builderOf(String a, int b, String c) {
        return newBuilder(a).append(b).append(c);
    }

    public static StringBuilder builderOf(String a, int b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder builderOfAll(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder builderWithInt(String a, int b, String c) {
        return builderOf(a, b, c);
    }

    public static StringBuilder startBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startBuilder(String a, String b) {
        return newBuilder(a).append(b);
    }

    public static StringBuilder createBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newParamBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder newText(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startQuery(String text) {
        return newBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder makeTag(String text) {
        return newBuilder(text);
    }

    public static StringBuilder prefix(String text) {
        return newBuilder(text);
    }

    public static StringBuilder describe(String text) {
        return newBuilder(text);
    }

    public static StringBuilder from(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startDetail(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startLog(String text) {
        return newBuilder(text);
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return startBuilder(a, b);
    }

    public static StringBuilder concatBuilder(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder concatText(String a, String b) {
        return startBuilder(a, b);
    }

    public static StringBuilder joinBuilder(String a, String b) {
        return startBuilder(a, b);
    }

    public static StringBuilder joinedBuilder(String a, String b) {
        return startBuilder(a, b);
    }

    public static StringBuilder concatWithInt(String a, int b, String c) {
        return builderOf(a, b, c);
    }

    public static StringBuilder concatToBuilder(String a, int b, String c) {
        return builderOf(a, b, c);
    }

    public static StringBuilder paramPrefix(String a, int b, String c) {
        return builderOf(a, b, c);
    }

    public static StringBuilder buildQuery(String a, int b, String c) {
        return builderOf(a, b, c);
    }

    public static StringBuilder buildQuery(String a, int b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder newQueryBuilder(String a, int b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder newBuilderOfStrings(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder buildMessage(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder joinToBuilder(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder newBuilderOfParts(String a, int b, String c, int d, String e) {
        return newBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatTwoToBuilder(String a, int b, String c, int d, String e) {
        return newBuilderOfParts(a, b, c, d, e);
    }

    public static StringBuilder joinToBuilder(String a, int b, String c, int d, String e) {
        return newBuilderOfParts(a, b, c, d, e);
    }

    public static StringBuilder wrapText(String a, String b, String c) {
        return newBuilder(a).append(b).append(c);
    }

    /**
     * Appends both parts to the given builder and returns it.
     */
    public static StringBuilder appendBoth(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b);
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    // ---- joins ---------------------------------------------------------------------------

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, int b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, int c) {
        return a + b + c;
    }

    public static String concat(String a, int b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String concat(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String concat(StringBuilder builder, int a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String concatInt(String a, int b) {
        return concat(a, b);
    }

    public static String appendInt(String a, int b) {
        return concat(a, b);
    }

    public static String joinInt(String a, int b) {
        return concat(a, b);
    }

    public static String joinText(String a, String b) {
        return concat(a, b);
    }

    public static String wrap(String a, String b) {
        return concat(a, b);
    }

    public static String concatPath(String a, String b) {
        return concat(a, b);
    }

    public static String join(String a, String b) {
        return concat(a, b);
    }

    public static String defaultIfNull(String defaultValue, String value) {
        return value != null ? value : defaultValue;
    }

    /**
     * The three parts in order, e.g. a service URL from its base, "/" and the method name.
     */
    public static String joinPath(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String joinPath(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String join(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String join(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String joinUrl(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String buildUrl(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String concatThree(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String concatPath(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String joinWithSeparator(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String joinParts(String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String joinParts(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String joinParts(String a, String b, String c, String d, String e) {
        return joinPath(a, b, c, d, e);
    }

    public static String concatFour(String a, String b, String c, String d) {
        return concat(a, b, c, d);
    }

    public static String joinFour(String a, String b, String c, String d) {
        return concat(a, b, c, d);
    }

    public static String joinStrings(String a, String b, String c, String d) {
        return concat(a, b, c, d);
    }

    public static String join(int a, String b, int c) {
        return a + b + c;
    }

    public static String joinInt(int a, String b, int c) {
        return join(a, b, c);
    }

    public static String joinNumbers(int a, String b, int c) {
        return join(a, b, c);
    }

    public static String joinCodes(int a, String b, int c) {
        return join(a, b, c);
    }

    public static String joinWithSeparator(int a, String b, int c) {
        return join(a, b, c);
    }

    public static String appendCode(String a, String b, int c) {
        return concat(a, b, c);
    }

    public static String joinString(String a, String b, int c) {
        return concat(a, b, c);
    }

    public static String build(String a, String b, int c) {
        return concat(a, b, c);
    }

    public static String formatLabel(String a, String b, int c) {
        return concat(a, b, c);
    }

    public static String buildPath(String a, int b, String c) {
        return concat(a, b, c);
    }

    public static String buildPath(StringBuilder builder, int b, String c) {
        return builder.append(b).append(c).toString();
    }

    public static String build(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String concatFive(String a, int b, String c, int d, String e) {
        return build(a, b, c, d, e);
    }

    // ---- finishing a builder ---------------------------------------------------------------

    public static String appendAll(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b, String c) {
        return concat(builder, a, b, c);
    }

    public static String appendAndGet(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendToString(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendToString(StringBuilder builder, int a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String buildText(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String finishWithTwo(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendParam(StringBuilder builder, String a, String b, String c) {
        return concat(builder, a, b, c);
    }

    public static String concatThree(StringBuilder builder, String a, String b, String c) {
        return concat(builder, a, b, c);
    }

    public static String finishWithThree(StringBuilder builder, String a, String b, String c) {
        return concat(builder, a, b, c);
    }

    public static String joinParams(StringBuilder builder, String a, String b, String c) {
        return concat(builder, a, b, c);
    }

    public static String finishWithFour(StringBuilder builder, String a, String b, String c, String d) {
        return appendAll(builder, a, b, c, d);
    }

    public static String finishWithIntAndStrings(StringBuilder builder, int a, String b, String c, String d) {
        return appendToString(builder, a, b, c, d);
    }

    public static String buildWith(StringBuilder builder, int a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static void appendParts(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static void appendQuery(StringBuilder builder, String a, String b, String c, String d) {
        appendParts(builder, a, b, c, d);
    }

    public static void appendQuery(StringBuilder builder, int a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static void appendQuery(StringBuilder builder, int a, String b, int c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static void appendParams(StringBuilder builder, int a, String b, String c, String d) {
        appendQuery(builder, a, b, c, d);
    }

    public static void appendIntAndStrings(StringBuilder builder, int a, String b, String c, String d) {
        appendQuery(builder, a, b, c, d);
    }

    public static void appendStringIntStrings(StringBuilder builder, String a, int b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /**
     * The app's folder (AppConstants.getComPath) followed by the given subfolder, e.g. "/LIVE/".
     */
    public static String buildPath(Context context, StringBuilder builder, String folder) {
        return builder.append(AppConstants.getComPath(context)).append(folder).toString();
    }

    public static String appendPath(Context context, StringBuilder builder, String folder) {
        return buildPath(context, builder, folder);
    }

    /**
     * The employee code of the given entry appended to the builder; callers keep the result as
     * their comma separated list of recipient codes.
     */
    public static String appendEmployee(ModelDevision employee, StringBuilder builder) {
        return builder.append(employee.getFk_EmpGlCode()).toString();
    }

    public static String appendModel(ModelDevision employee, StringBuilder builder) {
        return appendEmployee(employee, builder);
    }

    public static String appendRecipient(ModelDevision employee, StringBuilder builder) {
        return appendEmployee(employee, builder);
    }

    // ---- trims ---------------------------------------------------------------------------

    /**
     * The text from start up to its length plus offset; an offset of -2 drops the last two
     * characters, e.g. a trailing ", ".
     */
    public static String substring(String text, int offset, int start) {
        return text.substring(start, text.length() + offset);
    }

    public static String sliceString(String text, int offset, int start) {
        return substring(text, offset, start);
    }

    public static String dropFromEnd(String text, int offset, int start) {
        return substring(text, offset, start);
    }

    public static String dropTrailing(String text, int offset, int start) {
        return substring(text, offset, start);
    }

    public static String trimTail(String text, int offset, int start) {
        return substring(text, offset, start);
    }

    public static String build(String text, int offset, int start) {
        return substring(text, offset, start);
    }

    public static String dropLast(StringBuilder text, int offset, int start) {
        return substring(text.toString(), offset, start);
    }

    public static String removeSuffix(StringBuilder text, int offset, int start) {
        return dropLast(text, offset, start);
    }

    public static String trimLast(StringBuilder text, int offset, int start) {
        return dropLast(text, offset, start);
    }

    public static String trimEnd(StringBuilder text, int offset, int start) {
        return dropLast(text, offset, start);
    }

    // ---- logging -------------------------------------------------------------------------

    public static void log(String prefix, String message) {
        LogHelper.log(Log.DEBUG, LogHelper.TAG, prefix + message);
    }

    public static void log(String prefix, int value) {
        log(prefix, String.valueOf(value));
    }

    /**
     * Logs the first pair as the tag and the second as the message, e.g. ("-->", url, "-->",
     * params).
     */
    public static void log(String a, String b, String c, String d) {
        LogHelper.log(Log.DEBUG, a + b, c + d);
    }

    public static void log(String prefix, boolean value, int level, String tag) {
        LogHelper.log(level, tag, prefix + value);
    }

    public static void logValue(String prefix, String value, int level, String tag) {
        LogHelper.log(level, tag, prefix + value);
    }

    public static void logDebug(String prefix, String message) {
        log(prefix, message);
    }

    public static void logcat(String prefix, String message) {
        log(prefix, message);
    }

    public static void logInfo(String prefix, String message) {
        log(prefix, message);
    }

    public static void logQuery(String prefix, String message) {
        log(prefix, message);
    }

    public static void logMessage(String prefix, String message) {
        log(prefix, message);
    }

    public static void debug(String prefix, String message) {
        log(prefix, message);
    }

    public static void debug(String prefix, int value) {
        log(prefix, value);
    }

    public static void logValue(String prefix, int value) {
        log(prefix, value);
    }

    public static void logIndex(String prefix, int value) {
        log(prefix, value);
    }

    public static void logInt(String prefix, int value) {
        log(prefix, value);
    }

    public static void describeValue(String prefix, int value) {
        log(prefix, value);
    }

    public static void concatValue(String prefix, String value) {
        log(prefix, value);
    }

    public static void concatValue(String prefix, int value) {
        log(prefix, value);
    }

    public static void logDebug(String a, String b, String c, String d) {
        log(a, b, c, d);
    }

    public static void logPair(String a, String b, String c, String d) {
        log(a, b, c, d);
    }

    public static void logRequest(String a, String b, String c, String d) {
        log(a, b, c, d);
    }

    public static void debug(String prefix, boolean value, int level, String tag) {
        log(prefix, value, level, tag);
    }

    public static void logDebug(String prefix, boolean value, int level, String tag) {
        log(prefix, value, level, tag);
    }

    public static void logFlag(String prefix, boolean value, int level, String tag) {
        log(prefix, value, level, tag);
    }

    public static void logBoolean(String prefix, boolean value, int level, String tag) {
        log(prefix, value, level, tag);
    }

    public static void logValue(String prefix, boolean value, int level, String tag) {
        log(prefix, value, level, tag);
    }

    public static void logValue(StringBuilder builder, String value, int level, String tag) {
        logValue(builder.toString(), value, level, tag);
    }

    public static void logWithPrefix(String prefix, String value, int level, String tag) {
        logValue(prefix, value, level, tag);
    }

    public static void appendAndLog(StringBuilder builder, String value, int level, String tag) {
        logValue(builder.toString(), value, level, tag);
    }

    public static void logBuilder(StringBuilder builder, String value, int level, String tag) {
        appendAndLog(builder, value, level, tag);
    }

    public static void logAppended(StringBuilder builder, String value, int level, String tag) {
        appendAndLog(builder, value, level, tag);
    }

    /**
     * Logs the exception's stack trace after the builder's text.
     */
    public static void logException(Exception e, StringBuilder builder, int level, String tag) {
        LogHelper.log(level, tag, builder.append(Log.getStackTraceString(e)).toString());
    }

    public static void logError(Exception e, StringBuilder builder, int level, String tag) {
        logException(e, builder, level, tag);
    }

    public static void logErrorMessage(Exception e, StringBuilder builder, int level, String tag) {
        logException(e, builder, level, tag);
    }

    /**
     * Logs the stack trace of an exception caught in the named method of the given screen.
     */
    public static void logException(Exception e, Context screen, String method) {
        LogHelper.log(Log.ERROR, screen.getClass().getSimpleName(), method + ": " + Log.getStackTraceString(e));
    }

    /**
     * Logs the builder's text followed by the items, e.g. the selection a screen received.
     */
    public static void appendAll(Collection<?> items, StringBuilder builder) {
        log(builder.toString(), String.valueOf(items));
    }

    public static void appendItems(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void appendModels(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void appendTo(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void appendEmployees(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void appendList(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void apply(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void checkNotNull(Collection<?> items, StringBuilder builder) {
        appendAll(items, builder);
    }

    public static void appendSize(Collection<?> items, StringBuilder builder) {
        log(builder.toString(), items.size());
    }

    /**
     * Logs prefix + value under the tag and returns the message for the caller's next log:
     * prefix2 + value2, e.g. ("-->", url, 5, "param0", "-->", params).
     */
    public static String logAndConcat(String prefix, String value, int level, String tag, String prefix2, String value2) {
        logValue(prefix, value, level, tag);
        return prefix2 + value2;
    }

    public static String concatLog(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logAndJoin(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String traceRequest(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logParam(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logParams(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logRequest(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logUrlAndParams(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logAndBuild(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logAndMask(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logMaskedParam(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String logParamAndJoin(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    public static String appendLogAndJoin(String prefix, String value, int level, String tag, String prefix2, String value2) {
        return logAndConcat(prefix, value, level, tag, prefix2, value2);
    }

    /**
     * Logs two messages: first under (level, tag), then prefix + value under (level2, tag2).
     */
    public static String logParams(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        LogHelper.log(level, tag, first);
        LogHelper.log(level2, tag2, prefix + value);
        return prefix + value;
    }

    public static String logRequest(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        return logParams(level, tag, first, prefix, value, level2, tag2);
    }

    public static void logTwo(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        logParams(level, tag, first, prefix, value, level2, tag2);
    }

    public static void logParamPair(int level, String tag, String first, String prefix, String value, int level2, String tag2) {
        logParams(level, tag, first, prefix, value, level2, tag2);
    }

    // ---- result checks -------------------------------------------------------------------

    /**
     * Logs prefix + result under the tag and returns whether the result equals expected (callers
     * pass "" to test for an empty answer).
     */
    public static boolean checkResult(String prefix, String result, int level, String tag, String expected) {
        logValue(prefix, result, level, tag);
        return result.equals(expected);
    }

    public static boolean checkField(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean checkStatus(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean hasError(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean isEmptyResult(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean isError(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean isInvalidResult(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean logAndCompare(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean logAndEquals(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean logAndIsEqual(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    public static boolean logResultIsEmpty(String prefix, String result, int level, String tag, String expected) {
        return checkResult(prefix, result, level, tag, expected);
    }

    /**
     * Logs prefix + value and returns whether value equals expected.
     */
    public static boolean isEmpty(String prefix, String value, String expected) {
        log(prefix, value);
        return value.equals(expected);
    }

    public static boolean isEmptyConcat(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean isAnyEmpty(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean isNullOrEmpty(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean isEmptyString(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean concatEquals(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean equalsParts(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean equalsWithTag(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean textEquals(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean matchesText(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean matchesUnit(String prefix, String value, String expected) {
        return isEmpty(prefix, value, expected);
    }

    public static boolean matchesIgnoreCase(String prefix, String value, String expected) {
        log(prefix, value);
        return value.equalsIgnoreCase(expected);
    }

    /**
     * Whether a task's result is the given text, e.g. "Done".
     */
    public static boolean isEqual(Object result, String text) {
        return result.equals(text);
    }

    public static boolean equalsText(Object result, String text) {
        return isEqual(result, text);
    }

    public static boolean equalsValue(Object result, String text) {
        return isEqual(result, text);
    }

    public static boolean matches(Object result, String text) {
        return isEqual(result, text);
    }

    public static boolean matchesText(Object result, String text) {
        return isEqual(result, text);
    }

    public static boolean textEquals(Object result, String text) {
        return isEqual(result, text);
    }

    public static boolean trimmedEquals(Object result, String text) {
        return result.toString().trim().equals(text);
    }

    // ---- request parameters --------------------------------------------------------------

    /**
     * Puts prefix + value under key.
     */
    public static void putParam(String prefix, String value, Map<String, String> params, String key) {
        params.put(key, prefix + value);
    }

    public static void putParam(String prefix, int value, Map<String, String> params, String key) {
        params.put(key, prefix + value);
    }

    public static void putParam(StringBuilder builder, String value, Map<String, String> params, String key) {
        params.put(key, builder.append(value).toString());
    }

    public static void putParam(StringBuilder builder, int value, Map<String, String> params, String key) {
        params.put(key, builder.append(value).toString());
    }

    public static void putStringParam(String prefix, String value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putText(String prefix, String value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putValue(String prefix, String value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putInt(String prefix, int value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putIntParam(String prefix, int value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putIntValue(String prefix, int value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putJoinedInt(String prefix, int value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putPrefixed(String prefix, int value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putPrefixedInt(String prefix, int value, Map<String, String> params, String key) {
        putParam(prefix, value, params, key);
    }

    public static void putJoinedText(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void putBuilderParam(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void putAppendedText(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void appendAndPut(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void appendStringAndPut(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void appendTextAndPut(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void appendTextParam(StringBuilder builder, String value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void putAppended(StringBuilder builder, int value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void putAppendedInt(StringBuilder builder, int value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void appendIntAndPut(StringBuilder builder, int value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    public static void appendIntParam(StringBuilder builder, int value, Map<String, String> params, String key) {
        putParam(builder, value, params, key);
    }

    /**
     * Puts prefix + value under key and returns the mask, which the caller passes on as the
     * prefix of the next log line so the value itself is not logged.
     */
    public static String putParam(String prefix, String value, Map<String, String> params, String key, String mask) {
        putParam(prefix, value, params, key);
        return mask;
    }

    public static String putParam(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        putParam(builder, value, params, key);
        return mask;
    }

    public static String putMasked(String prefix, String value, Map<String, String> params, String key, String mask) {
        return putParam(prefix, value, params, key, mask);
    }

    public static String buildParam(String prefix, String value, Map<String, String> params, String key, String mask) {
        return putParam(prefix, value, params, key, mask);
    }

    public static String putJoinedAndStart(String prefix, String value, Map<String, String> params, String key, String mask) {
        return putParam(prefix, value, params, key, mask);
    }

    public static String putParamAndBegin(String prefix, String value, Map<String, String> params, String key, String mask) {
        return putParam(prefix, value, params, key, mask);
    }

    public static String putParamAndPrefix(String prefix, String value, Map<String, String> params, String key, String mask) {
        return putParam(prefix, value, params, key, mask);
    }

    public static String putTextParam(String prefix, String value, Map<String, String> params, String key, String mask) {
        return putParam(prefix, value, params, key, mask);
    }

    public static String buildParams(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        return putParam(builder, value, params, key, mask);
    }

    public static String putMaskedParam(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        return putParam(builder, value, params, key, mask);
    }

    public static String putParamAndMask(StringBuilder builder, String value, Map<String, String> params, String key, String mask) {
        return putParam(builder, value, params, key, mask);
    }

    /**
     * Puts value under key and returns mask + url, the first line the caller logs.
     */
    public static String putAndConcat(Map<String, String> params, String key, String value, String mask, String url) {
        params.put(key, value);
        return mask + url;
    }

    public static String putAndJoin(Map<String, String> params, String key, String value, String mask, String url) {
        return putAndConcat(params, key, value, mask, url);
    }

    public static String putAndMask(Map<String, String> params, String key, String value, String mask, String url) {
        return putAndConcat(params, key, value, mask, url);
    }

    public static String putParamAndBuild(Map<String, String> params, String key, String value, String mask, String url) {
        return putAndConcat(params, key, value, mask, url);
    }

    /**
     * Puts builder + value into the intent under key and returns a new builder holding next.
     */
    public static StringBuilder putExtraAndBuild(StringBuilder builder, String value, Intent intent, String key, String next) {
        intent.putExtra(key, builder.append(value).toString());
        return newBuilder(next);
    }

    // ---- cursors and database ------------------------------------------------------------

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static String getColumnString(Cursor cursor, String column) {
        return getString(cursor, column);
    }

    public static boolean columnEquals(Cursor cursor, String column, String value) {
        return getString(cursor, column).equals(value);
    }

    public static boolean isColumnValue(Cursor cursor, String column, String value) {
        return columnEquals(cursor, column, value);
    }

    /**
     * Reads the column from the first row, 0 when there is none, and closes the cursor.
     */
    public static int readInt(Cursor cursor, String column) {
        int value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex(column));
        }
        cursor.close();
        return value;
    }

    public static int readIntColumn(Cursor cursor, String column) {
        return readInt(cursor, column);
    }

    public static int readCount(Cursor cursor, String column) {
        return readInt(cursor, column);
    }

    public static int firstInt(Cursor cursor, String column) {
        return readInt(cursor, column);
    }

    public static int getFirstInt(Cursor cursor, String column) {
        return readInt(cursor, column);
    }

    public static int getCursorInt(Cursor cursor, String column) {
        return readInt(cursor, column);
    }

    public static int getIntColumn(Cursor cursor, String column) {
        return readInt(cursor, column);
    }

    public static Cursor rawQuery(String a, String b, SQLiteDatabase db, String[] args) {
        return db.rawQuery(a + b, args);
    }

    public static Cursor rawQueryJoined(String a, String b, String c, SQLiteDatabase db, String[] args) {
        return db.rawQuery(a + b + c, args);
    }

    public static ContentValues contentValuesOf(String key1, String value1, String key2, String value2) {
        ContentValues values = new ContentValues();
        values.put(key1, value1);
        values.put(key2, value2);
        return values;
    }

    public static ContentValues toContentValues(String key1, String value1, String key2, String value2) {
        return contentValuesOf(key1, value1, key2, value2);
    }

    /**
     * Binds the row's key at index and returns the row's nextKey, for the caller to bind next.
     */
    public static String bindStringAndGet(JSONObject row, String key, SQLiteStatement statement, int index, String nextKey) {
        statement.bindString(index, row.optString(key));
        return row.optString(nextKey);
    }

    // ---- text and views ------------------------------------------------------------------

    public static String textOf(TextView view) {
        return view.getText().toString();
    }

    public static String getText(TextView view) {
        return textOf(view);
    }

    public static String trimmedText(TextView view) {
        return textOf(view).trim();
    }

    public static String getTrimmedText(TextView view) {
        return trimmedText(view);
    }

    public static int textLength(TextView view) {
        return textOf(view).length();
    }

    public static int getTextLength(TextView view) {
        return textLength(view);
    }

    public static int trimmedLength(TextView view) {
        return trimmedText(view).length();
    }

    public static boolean textEquals(TextView view, String text) {
        return textOf(view).equals(text);
    }

    /**
     * The search text of a list filter, lower-cased like the names it is matched against.
     */
    public static CharSequence normalize(CharSequence text) {
        return text.toString().toLowerCase();
    }

    public static CharSequence lowerCase(CharSequence text) {
        return normalize(text);
    }

    public static CharSequence toLowerCase(CharSequence text) {
        return normalize(text);
    }

    public static CharSequence normalizeQuery(CharSequence text) {
        return normalize(text);
    }

    public static CharSequence normalizeText(CharSequence text) {
        return normalize(text);
    }

    public static CharSequence prepareQuery(CharSequence text) {
        return normalize(text);
    }

    public static CharSequence trim(CharSequence text) {
        return text.toString().trim();
    }

    /**
     * Shows builder + text in the view.
     */
    public static void setLabelText(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    public static void setLabelText(StringBuilder builder, String a, String b, TextView view) {
        setLabelText(builder.append(a), b, view);
    }

    public static void SetLabel(StringBuilder builder, String text, TextView view) {
        setLabelText(builder, text, view);
    }

    public static void setLabel(StringBuilder builder, String text, TextView view) {
        setLabelText(builder, text, view);
    }

    public static void setPrefixedLabel(StringBuilder builder, String text, TextView view) {
        setLabelText(builder, text, view);
    }

    public static void setDetails(StringBuilder builder, String text, TextView view) {
        setLabelText(builder, text, view);
    }

    public static void setHeaderText(StringBuilder builder, String text, TextView view) {
        setLabelText(builder, text, view);
    }

    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        setLabelText(builder, text, view);
    }

    /**
     * Shows the text in the view and starts a new builder holding start, for the next view.
     */
    public static StringBuilder setTextAndStart(TextView view, String text, String start) {
        view.setText(text);
        return newBuilder(start);
    }

    public static StringBuilder setTitleText(TextView view, String text, String start) {
        return setTextAndStart(view, text, start);
    }

    public static StringBuilder setTextAndBuild(TextView view, String text) {
        return setTextAndStart(view, text, "");
    }

    public static StringBuilder setTextAndBuilder(TextView view, String text) {
        return setTextAndBuild(view, text);
    }

    public static StringBuilder setTextAndNewBuilder(TextView view, String text) {
        return setTextAndBuild(view, text);
    }

    public static StringBuilder setLabelText(TextView view, String text) {
        return setTextAndBuild(view, text);
    }

    public static StringBuilder styledLabel(TextView view, String text) {
        return setTextAndBuild(view, text);
    }

    public static StringBuilder styledName(TextView view, String text) {
        return setTextAndBuild(view, text);
    }

    public static StringBuilder dateLabel(TextView view, String text) {
        return setTextAndBuild(view, text);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static View inflateLayout(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return inflate(parent, layout, root, attachToRoot);
    }

    /**
     * Shows or hides two items of the options menu.
     */
    public static void setMenuItemsVisible(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        MenuItem first = menu.findItem(firstId);
        first.setVisible(firstVisible);
        MenuItem second = menu.findItem(secondId);
        second.setVisible(secondVisible);
    }

    public static void setItemsVisible(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        setMenuItemsVisible(menu, firstId, firstVisible, secondId, secondVisible);
    }

    public static void setMenuItemsVisibility(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        setMenuItemsVisible(menu, firstId, firstVisible, secondId, secondVisible);
    }

    public static void setMenuVisibility(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        setMenuItemsVisible(menu, firstId, firstVisible, secondId, secondVisible);
    }

    /**
     * Shows the message in the given style at the top of the activity.
     */
    public static void showMessage(Activity activity, String message, MessageType type) {
        new MessageDialog(activity, message, type).show();
    }

    public static void showAlert(Activity activity, String message, MessageType type) {
        showMessage(activity, message, type);
    }

    public static void showNotice(Activity activity, String message, MessageType type) {
        showMessage(activity, message, type);
    }

    public static void showMessageDialog(Activity activity, String message, MessageType type) {
        showMessage(activity, message, type);
    }

    // ---- date parts --------------------------------------------------------------------------

    /**
     * Appends the value as two digits ("07") and the separator.
     */
    public static void appendPadded(Context context, int value, StringBuilder builder, String separator) {
        builder.append(WebServiceHelper.twoDigits(value)).append(separator);
    }

    public static void appendMonth(Context context, int month, StringBuilder builder, String separator) {
        appendPadded(context, month, builder, separator);
    }

    public static void appendNumber(Context context, int value, StringBuilder builder, String separator) {
        appendPadded(context, value, builder, separator);
    }

    public static void appendMonth(CalendarDate date, Context context, StringBuilder builder, String separator) {
        appendPadded(context, date.getMonth(), builder, separator);
    }

    public static void appendDate(CalendarDate date, Context context, StringBuilder builder, String separator) {
        appendMonth(date, context, builder, separator);
    }

    /**
     * Completes a "year-month-" builder with the given day, e.g. "5" gives "2024-03-05".
     */
    public static String buildDate(String day, Context context, StringBuilder builder) {
        return builder.append(WebServiceHelper.twoDigits(Integer.parseInt(day))).toString();
    }

    public static String appendFormattedDate(String day, Context context, StringBuilder builder) {
        return buildDate(day, context, builder);
    }

    // ---- members that need DBAdapter ----------------------------------------------------

    /**
     * The service URL from its base, "/" and the method name; the database is not read.
     */
    public static String buildServiceUrl(DBAdapter db, String a, String b, String c) {
        return joinPath(a, b, c);
    }

    public static String buildUrl(DBAdapter db, String a, String b, String c) {
        return joinPath(a, b, c);
    }

    /**
     * Appends the customer table of the type (doctor or chemist), then the rest of the join.
     */
    public static void appendTableJoin(DBAdapter db, String custType, StringBuilder builder, String rest, int value) {
        builder.append(db.getTableNameFromCustType(custType)).append(rest).append(value);
    }
}
