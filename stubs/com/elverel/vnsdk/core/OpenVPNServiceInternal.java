// Stand-in for the maker's OpenVPN engine (a real tunnel needs a device): the service's
// control interface, as a local (same-process) binder.
package com.elverel.vnsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OpenVPNServiceInternal extends IInterface {
    boolean stopVPN(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements OpenVPNServiceInternal {
        private static final String DESCRIPTOR = "com.elverel.vnsdk.core.OpenVPNServiceInternal";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OpenVPNServiceInternal asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface local = b.queryLocalInterface(DESCRIPTOR);
            return local instanceof OpenVPNServiceInternal ? (OpenVPNServiceInternal) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
