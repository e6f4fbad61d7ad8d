/*
 * A general-purpose holder whose four untyped fields take a different role for each value of type,
 * which each constructor sets. As a fragment store (mode 4), added lists the added fragments,
 * active maps a who string to its FragmentStateManager, and states maps a who string to its saved
 * state. As a dependency graph (mode 3), active maps each node to its edge list and visit orders
 * the nodes. With type 8 it is a scope chain that the Evaluator uses, and other constructors hold
 * view bindings, trackers or exception details. Each method casts the fields for one role, so
 * calling it on an instance built for another role throws ClassCastException.
 */
package app.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import crash.StackTraceTrimmer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import fragmentstore.Fragment;
import fragmentstore.FragmentManagerViewModel;
import fragmentstore.FragmentState;
import fragmentstore.FragmentStateManager;

import script.Evaluator;

import service.ServiceBinder;
import service.ServiceCallback;

import tasks.TaskExecutor;

import values.ControlSignal;
import values.Value;
import values.ValueList;

public class ThreeButtonBinding {
    /**
     * Singleton built by getInstance; only that method assigns it.
     */
    public static ThreeButtonBinding instance;
    /**
     * Selects the role of the four Object fields below; fixed at construction.
     */
    public final int type;
    public Object added;
    public Object active;
    public Object states;
    public Object nonConfig;

    /**
     * Mode 3 builds the graph store, mode 4 the fragment store, and mode 5 a set of maps and
     * sparse arrays; any other mode gets three pools of up to 256 items and an array of 32 solver
     * variables. Mode 4 leaves nonConfig null.
     */
    public ThreeButtonBinding(int mode) {
        type = mode;
        if (mode != 3) {
            if (mode != 4) {
                if (mode != 5) {
                    added = new Pools.SimplePool<>(256);
                    active = new Pools.SimplePool<>(256);
                    states = new Pools.SimplePool<>(256);
                    nonConfig = new SolverVariable[32];
                    return;
                }
                added = new ArrayMap<>();
                active = new SparseArray<>();
                states = new LongSparseArray<>();
                nonConfig = new ArrayMap<>();
                return;
            }
            added = new ArrayList<>();
            active = new HashMap<>();
            states = new HashMap<>();
            return;
        }
        added = new Pools.SimplePool<>(10);
        active = new SimpleArrayMap<>();
        states = new ArrayList<>();
        nonConfig = new HashSet<>();
    }

    /**
     * Type 1 bundles a binder, its callback and a component name; added gets a fresh Object.
     */
    public ThreeButtonBinding(ServiceBinder service, ServiceCallback callback, ComponentName componentName) {
        type = 1;
        added = new Object();
        this.active = service;
        this.states = callback;
        this.nonConfig = componentName;
    }

    /**
     * Type 0 gives the four trackers the application context, not the context passed in.
     */
    public ThreeButtonBinding(Context context, TaskExecutor taskExecutor) {
        type = 0;
        Context applicationContext = context.getApplicationContext();
        added = new BatteryChargingTracker(applicationContext, taskExecutor);
        active = new BatteryNotLowTracker(applicationContext, taskExecutor);
        states = new NetworkStateTracker(applicationContext, taskExecutor);
        nonConfig = new StorageNotLowTracker(applicationContext, taskExecutor);
    }

    public ThreeButtonBinding(FrameLayout root, ImageView imageView, FrameLayout frameLayout, FrameLayout frameLayout2) {
        type = 12;
        this.added = root;
        this.active = imageView;
        this.states = frameLayout;
        this.nonConfig = frameLayout2;
    }

    public ThreeButtonBinding(FrameLayout root, TextView textView, ProgressBar progressBar, ListView listView) {
        type = 13;
        this.added = root;
        this.active = textView;
        this.states = progressBar;
        this.nonConfig = listView;
    }

    public ThreeButtonBinding(ConstraintLayout root, Button titleButton, Button titleExitButton, View horizontalSeparator) {
        type = 15;
        this.added = root;
        this.active = titleButton;
        this.states = titleExitButton;
        this.nonConfig = horizontalSeparator;
    }

    public ThreeButtonBinding(ConstraintLayout root, Button titleButton, TextView title, Toolbar toolbar) {
        type = 14;
        this.added = root;
        this.active = titleButton;
        this.states = title;
        this.nonConfig = toolbar;
    }

    public ThreeButtonBinding(ConstraintLayout root, FrameLayout frameLayout, SwitchMaterial switchMaterial, TextView textView) {
        type = 11;
        this.added = root;
        this.active = frameLayout;
        this.states = switchMaterial;
        this.nonConfig = textView;
    }

    public ThreeButtonBinding(ConstraintLayout root, TextView title, RecyclerView recyclerView, Toolbar toolbar) {
        type = 10;
        this.added = root;
        this.active = title;
        this.states = recyclerView;
        this.nonConfig = toolbar;
    }

