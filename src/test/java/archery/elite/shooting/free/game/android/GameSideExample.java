/*
 * Runs UnityPlayerActivity under Robolectric as a scripted session: the link and calls properties
 * set up the launch and the call list, each call is matched by name and argument count among the
 * activity's public static methods, its text arguments are converted to the parameter types, and
 * the intents each call started are then drained and printed.
 */
package archery.elite.shooting.free.game.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * The start. Unity can't run here, so this plays the game's side: it starts UnityPlayerActivity as Android
 * does (with -Dlink=URI as the launch intent's data), then makes each static call that the game's scripts
 * would make, printing the log, what each call returned and each activity it started.
 * mvn -q test -Dtest=GameSideExample -Dcalls='LoginYunBu;IsRewardADAvailable|reward;GetTimeZoneOffset'
 * (calls split by ';', a call's name and arguments by '|').
 */
@RunWith(RobolectricTestRunner.class)
public class GameSideExample {

    @Test
    public void run() throws Exception {
        // Echoes each android.util.Log line to standard out as it is written, so the game's
        // messages print between a call and its result.
        ShadowLog.stream = System.out;
        String link = System.getProperty("link");
        Intent launch = link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        // An unset calls property splits to one empty string, and ";;" gives an empty entry; both
        // are skipped below.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty())
                continue;
            // Limit -1 keeps trailing empty fields: "Share|hi||" gives four parts and so three
            // arguments, the last two empty strings.
            String[] parts = call.split("\\|", -1);
            Method method = find(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++)
                args[i] = convert(method.getParameterTypes()[i], parts[i + 1]);
            System.out.println("> " + call);
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class)
                System.out.println("returned: " + result);
            // getNextStartedActivity removes each intent it returns, so the loop empties the queue
            // and the next call prints only its own starts.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
                System.out.println("started: " + describe(started));
        }
    }

    /**
     * getMethods lists public methods only, so non-public helpers can't be named; among several
     * matches the first in reflection order wins.
     */
    private static Method find(String name, int argumentCount) {
        for (Method method : UnityPlayerActivity.class.getMethods())
            if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(name)
                    && method.getParameterCount() == argumentCount)
                return method;
        throw new IllegalArgumentException("no static method " + name + " with " + argumentCount + " arguments");
    }

    /**
     * Only int and double are parsed; every other parameter gets the text unchanged, and text such
     * as "abc" for an int throws NumberFormatException.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class)
            return Integer.parseInt(value);
        if (type == double.class)
            return Double.parseDouble(value);
        return value;
    }

    /**
     * Nested Intent extras, such as a chooser's EXTRA_INTENT, are described recursively in
     * brackets, and object arrays such as EXTRA_EMAIL are spelled out.
     */
    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getComponent() != null)
            out.append(' ').append(intent.getComponent().flattenToShortString());
        if (intent.getData() != null)
            out.append(" data=").append(intent.getData());
        if (intent.getType() != null)
            out.append(" type=").append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null)
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                out.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                        : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        return out.toString();
    }
}
