// Stand-in for ButterKnife 6.x (com.jakewharton:butterknife:6.1.0): marks a field that the
// class's $$ViewInjector fills with the view of the given id.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
