// Stand-in for Snake (com.youngfeng.snake): marks an activity that starts with drag-to-close on.
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableDragToClose {
}
