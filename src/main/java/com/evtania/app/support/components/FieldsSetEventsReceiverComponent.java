/*
 * Relays custom field broadcasts to one listener through a lazily created shared instance. attach
 * registers the inner receiver for the set and clear actions through ReceiverRegistry, and detach
 * unregisters it. Both skip the step when the provider's Context is null. The receiver turns each
 * broadcast into a CustomFields value, which is empty when clearing or when no fields are
 * attached. It hands that value to whatever listener the owner holds at that moment, so
 * setListener may be called before or after attach.
 */
package com.evtania.app.support.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.evtania.app.support.CustomFields;
import com.evtania.app.support.ReceiverRegistry;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * @see CustomFieldsListener
 */

public class FieldsSetEventsReceiverComponent implements LifecycleComponent {

    private static FieldsSetEventsReceiverComponent instance = null;

    private FieldsSetEventsReceiverComponent() {
    }

    private CustomFieldsListener listener;
    private final String setAction = "GLOBAL_FIELDS_SETTER";
    private final String clearAction = "GLOBAL_FIELDS_CLEAR";
    /**
     * Created once with the instance, so attach and detach register and unregister the same
     * receiver object.
     */
    private final _Receiver receiver = new _Receiver(this);

    /**
     * Created on the first call and then shared by every caller; the constructor is private.
     */
    public static FieldsSetEventsReceiverComponent getInstance() {
        if (FieldsSetEventsReceiverComponent.instance == null) {
            FieldsSetEventsReceiverComponent.instance = new FieldsSetEventsReceiverComponent();
        }
        return instance;
    }

    @Override
    public void attach(ContextProvider contextProvider) {
        if (contextProvider.getContext() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(this.setAction);
            filter.addAction(this.clearAction);
            ReceiverRegistry.getInstance(contextProvider.getContext()).registerReceiver(receiver, filter);
        }
    }

    @Override
    public void detach(ContextProvider contextProvider) {
        if (contextProvider.getContext() != null) {
            ReceiverRegistry.getInstance(contextProvider.getContext()).unregisterReceiver(receiver);
        }
    }

    public FieldsSetEventsReceiverComponent setListener(CustomFieldsListener listener) {
        this.listener = listener;
        return this;
    }

    protected class _Receiver extends BroadcastReceiver {

        private WeakReference<FieldsSetEventsReceiverComponent> owner;

        public _Receiver(FieldsSetEventsReceiverComponent owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            /*获取设置参数*/
            switch (intent.getAction()) {
                case "GLOBAL_FIELDS_SETTER":
                    // Set before reading the extra so the serialized CustomFields can be resolved
                    // with this class's loader.
                    intent.setExtrasClassLoader(CustomFields.class.getClassLoader());
                    Serializable form = intent.getSerializableExtra("EDIT_FILE_FORM_FIELDS");
                    if (form != null) {
                        dispatchFields(((CustomFields) form));
                    } else {
                        dispatchFields(CustomFields.empty());
                    }
                    break;
                case "GLOBAL_FIELDS_CLEAR":
                    dispatchFields(CustomFields.empty());
                    break;

                default:
                    Toast.makeText(context, "无效的自定义参数!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Does nothing if the owner has been collected or no listener is set, so broadcasts
         * arriving then are dropped.
         */
        private void dispatchFields(CustomFields fields) {
            if (this.owner.get() != null) {
                CustomFieldsListener listener = owner.get().listener;
                if (listener != null) {
                    listener.onFieldsChanged(fields);
                }
            }
        }
    }
}
