// Stand-in for xUtils 2 (com.lidroid.xutils OnItemClick), which Maven Central does not serve.
// Names the AdapterView(s) whose item clicks a method handles.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
    int[] value();

    int[] parentId() default 0;
}