    /**
     * Type 6 keeps a three-placeholder format pattern in nonConfig for the three strings.
     */
    public ThreeButtonBinding(String first, String second, String third) {
        type = 6;
        nonConfig = "%s_%s_%s";
        this.added = first;
        this.active = second;
        this.states = third;
    }

    /**
     * Type 9 copies the message, class name and trimmed stack. It then recurses on the cause, so
     * nonConfig forms a chain that ends in null at the innermost cause.
     */
    public ThreeButtonBinding(Throwable throwable, StackTraceTrimmer trimmer) {
        type = 9;
        added = throwable.getLocalizedMessage();
        active = throwable.getClass().getName();
        states = trimmer.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        nonConfig = cause != null ? new ThreeButtonBinding(cause, trimmer) : null;
    }

    /**
     * Type 8 scope: added is the parent scope (null marks the root), states holds variables, and
     * nonConfig holds names that declare and assign leave untouched.
     */
    public ThreeButtonBinding(ThreeButtonBinding parent, Evaluator evaluator) {
        type = 8;
        states = new HashMap<>();
        nonConfig = new HashMap<>();
        this.added = parent;
        this.active = evaluator;
    }

    public static ThreeButtonBinding bind(View view) {
        // id always holds the ID of the lookup that failed, so the exception names the first
        // missing view.
        int id = 2131428002;
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, 2131428002);
        if (layout != null) {
            id = 2131428012;
            SwitchMaterial material = (SwitchMaterial) ViewBindings.findChildViewById(view, 2131428012);
            if (material != null) {
                id = 2131428014;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131428014);
                if (textView != null) {
                    return new ThreeButtonBinding((ConstraintLayout) view, layout, material, textView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Lazily built under the class lock; later calls return the first instance and ignore their
     * arguments.
     */
    public static synchronized ThreeButtonBinding getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new ThreeButtonBinding(context, taskExecutor);
        }
        return instance;
    }

    public void addFragment(Fragment fragment) {
        // The duplicate check runs outside the lock; a fragment already in the list throws instead
        // of being added twice.
        if (((ArrayList) added).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized ((ArrayList) added) {
            ((ArrayList) added).add(fragment);
        }
        fragment.k = true;
    }

    public void addNode(Object node) {
        // Keeps an existing edge list; a new node is stored with a null edge list.
        if (((SimpleArrayMap) active).indexOfKey(node) < 0) {
            ((SimpleArrayMap) active).put(node, null);
        }
    }

    /**
     * Drops the null entries that makeInactive leaves behind.
     */
    public void removeNullActive() {
        ((HashMap) active).values().removeAll(Collections.singleton(null));
    }

    // Depth-first walk that appends each node after the nodes it depends on.
    public void visit(Object node, ArrayList result, HashSet visiting) {
        // A node already in result has been ordered, so reaching it again through another edge is
        // a no-op.
        if (result.contains(node)) {
            return;
        }
        // visiting holds only the current path. For example, A with edge B and B with edge A finds
        // A on the path again and throws.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // For A with edges [B] and B with edges [C], the recursion appends C, then B, then A.
        ArrayList edges = (ArrayList) ((SimpleArrayMap) active).getOrDefault(node, null);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), result, visiting);
            }
        }
        // Removing the node when its walk ends stops a node reached by two separate paths from
        // being reported as a cycle.
        visiting.remove(node);
        result.add(node);
    }

    public Fragment findActiveFragment(String who) {
        // Returns null both for an unknown who and for one that makeInactive has set to null.
        FragmentStateManager manager = (FragmentStateManager) ((HashMap) active).get(who);
        if (manager != null) {
            return manager.c;
        }
        return null;
    }

    public Fragment findFragmentByWho(String who) {
        for (FragmentStateManager manager : (Collection<FragmentStateManager>) ((HashMap) this.active).values()) {
            if (manager != null) {
                Fragment fragment = manager.c;
                // If this manager's fragment does not match, the search continues through that
                // fragment's child store. HashMap order decides which match is returned first.
                if (!who.equals(fragment.e_4)) {
                    fragment = fragment.t.c.findFragmentByWho(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public List<FragmentStateManager> getActiveFragmentStateManagers() {
        ArrayList<FragmentStateManager> list = new ArrayList<>();
        for (FragmentStateManager manager : (Collection<FragmentStateManager>) ((HashMap) active).values()) {
            // Inactive slots hold null and are skipped here.
            if (manager != null) {
                list.add(manager);
            }
        }
        return list;
    }

    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (FragmentStateManager manager : (Collection<FragmentStateManager>) ((HashMap) active).values()) {
            // Unlike getActiveFragmentStateManagers, a null is kept for each inactive slot.
            if (manager != null) {
                list.add(manager.c);
                continue;
            }
            list.add(null);
        }
        return list;
    }

    public ArrayList obtainList() {
        // An empty pool returns null, so a new list is created.
        ArrayList list = (ArrayList) ((Pools.SimplePool) added).acquire();
        return list == null ? new ArrayList<>() : list;
    }

    public FragmentStateManager getFragmentStateManager(String who) {
        return (FragmentStateManager) ((HashMap) active).get(who);
    }

    public List<Fragment> getFragments() {
        // Returns an immutable empty list when nothing is added. Otherwise it returns a copy made
        // under the lock, so callers can iterate while fragments are added or removed.
        if (((ArrayList) added).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList) added) {
            return new ArrayList<>((ArrayList) added);
        }
    }

    public ConstraintLayout getRoot() {
        // Every branch makes the same cast; types 12 and 13 hold a FrameLayout root, which cannot
        // be cast to ConstraintLayout.
        switch (type) {
            case 10:
                return (ConstraintLayout) added;
            case 11:
                return (ConstraintLayout) added;
            case 14:
                return (ConstraintLayout) added;
            default:
                return (ConstraintLayout) added;
        }
    }

    public void makeActive(FragmentStateManager manager) {
        Fragment fragment = manager.c;
        String who = fragment.e_4;
        // An already active fragment keeps its manager. A slot set to null by makeInactive counts
        // as free, so the fragment can become active again.
        if (((HashMap) this.active).get(who) != null) {
            return;
        }
        ((HashMap) this.active).put(fragment.e_4, manager);
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    public void makeInactive(FragmentStateManager manager) {
        Fragment fragment = manager.c;
        if (fragment.A) {
            ((FragmentManagerViewModel) nonConfig).e(fragment);
        }
        // Sets the slot to null rather than removing the key, and logs only when a manager was
        // actually replaced.
        if (((HashMap) this.active).put(fragment.e_4, null) == null) {
            return;
        }
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public void recycleList(ArrayList list) {
        // Cleared before release so obtainList never returns stale items; releasing a list that is
        // already in the pool throws IllegalStateException.
        list.clear();
        ((Pools.SimplePool) added).release(list);

    }

    public void removeFragment(Fragment fragment) {
        synchronized ((ArrayList) added) {
            ((ArrayList) added).remove(fragment);
        }
        fragment.k = false;
    }

    public FragmentState setSavedState(String who, FragmentState state) {
        // A null state removes the entry; either way the previous saved state, or null, is
        // returned.
        if (state != null) {
            return (FragmentState) ((HashMap) states).put(who, state);
        }
        return (FragmentState) ((HashMap) states).remove(who);
    }

    public ThreeButtonBinding createChild() {
        // The child shares this evaluator and uses this instance as its parent scope.
        return new ThreeButtonBinding(this, (Evaluator) active);
    }

    public Value evaluate(Value value) {
        return ((Evaluator) active).evaluate(this, value);
    }

    public Value evaluateAll(ValueList list) {
        // An empty list yields Value.NONE; otherwise the last result is returned.
        Value result = Value.NONE;
        Iterator<Integer> iterator = list.indexIterator();
        while (iterator.hasNext()) {
            int index = iterator.next().intValue();
            result = ((Evaluator) active).evaluate(this, list.get(index));
            // The first ControlSignal stops the loop and is returned as is, so the caller sees it.
            if (result instanceof ControlSignal) {
                break;
            }
        }
        return result;
    }

    public Value get(String name) {
        // Looks in this scope first, then each parent in turn. The root throws, so "x is not
        // defined" means no scope in the chain holds x.
        if (((Map) states).containsKey(name)) {
            return (Value) ((Map) states).get(name);
        }
        ThreeButtonBinding parent = (ThreeButtonBinding) this.added;
        if (parent == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", name));
        }
        return parent.get(name);
    }

    public void declare(String name, Value value) {
        // Names in nonConfig are ignored without error. Only this scope changes, so a local
        // declaration hides a parent's binding with the same name.
        if (((Map) nonConfig).containsKey(name)) {
            return;
        }
        // A null value removes the local binding, which exposes the parent's value again.
        if (value == null) {
            ((Map) states).remove(name);
            return;
        }
        ((Map) states).put(name, value);
    }

    public void assign(String name, Value value) {
        // If the name is not local but an ancestor holds it, the write goes to that scope. For
        // example, with x only in the parent, assigning x = 2 in the child updates the parent.
        if (!((Map) states).containsKey(name)) {
            ThreeButtonBinding parent = (ThreeButtonBinding) this.added;
            if (parent != null && parent.has(name)) {
                ((ThreeButtonBinding) this.added).assign(name, value);
                return;
            }
        }
        // This check runs only after delegation, so it applies just to names written in this
        // scope.
        if (((Map) nonConfig).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) states).remove(name);
            return;
        }
        ((Map) states).put(name, value);
    }

    public boolean has(String name) {
        if (((Map) states).containsKey(name)) {
            return true;
        }
        ThreeButtonBinding parent = (ThreeButtonBinding) this.added;
        if (parent != null) {
            return parent.has(name);
        }
        return false;
    }
}
