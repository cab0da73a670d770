/*
 * Declares the callbacks the network address screen must provide, and a presenter marker type,
 * linking NetWorkAddressActivity with NetWorkAddressPresenter.
 */
package com.td.ispirit2017.module.network;

import com.td.ispirit2017.base.Marker;
import com.td.ispirit2017.base.TextReceiver;

public interface NetWorkAddressContract {
    interface NetWorkAddressContractView extends TextReceiver {
        void updateConfig();

        void showConfig(NetWorkConfig config);

        void onDeleteSuccess();

        void closePage();
    }

    interface NetWorkAddressContractPresenter extends Marker {
    }
}
