// Stand-in for Snake (com.youngfeng.snake): drag settings of an activity. Linkage with the page
// underneath is not drawn by this stand-in.
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SetDragParameter {
    boolean allowPageLinkage() default true;
}
