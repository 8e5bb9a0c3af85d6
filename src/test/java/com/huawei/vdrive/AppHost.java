package com.huawei.vdrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.ui.LauncherActivity;
import com.huawei.vdrive.ui.PrivacyActivity;
import com.huawei.vdrive.ui.VDriveActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Predicate;

/**
 * Test host: plays the parts of the device that the app meets at start. It registers the
 * stand-in providers, launches activities the way the system does (intent resolution, task
 * stack, lifecycle, singleTask, the running task list), runs the services the app starts, lets
 * time pass after each user action, and taps views by id or by text as a user does.
 */
public final class AppHost {
    private static final String PKG = "com.huawei.vdrive";

    /** Live activities, bottom first; the last one is in front. */
    private static final List<Entry> STACK = new ArrayList<>();

    /** Intents no installed activity handles (other apps, browser): the host only notes them. */
    private static final List<Intent> OUTSIDE = new ArrayList<>();

    /** The app's started services: each start holds its service like a bind, until it is stopped. */
    private static final Map<ComponentName, Started> STARTED = new HashMap<>();

    /** Binds with flags 0 made while their service did not run: they connect when it starts. */
    private static final Map<ServiceConnection, Intent> WAITING = new LinkedHashMap<>();

    private static boolean processEnded;

    private AppHost() {
    }

    /** Registers the host's content providers that the app queries and writes. */
    public static void registerHostProviders() {
        Robolectric.setupContentProvider(host.CallLogProvider.class, "call_log");
        Robolectric.setupContentProvider(host.ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(host.MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(host.SmsProvider.class, "sms");
    }

    /**
     * Sets the device up as it is after installing the app: providers registered, the
     * permissions the manifest asks for granted, unknown activities failing to start as on a
     * device, no activity running.
     */
    public static void install() {
        STACK.clear();
        OUTSIDE.clear();
        STARTED.clear();
        WAITING.clear();
        processEnded = false;
        ShadowProcess.clearKilledProcesses();
        Application app = RuntimeEnvironment.getApplication();
        registerHostProviders();
        // the phone's SMS service, which SmsManager asks for the subscription to split and send on
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
        // the system creates the app's own services when the app binds them; the host runs starts
        // and stops as the instrumentation notes them
        System.setProperty("robolectric.bindRealServices", "true");
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        ReflectionHelpers.setField(instrumentation, "startedServices", new ServiceCalls(true));
        ReflectionHelpers.setField(instrumentation, "stoppedServices", new ServiceCalls(false));
        shadowOf(app).checkActivities(true);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        updateRunningTasks();
    }

    /**
     * Walks launch -> safety notice Agree -> privacy agreement Agree (when asked) and returns the
     * resumed home screen.
     */
    public static LauncherActivity startToHome() {
        install();
        launchFromHomeScreen();
        if (!(top() instanceof VDriveActivity)) {
            throw new AssertionError("launch did not show the safety notice: " + top());
        }
        tap("rb_ok");
        if (top() instanceof PrivacyActivity) {
            tap("bt_privacy_confirm_agree");
        }
        if (!(top() instanceof LauncherActivity)) {
            throw new AssertionError("Agree did not reach the home screen: " + top());
        }
        return (LauncherActivity) top();
    }

    /** Starts the app the way the phone's launcher does: the manifest's MAIN/LAUNCHER activity. */
    public static Activity launchFromHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        intent.setComponent(new ComponentName(PKG, info.activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return start(intent);
    }

    /** Delivers an intent as the system does and lets the app settle. */
    public static Activity start(Intent intent) {
        if (processEnded()) {
            // the system starts a new process for the app
            ShadowProcess.clearKilledProcesses();
            processEnded = false;
        }
        launch(intent);
        settle();
        return top();
    }

    /** Installs another app's activity that handles this action for these URI schemes. */
    public static void installHandler(ComponentName activity, String action, String... schemes) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(activity);
        shadowOf(pm).addIntentFilterForActivity(activity, filter);
    }

    /** The activity in front, or null. */
    public static Activity top() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1).c.get();
    }

