// Stand-in for xUtils 2 (com.lidroid.xutils ContentView), which Maven Central does not serve.
// Names the layout of an Activity; read at run time by whoever injects views.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
