/*
 * Fragment base class that copies its arguments Bundle into a public field when created. It also
 * offers a generic factory that builds any fragment class by reflection and attaches a given
 * Bundle.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ArgumentsFragment extends Fragment {

    public Bundle arguments;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static <T extends Fragment> T createFragment(Class clazz, Bundle arguments) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(arguments);
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so `arguments` is null until onCreate has run.
        arguments = getArguments();
    }
}