    /** Whether the app ended its process. */
    public static boolean processEnded() {
        return processEnded || ShadowProcess.wasKilled(Process.myPid());
    }

    /** Intents handed to activities outside the app, oldest first. */
    public static List<Intent> outsideIntents() {
        return Collections.unmodifiableList(OUTSIDE);
    }

    /**
     * Taps the view with this id name or this text (a link in a text too) that a user sees on the
     * front screen and can tap.
     */
    public static Activity tap(String idOrText) {
        Runnable tap = find(idOrText);
        if (tap == null) {
            throw new AssertionError("nothing to tap named '" + idOrText + "' on " + top());
        }
        tap.run();
        settle();
        return top();
    }

    /** Presses and releases a key on the front screen (its dialog first). */
    public static Activity key(int keyCode) {
        Dialog dialog = showingDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        if (dialog != null) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else if (top() != null) {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
        settle();
        return top();
    }

    /** Lets time pass until the app is quiet: runs posted work, starts and ends activities. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (top() != null) {
                frame(top().getWindow().getDecorView());
            }
            if (processEnded()) {
                // The process is gone: nothing of its activities and services stays registered.
                processEnded = true;
                while (!STACK.isEmpty()) {
                    end(STACK.remove(STACK.size() - 1));
                }
                for (Object record : records().values()) {
                    if (ReflectionHelpers.getField(record, "service") != null) {
                        ReflectionHelpers.callInstanceMethod(record, "unbindAndDestroy");
                    }
                }
                records().clear();
                byConnection().clear();
                STARTED.clear();
                WAITING.clear();
                updateRunningTasks();
                return;
            }
            for (ComponentName c : new ArrayList<>(STARTED.keySet())) {
                Service service = service(c);
                if (service != null && shadowOf(service).isStoppedBySelf()) {
                    ReflectionHelpers.setField(shadowOf(service), "selfStopped", false);
                    stopService(c);
                }
            }
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
                changed = true;
            }
            for (int j = STACK.size() - 1; j >= 0; j--) {
                Entry e = STACK.get(j);
                if (e.c.get().isFinishing()) {
                    boolean wasTop = j == STACK.size() - 1;
                    STACK.remove(j);
                    pause(e);
                    if (wasTop && !STACK.isEmpty()) {
                        resume(STACK.get(STACK.size() - 1));
                    }
                    end(e);
                    changed = true;
                }
            }
            updateRunningTasks();
            if (!changed) {
                // give the app's own worker threads a moment to post their results
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
            }
        }
    }

    /** A drawn frame: scrolling views (a pager turning its page) move on as drawing moves them. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The front screen as a user sees it: visible texts and the views one can tap. */
    public static String describe() {
        StringBuilder sb = new StringBuilder();
        Activity activity = top();
        if (activity == null) {
            return processEnded() ? "(app ended: process killed)\n" : "(no activity of the app in front)\n";
        }
        sb.append("screen: ").append(activity.getClass().getSimpleName());
        if (activity instanceof LauncherActivity) {
            sb.append("  content: ").append(UIConfig.obtainsCurrentTag());
        }
        sb.append('\n');
        List<String> texts = new ArrayList<>();
        List<String> taps = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, taps);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            texts.add("-- dialog --");
            collect(dialog.getWindow().getDecorView(), texts, taps);
        }
        for (String t : texts) {
            sb.append("  text: ").append(t).append('\n');
        }
        for (String t : taps) {
            sb.append("  tap:  ").append(t).append('\n');
        }
        return sb.toString();
    }

    private static void launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !PKG.equals(info.activityInfo.packageName)) {
                OUTSIDE.add(intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!PKG.equals(component.getPackageName())) {
            OUTSIDE.add(intent);
            return;
        }
        ActivityInfo ai;
        Class<? extends Activity> cls;
        try {
            ai = app.getPackageManager().getActivityInfo(component, 0);
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new ActivityNotFoundException(component.toString());
        }
        Intent delivered = new Intent(intent).setComponent(component);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!STACK.isEmpty()) {
                end(STACK.remove(STACK.size() - 1));
            }
        }
        if (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Entry e : STACK) {
                if (e.c.get().getClass() == cls && !e.c.get().isFinishing()) {
                    // singleTask: the running instance comes to the front and gets the intent.
                    while (STACK.get(STACK.size() - 1) != e) {
                        end(STACK.remove(STACK.size() - 1));
                    }
                    pause(e);
                    e.c.newIntent(delivered);
                    resume(e);
                    return;
                }
            }
        }
        Entry previous = STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
        if (previous != null) {
            pause(previous);
        }
        Entry e = new Entry(Robolectric.buildActivity(cls, delivered));
        STACK.add(e);
        e.c.create();
        if (e.c.get().isFinishing()) {
            // finished in onCreate: the system destroys it without showing it
            STACK.remove(e);
            e.c.destroy();
            if (previous != null) {
                resume(previous);
            }
            return;
        }
        e.c.start().postCreate(null).resume().visible();
        e.resumed = true;
        if (previous != null) {
            stop(previous);
        }
        updateRunningTasks();
    }

    /** The running instance of the app's service, or null. */
    public static Service service(ComponentName component) {
        Object record = records().get(component);
        return record == null ? null : ReflectionHelpers.getField(record, "service");
    }

    /** The app's service this intent names, or null. */
    private static ComponentName ownService(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        return info == null || !PKG.equals(info.serviceInfo.packageName) ? null
                : new ComponentName(PKG, info.serviceInfo.name);
    }

    /**
     * A start: the first one creates the service, or takes the one a bind created, holds it like a
     * bind and connects the binds that waited for it; each start reaches onStartCommand.
     */
    private static void startService(ComponentName c, Intent intent) {
        Started started = STARTED.get(c);
        if (started == null) {
            started = new Started();
            STARTED.put(c, started);
            Object record = records().get(c);
            if (record == null) {
                Class<?> type = ReflectionHelpers.loadClass(AppHost.class.getClassLoader(),
                        "org.robolectric.shadows.RealBoundServices$ServiceRecord");
                Object created = ReflectionHelpers.callConstructor(type, ClassParameter.from(ComponentName.class, c));
                records().put(c, created);
                new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(created, "create"));
                record = created;
            }
            ReflectionHelpers.<Set<ServiceConnection>>getField(record, "connections").add(started);
            byConnection().put(started, record);
            List<ServiceConnection> bound = shadowOf(RuntimeEnvironment.getApplication())
                    .getBoundServiceConnections();
            for (Iterator<Map.Entry<ServiceConnection, Intent>> it = WAITING.entrySet().iterator(); it.hasNext();) {
                Map.Entry<ServiceConnection, Intent> w = it.next();
                if (c.equals(ownService(w.getValue()))) {
                    it.remove();
                    if (bound.contains(w.getKey()) && !byConnection().containsKey(w.getKey())) {
                        bind(w.getValue(), w.getKey());
                    }
                }
            }
        }
        int startId = ++started.lastId;
        new Handler(Looper.getMainLooper()).post(() -> service(c).onStartCommand(intent, 0, startId));
        updateRunningTasks();
    }

    /** A stop (stopService, stopSelf): the service ends once no bind holds it either. */
    private static void stopService(ComponentName c) {
        Started started = STARTED.remove(c);
        if (started != null) {
            ReflectionHelpers.callInstanceMethod(realServices(), "unbind",
                    ClassParameter.from(ServiceConnection.class, started));
            updateRunningTasks();
        }
    }

    /** Binds again, now that the service runs: the connection gets its binder. */
    private static void bind(Intent intent, ServiceConnection conn) {
        Executor direct = Runnable::run;
        ReflectionHelpers.callInstanceMethod(realServices(), "tryBind", ClassParameter.from(Intent.class, intent),
                ClassParameter.from(int.class, 0), ClassParameter.from(ServiceConnection.class, conn),
                ClassParameter.from(Executor.class, direct));
    }

    /** Robolectric's records of the app's running services (robolectric.bindRealServices). */
    private static Object realServices() {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        return ReflectionHelpers.getField(instrumentation, "realBoundServices");
    }

    private static Map<ComponentName, Object> records() {
        return ReflectionHelpers.getField(realServices(), "records");
    }

    private static Map<ServiceConnection, Object> byConnection() {
        return ReflectionHelpers.getField(realServices(), "recordsByConnection");
    }

    /**
     * The instrumentation's list of service starts (binds are listed there too) or of stops: the
     * host runs each call to one of the app's services as the system does.
     */
    private static final class ServiceCalls extends ArrayList<Intent.FilterComparison> {
        private final boolean starts;

        ServiceCalls(boolean starts) {
            this.starts = starts;
        }

        @Override
        public boolean add(Intent.FilterComparison call) {
            ComponentName c = ownService(call.getIntent());
            if (c != null && !starts) {
                stopService(c);
            } else if (c != null && !inBind()) {
                startService(c, call.getIntent());
            } else if (c != null && !records().containsKey(c)) {
                // a bind to a service that does not run (with flags 0 it waits for the service)
                List<ServiceConnection> bound = shadowOf(RuntimeEnvironment.getApplication())
                        .getBoundServiceConnections();
                WAITING.put(bound.get(bound.size() - 1), call.getIntent());
            }
            return super.add(call);
        }

        private static boolean inBind() {
            return StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getMethodName().equals("bindService")
                    && f.getClassName().equals(ShadowInstrumentation.class.getName())));
        }
    }

    /** A start's hold on its service, and its last start id. */
    private static final class Started implements ServiceConnection {
        int lastId;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private static void pause(Entry e) {
        if (e.resumed) {
            e.c.pause();
            e.resumed = false;
        }
    }

    private static void stop(Entry e) {
        pause(e);
        if (!e.stopped) {
            e.c.stop();
            e.stopped = true;
        }
    }

    private static void resume(Entry e) {
        if (e.stopped) {
            e.c.restart();
            e.stopped = false;
        }
        if (!e.resumed) {
            e.c.resume();
            e.resumed = true;
        }
    }

    private static void end(Entry e) {
        stop(e);
        e.c.destroy();
    }

    /**
     * Before each test (a new process): activities an earlier test left running are torn down by
     * the app's own code, so the app's process-wide objects hold none of them.
     */
    public static final class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            while (!STACK.isEmpty()) {
                try {
                    end(STACK.remove(STACK.size() - 1));
                } catch (RuntimeException e) {
                    // registrations made in the earlier environment are gone with it
                }
            }
        }
    }

    /** A live activity and where it is in its lifecycle. */
    private static final class Entry {
        final ActivityController<? extends Activity> c;
        boolean resumed;
        boolean stopped;

        Entry(ActivityController<? extends Activity> c) {
            this.c = c;
        }
    }

    /** The system's view of the running task: the app's front activity on top. */
    private static void updateRunningTasks() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            task.baseActivity = STACK.get(0).c.get().getComponentName();
            task.numActivities = STACK.size();
            tasks.add(task);
        }
        if (!processEnded) {
            ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(
                    PKG, Process.myPid(), new String[] {PKG});
            proc.importance = top != null ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(proc);
        }
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (ComponentName c : records().keySet()) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = c;
            service.pid = Process.myPid();
            service.process = PKG;
            service.started = STARTED.containsKey(c);
            services.add(service);
        }
        shadowOf(am).setTasks(tasks);
        shadowOf(am).setProcesses(processes);
        shadowOf(am).setServices(services);
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Runnable find(String idOrText) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = showingDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        } else if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        int own = res.getIdentifier(idOrText, "id", PKG);
        int id = own != 0 ? own : res.getIdentifier(idOrText, "id", "android");
        for (View root : roots) {
            View v = id != 0 ? findShown(root, x -> x.getId() == id && tapOf(x, idOrText) != null) : null;
            if (v == null) {
                v = findShown(root, x -> named(x, idOrText.trim()) && tapOf(x, idOrText) != null);
            }
            if (v != null) {
                return tapOf(v, idOrText);
            }
        }
        return null;
    }

    /** The first shown view in this tree (itself included) that matches. */
    private static View findShown(View v, Predicate<View> match) {
        if (!shown(v)) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findShown(g.getChildAt(i), match);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static boolean named(View v, String text) {
        if (v instanceof TextView) {
            CharSequence cs = ((TextView) v).getText();
            if (cs != null && (cs.toString().trim().equalsIgnoreCase(text) || spanNamed((TextView) v, text) != null)) {
                return true;
            }
        }
        return v.getContentDescription() != null && v.getContentDescription().toString().equalsIgnoreCase(text);
    }

    private static ClickableSpan spanNamed(TextView tv, String text) {
        if (!(tv.getText() instanceof Spanned)) {
            return null;
        }
        Spanned sp = (Spanned) tv.getText();
        for (ClickableSpan span : sp.getSpans(0, sp.length(), ClickableSpan.class)) {
            String linked = sp.subSequence(sp.getSpanStart(span), sp.getSpanEnd(span)).toString();
            if (linked.trim().equalsIgnoreCase(text)) {
                return span;
            }
        }
        return null;
    }

    /**
     * What a tap on this shown view does (its link, its list item, its own or a parent's click),
     * or null when it takes no tap (greyed out, or nothing reacts).
     */
    private static Runnable tapOf(View target, String name) {
        ClickableSpan span = target instanceof TextView ? spanNamed((TextView) target, name.trim()) : null;
        if (span != null) {
            return () -> span.onClick(target);
        }
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                View item = v;
                return () -> {
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                };
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                return v.isEnabled() ? v::performClick : null;
            }
        }
        return null;
    }

    /** Whether a user sees this view: shown and (partly) in the window, not on a pager's neighbour page. */
    private static boolean shown(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View v, List<String> texts, List<String> taps) {
        if (!shown(v)) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence cs = ((TextView) v).getText();
            if (cs != null && cs.toString().trim().length() > 0) {
                String t = cs.toString().trim().replace('\n', ' ');
                texts.add('"' + (t.length() > 160 ? t.substring(0, 157) + "..." : t) + '"');
                if (cs instanceof Spanned) {
                    Spanned sp = (Spanned) cs;
                    for (ClickableSpan span : sp.getSpans(0, sp.length(), ClickableSpan.class)) {
                        String link = "link \"" + sp.subSequence(sp.getSpanStart(span), sp.getSpanEnd(span)) + '"';
                        if (!taps.contains(link)) {
                            taps.add(link);
                        }
                    }
                }
            }
        } else if (v instanceof ImageView && v.getId() != View.NO_ID) {
            String art = art(((ImageView) v).getDrawable());
            String bg = art(v.getBackground());
            if (art != null || bg != null) {
                texts.add("image " + name(v) + ": " + (art != null ? art : bg));
            }
        }
        if (v.getParent() instanceof AdapterView) {
            List<String> inner = new ArrayList<>();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), inner, new ArrayList<>());
                }
            } else if (v instanceof TextView) {
                inner.add('"' + ((TextView) v).getText().toString().trim() + '"');
            }
            texts.addAll(inner);
            inner.removeIf(t -> t.startsWith("image "));
            if (!inner.isEmpty()) {
                taps.add("item " + String.join(" ", inner) + " of " + name(v.getParent()));
            }
            return;
        }
        // a text that only scrolls is no tap target
        boolean scrollsOnly = v instanceof TextView && ((TextView) v).getMovementMethod() != null
                && !v.hasOnClickListeners();
        if ((v.isClickable() || v.hasOnClickListeners()) && v.isEnabled() && !scrollsOnly
                && !(v instanceof AdapterView)) {
            String label = v.getId() != View.NO_ID ? name(v) : null;
            String text = v instanceof TextView ? ((TextView) v).getText().toString().trim()
                    : v.getContentDescription() != null ? v.getContentDescription().toString() : "";
            if (label != null || text.length() > 0) {
                taps.add(((label != null ? label : "") + (text.length() > 0 ? " \"" + text + '"' : "")).trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts, taps);
            }
        }
    }

    /** The name of the drawable resource an image shows, or null. */
    private static String art(Drawable d) {
        if (d == null) {
            return null;
        }
        int res = shadowOf(d).getCreatedFromResId();
        if (res <= 0) {
            return null;
        }
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    private static String name(Object o) {
        View v = (View) o;
        if (v.getId() == View.NO_ID) {
            return v.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }
}
