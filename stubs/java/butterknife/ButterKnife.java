// Stand-in for ButterKnife (com.jakewharton:butterknife), the one class that versions 10.x and
// 6.x both define, so it stands for both: bind() runs the 10.x generated <Target>_ViewBinding
// (the rest of 10.x, Unbinder, Utils, the annotations, comes from butterknife-runtime and
// butterknife-annotations 10.2.3); inject() runs the 6.x generated <Target>$$ViewInjector.
// Both look for the generated class of the target's class, then of its superclasses.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new HashMap<>();
    private static final Map<Class<?>, Injector<Object>> INJECTORS = new HashMap<>();
    private static final Injector<Object> NOP_INJECTOR = new Injector<Object>() {
        @Override public void inject(Finder finder, Object target, Object source) {
        }

        @Override public void reset(Object target) {
        }
    };

    private ButterKnife() {
    }

    // ---- 10.x ----

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Constructor<? extends Unbinder> findBindingConstructor(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<? extends Unbinder> constructor = null;
        if (!isFrameworkClass(cls)) {
            try {
                Class<?> bindingClass = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
                constructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = findBindingConstructor(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + cls.getName(), e);
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }

    // ---- 6.x ----

    /** Fills the fields of a 6.x $$ViewInjector. */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    /** Where the views are looked up: in an activity, or under a view. */
    public enum Finder {
        VIEW {
            @Override protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + id + "' for " + who + " was not found.");
            }
            return view;
        }

        /** A view of the wrong type fails where the result is assigned. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    public static void inject(Activity target) {
        findInjector(target.getClass()).inject(Finder.ACTIVITY, target, target);
    }

    public static void inject(Object target, View source) {
        findInjector(target.getClass()).inject(Finder.VIEW, target, source);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector<Object> findInjector(Class<?> cls) {
        Injector<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        if (isFrameworkClass(cls)) {
            injector = NOP_INJECTOR;
        } else {
            try {
                Class<?> injectorClass = Class.forName(cls.getName() + "$$ViewInjector", true, cls.getClassLoader());
                injector = (Injector<Object>) injectorClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = findInjector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject views for " + cls.getName(), e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        if (cls == null) {
            return true;
        }
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
